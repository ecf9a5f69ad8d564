// Robolectric shadow standing in for the native methods of the JNI class of the VCS client in the native library libVCS_WS_Client, which
// this machine does not have. Same calls as the JNI class; WsLink does the work: OpenClient
// connects to the server address (VssConfig.URL, a setting pointing at this machine), each call
// is sent as a JSON request and its JSON reply comes back as given, frames of a RealPlay go to
// the listener.
package com.alvelia.netclient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Every method is static and keyed by the handle OpenClient returns. Methods that act on a link
 * look it up with WsLink.get. For an unknown handle they return INVALID_HANDLE, or null where a
 * stream info is returned, or do nothing when they return void.
 */
@Implements(value = NativeClient.class, isInAndroidSdk = false)
public class ShadowNativeClient {
	/**
	 * Each argument goes into a JSONObject under its Java parameter name, and the method name
	 * becomes the request name. The int from link.call is returned unchanged, as in the other
	 * call-based methods below.
	 */
	@Implementation
	public static int AddDistrictInPath(long nNativeHandle, String sDstPath, String sDstDistrictUuid) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sDstPath", sDstPath);
		params.put("sDstDistrictUuid", sDstDistrictUuid);
		return link.call("AddDistrictInPath", params);
	}

	/**
	 * Once the handle is found, the link is closed and SUCCESS returned without checking anything
	 * else.
	 */
	@Implementation
	public static int CloseClient(long nNativeHandle) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		link.close();
		return VCS_WS_ERROR.SUCCESS;
	}

	@Implementation
	public static int ControlPlayback(long nNativeHandle, VCS_WS_RECSTREAM_INFO stStreamInfo, String sCommand, String sCommandParam1, String sCommandParam2) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		// The stream info is put into the params as the object itself rather than field by field.
		params.put("stStreamInfo", stStreamInfo);
		params.put("sCommand", sCommand);
		params.put("sCommandParam1", sCommandParam1);
		params.put("sCommandParam2", sCommandParam2);
		return link.call("ControlPlayback", params);
	}

	/**
	 * Unlike most calls, the VCS_WS_RECVIEW_INFO itself is the request params. Null comes back
	 * both for an unknown handle and for any reply other than SUCCESS.
	 */
	@Implementation
	public static VCS_WS_RECSTREAM_INFO DownloadByTime(long nNativeHandle, VCS_WS_RECVIEW_INFO stRecviewInfo) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null || link.call("DownloadByTime", stRecviewInfo) != VCS_WS_ERROR.SUCCESS) {
			return null;
		}
		VCS_WS_RECSTREAM_INFO info = new VCS_WS_RECSTREAM_INFO();
		info.nNativeHandle = nNativeHandle;
		// The result pairs this client handle with a stream id from newStreamId; callers can hand
		// it back to StopDownload, which sends it as stStreamInfo.
		info.nStreamId = link.newStreamId();
		return info;
	}

	/**
	 * Takes no handle: the error comes from WsLink's static state, not from any one link.
	 */
	@Implementation
	public static int GetLastError() {
		return WsLink.lastError();
	}

	@Implementation
	public static String GetLastErrorMsg() {
		return WsLink.lastErrorMsg();
	}

	/**
	 * Out-parameter form: the message is written to slot 0 only when the array is non-null and
	 * non-empty; otherwise nothing happens.
	 */
	@Implementation
	public static void GetLastErrorMsg2(String[] sErrorMsg) {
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

	/**
	 * App info is ignored and SUCCESS is returned, so no connection work happens until OpenClient.
	 */
	@Implementation
	public static int Init(VCS_WS_APP_INFO stAppInfo) {
		return VCS_WS_ERROR.SUCCESS;
	}

	/**
	 * Unlike the call-based methods, Login reads the reply text. A null reply returns
	 * WsLink.lastError(). Otherwise version and service are copied into stLoginReply when one is
	 * given, and the reply field decides the code.
	 */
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
			stLoginReply.sVersion = json.getString("version");
			stLoginReply.sService = json.getString("service");
		}
		int code = json.getIntValue("reply");
		// Reply 200 maps to SUCCESS and any other code is offset from SERVER_ERROR_BEGIN. For
		// example, 401 gives SERVER_ERROR_BEGIN + 401, and a missing reply field reads as 0 under
		// fastjson's getIntValue, giving SERVER_ERROR_BEGIN itself.
		return code == 200 ? VCS_WS_ERROR.SUCCESS : VCS_WS_ERROR.SERVER_ERROR_BEGIN + code;
	}

	@Implementation
	public static int Logout(long nNativeHandle) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		// Logout sends an empty params object rather than null.
		JSONObject params = new JSONObject();
		return link.call("Logout", params);
	}

	@Implementation
	public static long OpenClient(String sServerUuid) {
		// Opens the WebSocket to the server address and waits for the connection; 0 when it
		// cannot connect.
		WsLink link = WsLink.create();
		if (link.connect(sServerUuid) != VCS_WS_ERROR.SUCCESS) {
			// The link from create is closed before 0 is returned, so the caller, which gets no
			// handle, is not left owning it.
			link.close();
			return 0;
		}
		return link.handle;
	}

	@Implementation
	public static int PTZControlWithSpeed(long nNativeHandle, String sCameraUuid, String sBoxUuid, int nChannelIndex, String sCommand, int nParam, int nSpeed) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sCameraUuid", sCameraUuid);
		params.put("sBoxUuid", sBoxUuid);
		params.put("nChannelIndex", nChannelIndex);
		params.put("sCommand", sCommand);
		params.put("nParam", nParam);
		params.put("nSpeed", nSpeed);
		return link.call("PTZControlWithSpeed", params);
	}

	@Implementation
	public static VCS_WS_RECSTREAM_INFO Playback(long nNativeHandle, VCS_WS_RECVIEW_INFO stRecviewInfo) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null || link.call("Playback", stRecviewInfo) != VCS_WS_ERROR.SUCCESS) {
			return null;
		}
		VCS_WS_RECSTREAM_INFO info = new VCS_WS_RECSTREAM_INFO();
		info.nNativeHandle = nNativeHandle;
		info.nStreamId = link.newStreamId();
		return info;
	}

	/**
	 * Query methods pass the caller's output array to link.query along with the request, and
	 * return the int it gives back as the result code.
	 */
	@Implementation
	public static int QueryCameras(long nNativeHandle, String sBoxUuid, String[] sCameras) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sBoxUuid", sBoxUuid);
		return link.query("QueryCameras", params, sCameras);
	}

	@Implementation
	public static int QueryChannels(long nNativeHandle, String sCameraUuid, String sBoxUuid, String[] sChannels) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sCameraUuid", sCameraUuid);
		params.put("sBoxUuid", sBoxUuid);
		return link.query("QueryChannels", params, sChannels);
	}

	@Implementation
	public static int QueryDevicesInPath(long nNativeHandle, String sPath, String sName, int nPageIndex, int nPageSize, String[] sDevices) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sPath", sPath);
		params.put("sName", sName);
		params.put("nPageIndex", nPageIndex);
		params.put("nPageSize", nPageSize);
		return link.query("QueryDevicesInPath", params, sDevices);
	}

	/**
	 * No filters: the request carries an empty params object.
	 */
	@Implementation
	public static int QueryDistrict(long nNativeHandle, String[] sDistricts) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		return link.query("QueryDistrict", params, sDistricts);
	}

	@Implementation
	public static int QueryDistrictInPath(long nNativeHandle, String sPath, String[] sDistricts) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sPath", sPath);
		return link.query("QueryDistrictInPath", params, sDistricts);
	}

	/**
	 * The time bounds are sent as the long values given, with no conversion here.
	 */
	@Implementation
	public static int QueryRecord(long nNativeHandle, String sBoxUuid, String sCameraUuid, int nChannelIndex, long nStartTime, long nEndTime, String sRecordType, String[] sRecords) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sBoxUuid", sBoxUuid);
		params.put("sCameraUuid", sCameraUuid);
		params.put("nChannelIndex", nChannelIndex);
		params.put("nStartTime", nStartTime);
		params.put("nEndTime", nEndTime);
		params.put("sRecordType", sRecordType);
		return link.query("QueryRecord", params, sRecords);
	}

	@Implementation
	public static int QueryStatistics(long nNativeHandle, String[] sStatistics) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		return link.query("QueryStatistics", params, sStatistics);
	}

	@Implementation
	public static int QueryVbox(long nNativeHandle, String sPath, String[] sCameras) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sPath", sPath);
		return link.query("QueryVbox", params, sCameras);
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

	/**
	 * Same shape as Playback but returns a VCS_WS_STREAM_INFO; its handle and stream id are what
	 * StopRealPlay later receives as stStreamInfo.
	 */
	@Implementation
	public static VCS_WS_STREAM_INFO RealPlay(long nNativeHandle, VCS_WS_PREVIEW_INFO stPreviewInfo) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null || link.call("RealPlay", stPreviewInfo) != VCS_WS_ERROR.SUCCESS) {
			return null;
		}
		VCS_WS_STREAM_INFO info = new VCS_WS_STREAM_INFO();
		info.nNativeHandle = nNativeHandle;
		info.nStreamId = link.newStreamId();
		return info;
	}

	/**
	 * Closes every link at once, unlike CloseClient, which closes only the one handle.
	 */
	@Implementation
	public static void Release() {
		WsLink.closeAll();
	}

	@Implementation
	public static int RemoveDistrictInPath(long nNativeHandle, String sDstPath, String sDstDistrictUuid) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sDstPath", sDstPath);
		params.put("sDstDistrictUuid", sDstDistrictUuid);
		return link.call("RemoveDistrictInPath", params);
	}

	/**
	 * Only the listener is cleared; the client reference stored by SetListener stays on the link.
	 */
	@Implementation
	public static void RemoveListener(long nNativeHandle) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link != null) {
			link.listener = null;
		}
	}

	@Implementation
	public static void SetClientTimeout(long nNativeHandle, int nSeconds) {
		WsLink link = WsLink.get(nNativeHandle);
		// Unknown handles and values of zero or below leave the timeout unchanged. For example, 5
		// becomes 5000 ms, 5000 stays 5000, and 999 becomes 999000.
		if (link != null && nSeconds > 0) {
			// The callers pass milliseconds (VssConfig.TIMEOUT = 5000); small values are seconds.
			link.timeoutMs = nSeconds >= 1000 ? nSeconds : nSeconds * 1000;
		}
	}

	/**
	 * Both the owning client and the listener are stored on the link; a later SetListener replaces
	 * both.
	 */
	@Implementation
	public static void SetListener(long nNativeHandle, VCS_WS_ClientListener pListener, VCS_WS_Client client) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link != null) {
			link.client = client;
			link.listener = pListener;
		}
	}

	/**
	 * The level is ignored; the shadow keeps no logging setting.
	 */
	@Implementation
	public static void SetLogLevel(int nLevel) {
	}

	@Implementation
	public static void SetReconnect(long nNativeHandle, int nTimes) {
		// The link does not reconnect by itself; a new OpenClient connects again.
	}

	/**
	 * The Stop calls send the stream info under stStreamInfo; the link behind the handle is not
	 * closed by them.
	 */
	@Implementation
	public static int StopDownload(long nNativeHandle, VCS_WS_RECSTREAM_INFO stStreamInfo) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("stStreamInfo", stStreamInfo);
		return link.call("StopDownload", params);
	}

	@Implementation
	public static int StopPlayback(long nNativeHandle, VCS_WS_RECSTREAM_INFO stStreamInfo) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("stStreamInfo", stStreamInfo);
		return link.call("StopPlayback", params);
	}

	@Implementation
	public static int StopRealPlay(long nNativeHandle, VCS_WS_STREAM_INFO stStreamInfo) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("stStreamInfo", stStreamInfo);
		return link.call("StopRealPlay", params);
	}

	@Implementation
	public static int SubscribeByType(long nNativeHandle, String sFilterKey, String sFilterValue, VCS_WS_SUBSCRIBE_SESSION stSession) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sFilterKey", sFilterKey);
		params.put("sFilterValue", sFilterValue);
		int ret = link.call("SubscribeByType", params);
		// The session is filled only when the call succeeds and a session object was passed. Its
		// subscribe id is the filter value itself, not anything read from a server reply.
		if (ret == VCS_WS_ERROR.SUCCESS && stSession != null) {
			stSession.nNativeHandle = nNativeHandle;
			stSession.sSubscribeId = sFilterValue;
		}
		return ret;
	}

	/**
	 * sResult is sent as given under the key sResult.
	 */
	@Implementation
	public static int Unsubscribe(long nNativeHandle, String sResult) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("sResult", sResult);
		return link.call("Unsubscribe", params);
	}
}
