// Robolectric shadow standing in for the native methods of the JNI class of the WCS client in the native library libVCS_WS_Client, which
// this machine does not have. Same calls as the JNI class; WsLink does the work: OpenClient
// connects to the server address (VssConfig.URL, a setting pointing at this machine), each call
// is sent as a JSON request and its JSON reply comes back as given, frames of a RealPlay go to
// the listener.
package com.alvelia.netclient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvelia.netclient.param.*;

/**
 * Each method takes the place of the native method with the same signature and resolves its handle
 * through WsLink.get. An unknown handle gives INVALID_HANDLE, or null where a struct is returned.
 * Parameter keys are the Java parameter names, so they differ from the VCS shadow wherever the
 * names differ, for example pStreamInfo here against stStreamInfo there.
 */
@Implements(value = NativeWCSClient.class, isInAndroidSdk = false)
public class ShadowNativeWCSClient {
	@Implementation
	public static int AcceptCall(long nNativeHandle, WCS_WS_CALL_ACCEPT_PARAM stAcceptParam) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("stAcceptParam", stAcceptParam);
		return link.call("AcceptCall", params);
	}

	@Implementation
	public static int ClearAllSubscribe(long nNativeHandle) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		// An empty object is sent rather than null, as for Logout.
		return link.call("ClearAllSubscribe", params);
	}

	@Implementation
	public static int CloseClient(long nNativeHandle) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		// Reports SUCCESS whenever the handle is known.
		link.close();
		return VCS_WS_ERROR.SUCCESS;
	}

	@Implementation
	public static int ControlPlayback(long nNativeHandle, VCS_WS_RECSTREAM_INFO pStreamInfo, String sCommand, String sCommandParam1, String sCommandParam2) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("pStreamInfo", pStreamInfo);
		params.put("sCommand", sCommand);
		params.put("sCommandParam1", sCommandParam1);
		params.put("sCommandParam2", sCommandParam2);
		return link.call("ControlPlayback", params);
	}

	@Implementation
	public static VCS_WS_RECSTREAM_INFO DownloadByTime(long nNativeHandle, WCS_WS_RECVIEW_INFO stRecviewInfo) {
		WsLink link = WsLink.get(nNativeHandle);
		// The struct is sent as the whole request. The returned stream id comes from
		// link.newStreamId, not from the server, and is made only after SUCCESS.
		if (link == null || link.call("DownloadByTime", stRecviewInfo) != VCS_WS_ERROR.SUCCESS) {
			return null;
		}
		VCS_WS_RECSTREAM_INFO info = new VCS_WS_RECSTREAM_INFO();
		info.nNativeHandle = nNativeHandle;
		info.nStreamId = link.newStreamId();
		return info;
	}

	@Implementation
	public static int GetLastError() {
		// The last error is held by WsLink across all links, not per handle, so it can reflect a
		// call made through another client.
		return WsLink.lastError();
	}

	@Implementation
	public static String GetLastErrorMsg() {
		return WsLink.lastErrorMsg();
	}

	@Implementation
	public static void GetLastErrorMsg2(String[] sErrorMsg) {
		// A null or empty array is left alone without an error; otherwise only the first slot is
		// written.
		if (sErrorMsg != null && sErrorMsg.length > 0) {
			sErrorMsg[0] = WsLink.lastErrorMsg();
		}
	}

	@Implementation
	public static String GetSDKVersion() {
		return WsLink.VERSION;
	}

	@Implementation
	public static void GetSDKVersion2(String[] sSDKVersion) {
		if (sSDKVersion != null && sSDKVersion.length > 0) {
			sSDKVersion[0] = WsLink.VERSION;
		}
	}

	@Implementation
	public static int Init(VCS_WS_APP_INFO stAppInfo) {
		// Init ignores the app info; nothing here needs setup before OpenClient.
		return VCS_WS_ERROR.SUCCESS;
	}

	@Implementation
	public static int Login(long nNativeHandle, VCS_WS_LOGIN_INFO stLoginInfo, VCS_WS_LOGIN_REPLY stLoginReply) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		String reply = link.request("Login", stLoginInfo);
		if (reply == null) {
			return WsLink.lastError();
		}
		JSONObject json = JSON.parseObject(reply);
		if (stLoginReply != null) {
			// Reply fields are copied before the code is checked, so they are set even when login
			// is refused.
			stLoginReply.sVersion = json.getString("version");
			stLoginReply.sService = json.getString("service");
		}
		// fastjson gives 0 for a missing reply field. 200 maps to SUCCESS, and any other code is
		// offset from SERVER_ERROR_BEGIN, so 403 becomes SERVER_ERROR_BEGIN + 403.
		int code = json.getIntValue("reply");
		return code == 200 ? VCS_WS_ERROR.SUCCESS : VCS_WS_ERROR.SERVER_ERROR_BEGIN + code;
	}

	@Implementation
	public static int LoginWithToken(long nNativeHandle, WCS_WS_LOGIN_TOKEN_INFO stLoginTokenInfo, VCS_WS_LOGIN_REPLY stLoginReply) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		// Same reply handling as Login; only the request name and the struct sent differ.
		String reply = link.request("LoginWithToken", stLoginTokenInfo);
		if (reply == null) {
			return WsLink.lastError();
		}
		JSONObject json = JSON.parseObject(reply);
		if (stLoginReply != null) {
			stLoginReply.sVersion = json.getString("version");
			stLoginReply.sService = json.getString("service");
		}
		int code = json.getIntValue("reply");
		return code == 200 ? VCS_WS_ERROR.SUCCESS : VCS_WS_ERROR.SERVER_ERROR_BEGIN + code;
	}

	@Implementation
	public static int Logout(long nNativeHandle) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		return link.call("Logout", params);
	}

	@Implementation
	public static long OpenClient(String sServerUuid) {
		// Opens the WebSocket to the server address and waits for the connection; 0 when it
		// cannot connect.
		WsLink link = WsLink.create();
		// The failed link is closed here because the caller only gets 0 and has no handle to close
		// it with.
		if (link.connect(sServerUuid) != VCS_WS_ERROR.SUCCESS) {
			link.close();
			return 0;
		}
		return link.handle;
	}

	@Implementation
	public static int OpenDoor(long nNativeHandle, String sDeviceUuid, WCS_WS_DOOR_CTRL_PARAM stDoorParam) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sDeviceUuid", sDeviceUuid);
		params.put("stDoorParam", stDoorParam);
		return link.call("OpenDoor", params);
	}

	/**
	 * This PTZ call takes a numeric command, unlike the VCS shadow, which takes a string command
	 * with nParam and a channel index.
	 */
	@Implementation
	public static int PTZControlWithSpeed(long nNativeHandle, String sCameraUuid, String sBoxUuid, int nCommand, int nSpeed) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sCameraUuid", sCameraUuid);
		params.put("sBoxUuid", sBoxUuid);
		params.put("nCommand", nCommand);
		params.put("nSpeed", nSpeed);
		return link.call("PTZControlWithSpeed", params);
	}

	@Implementation
	public static int PTZGetPresetList(long nNativeHandle, String sCameraUuid, String[] sPresetList) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sCameraUuid", sCameraUuid);
		// query fills the caller's array with the reply and returns the status code.
		return link.query("PTZGetPresetList", params, sPresetList);
	}

	@Implementation
	public static int PTZPreset(long nNativeHandle, String sCameraUuid, String sBoxUuid, int nPresetID) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sCameraUuid", sCameraUuid);
		params.put("sBoxUuid", sBoxUuid);
		params.put("nPresetID", nPresetID);
		return link.call("PTZPreset", params);
	}

	@Implementation
	public static int PTZSetPresetInfo(long nNativeHandle, String sCameraUuid, WCS_WS_PTZ_PRESET_INFO pPresetInfo) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sCameraUuid", sCameraUuid);
		params.put("pPresetInfo", pPresetInfo);
		return link.call("PTZSetPresetInfo", params);
	}

	@Implementation
	public static VCS_WS_RECSTREAM_INFO Playback(long nNativeHandle, WCS_WS_RECVIEW_INFO stRecviewInfo) {
		WsLink link = WsLink.get(nNativeHandle);
		// A null return does not tell an unknown handle from a failed call.
		if (link == null || link.call("Playback", stRecviewInfo) != VCS_WS_ERROR.SUCCESS) {
			return null;
		}
		VCS_WS_RECSTREAM_INFO info = new VCS_WS_RECSTREAM_INFO();
		info.nNativeHandle = nNativeHandle;
		info.nStreamId = link.newStreamId();
		return info;
	}

	@Implementation
	public static int QueryNodeInPath(long nNativeHandle, String sPath, String[] sNodeList) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sPath", sPath);
		return link.query("QueryNodeInPath", params, sNodeList);
	}

	@Implementation
	public static int QueryNodeWithCond(long nNativeHandle, WCS_WS_QUERY_NODE_COND stQueryCond, String[] sNodeList) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("stQueryCond", stQueryCond);
		return link.query("QueryNodeWithCond", params, sNodeList);
	}

	@Implementation
	public static int QueryNodesInPath(long nNativeHandle, String sPath, String sName, int nPageIndex, int nPageSize, String[] sNodeList) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sPath", sPath);
		params.put("sName", sName);
		params.put("nPageIndex", nPageIndex);
		params.put("nPageSize", nPageSize);
		return link.query("QueryNodesInPath", params, sNodeList);
	}

	@Implementation
	public static int QueryNodesWithCond(long nNativeHandle, WCS_WS_QUERY_NODES_COND stQueryCond, String[] sNodeList) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("stQueryCond", stQueryCond);
		return link.query("QueryNodesWithCond", params, sNodeList);
	}

	@Implementation
	public static int QueryRecord(long nNativeHandle, String sPath, long nStartTime, long nEndTime, String sUUID, String[] sInfoList) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sPath", sPath);
		params.put("nStartTime", nStartTime);
		params.put("nEndTime", nEndTime);
		params.put("sUUID", sUUID);
		return link.query("QueryRecord", params, sInfoList);
	}

	@Implementation
	public static int QueryRecordWithCond(long nNativeHandle, WCS_WS_FIND_RECORD_COND stFindCond, String[] sInfoList) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("stFindCond", stFindCond);
		return link.query("QueryRecordWithCond", params, sInfoList);
	}

	@Implementation
	public static int QueryVersion(long nNativeHandle, String[] sVersion) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		return link.query("QueryVersion", params, sVersion);
	}

	@Implementation
	public static VCS_WS_STREAM_INFO RealPlay(long nNativeHandle, WCS_WS_PREVIEW_INFO stPreviewInfo) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null || link.call("RealPlay", stPreviewInfo) != VCS_WS_ERROR.SUCCESS) {
			return null;
		}
		VCS_WS_STREAM_INFO info = new VCS_WS_STREAM_INFO();
		info.nNativeHandle = nNativeHandle;
		info.nStreamId = link.newStreamId();
		return info;
	}

	@Implementation
	public static int RejectCall(long nNativeHandle, WCS_WS_CALL_REJECT_PARAM stRejectParam) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("stRejectParam", stRejectParam);
		return link.call("RejectCall", params);
	}

	@Implementation
	public static void Release() {
		// Ends every link WsLink holds, including those opened through the VCS and MTS shadows.
		WsLink.closeAll();
	}

	@Implementation
	public static void RemoveListener(long nNativeHandle) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link != null) {
			// Only the listener is dropped; the client set with it stays on the link.
			link.listener = null;
		}
	}

	@Implementation
	public static int RequestByJson(long nNativeHandle, String sJsonReq, String[] sJsonRsp, int nTimeout) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		// A positive nTimeout is taken as milliseconds, with no seconds conversion, and stays on
		// the link for every later call. Zero or less keeps the current timeout.
		if (nTimeout > 0) {
			link.timeoutMs = nTimeout;
		}
		// The request text is parsed before sending, so malformed JSON throws from fastjson
		// instead of returning an error code.
		return link.query("RequestByJson", JSON.parse(sJsonReq), sJsonRsp);
	}

	@Implementation
	public static void SetClientTimeout(long nNativeHandle, int nSeconds) {
		WsLink link = WsLink.get(nNativeHandle);
		// Zero or negative values keep the previous timeout. For example, 5 gives 5000 ms, 5000
		// stays 5000 ms, and 999 becomes 999000 ms.
		if (link != null && nSeconds > 0) {
			// The callers pass milliseconds (VssConfig.TIMEOUT = 5000); small values are seconds.
			link.timeoutMs = nSeconds >= 1000 ? nSeconds : nSeconds * 1000;
		}
	}

	@Implementation
	public static void SetListener(long nNativeHandle, VCS_WS_ClientListener pListener, VCS_WS_Client client) {
		WsLink link = WsLink.get(nNativeHandle);
		// Calling again replaces both the listener and the client.
		if (link != null) {
			link.client = client;
			link.listener = pListener;
		}
	}

	@Implementation
	public static void SetLogLevel(int nLevel) {
	}

	@Implementation
	public static void SetReconnect(long nNativeHandle, int nTimes) {
		// The link does not reconnect by itself; a new OpenClient connects again.
	}

	@Implementation
	public static WCS_WS_VOICECOM_INFO StartVoiceCom(long nNativeHandle, WCS_WS_VOICECOM_PARAM stVoiceComParam) {
		WsLink link = WsLink.get(nNativeHandle);
		// The voice session id comes from link.newStreamId; StopVoiceCom later sends the whole
		// info struct back.
		if (link == null || link.call("StartVoiceCom", stVoiceComParam) != VCS_WS_ERROR.SUCCESS) {
			return null;
		}
		WCS_WS_VOICECOM_INFO info = new WCS_WS_VOICECOM_INFO();
		info.nNativeHandle = nNativeHandle;
		info.nStreamId = link.newStreamId();
		return info;
	}

	@Implementation
	public static int StopDownload(long nNativeHandle, VCS_WS_RECSTREAM_INFO pStreamInfo) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("pStreamInfo", pStreamInfo);
		return link.call("StopDownload", params);
	}

	@Implementation
	public static int StopPlayback(long nNativeHandle, VCS_WS_RECSTREAM_INFO pStreamInfo) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("pStreamInfo", pStreamInfo);
		return link.call("StopPlayback", params);
	}

	@Implementation
	public static int StopRealPlay(long nNativeHandle, VCS_WS_STREAM_INFO pStreamInfo) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("pStreamInfo", pStreamInfo);
		return link.call("StopRealPlay", params);
	}

	@Implementation
	public static int StopVoiceCom(long nNativeHandle, WCS_WS_VOICECOM_INFO stVoiceComInfo) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("stVoiceComInfo", stVoiceComInfo);
		return link.call("StopVoiceCom", params);
	}

	@Implementation
	public static int SubscribeAlarm(long nNativeHandle, WCS_WS_SUBSCRIBE_ALARM_PARAM stAlarmParam, WCS_WS_SUBSCRIBE_SESSION stSubSession) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("stAlarmParam", stAlarmParam);
		int ret = link.call("SubscribeAlarm", params);
		// Subscription ids are drawn from newStreamId like stream ids. The session is left
		// untouched on failure or when it is null.
		if (ret == VCS_WS_ERROR.SUCCESS && stSubSession != null) {
			stSubSession.nNativeHandle = nNativeHandle;
			stSubSession.nSubscribeId = link.newStreamId();
		}
		return ret;
	}

	@Implementation
	public static int SubscribeDevice(long nNativeHandle, WCS_WS_SUBSCRIBE_DEVICE_PARAM stDeviceParam, WCS_WS_SUBSCRIBE_SESSION stSubSession) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("stDeviceParam", stDeviceParam);
		int ret = link.call("SubscribeDevice", params);
		if (ret == VCS_WS_ERROR.SUCCESS && stSubSession != null) {
			stSubSession.nNativeHandle = nNativeHandle;
			stSubSession.nSubscribeId = link.newStreamId();
		}
		return ret;
	}

	@Implementation
	public static int SubscribeEvent(long nNativeHandle, WCS_WS_SUBSCRIBE_EVENT_PARAM stEventParam, WCS_WS_SUBSCRIBE_SESSION stSubSession) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("stEventParam", stEventParam);
		int ret = link.call("SubscribeEvent", params);
		if (ret == VCS_WS_ERROR.SUCCESS && stSubSession != null) {
			stSubSession.nNativeHandle = nNativeHandle;
			stSubSession.nSubscribeId = link.newStreamId();
		}
		return ret;
	}

	@Implementation
	public static int SubscribeResource(long nNativeHandle, WCS_WS_SUBSCRIBE_RESOURCE_PARAM stResourceParam, WCS_WS_SUBSCRIBE_SESSION stSubSession) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("stResourceParam", stResourceParam);
		int ret = link.call("SubscribeResource", params);
		if (ret == VCS_WS_ERROR.SUCCESS && stSubSession != null) {
			stSubSession.nNativeHandle = nNativeHandle;
			stSubSession.nSubscribeId = link.newStreamId();
		}
		return ret;
	}

	@Implementation
	public static int Unsubscribe(long nNativeHandle, long nSubHandle) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		// nSubHandle goes out as given; nothing here checks it against an earlier subscription.
		params.put("nSubHandle", nSubHandle);
		return link.call("Unsubscribe", params);
	}

	@Implementation
	public static int VoiceComSendData(long nNativeHandle, WCS_WS_VOICECOM_INFO stVoiceComInfo, VCS_WS_FRAME_INFO frameInfo, byte[] pBuf, int nBufLen1, int nBufLen2) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		// Only the first nBufLen1 bytes of pBuf are sent. stVoiceComInfo, frameInfo and nBufLen2
		// are not used, and a failed send gives NETWORK_SEND.
		return link.sendBinary(pBuf, 0, nBufLen1) ? VCS_WS_ERROR.SUCCESS : VCS_WS_ERROR.NETWORK_SEND;
	}
}
