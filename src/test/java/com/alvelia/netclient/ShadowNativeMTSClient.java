// Robolectric shadow standing in for the native methods of the JNI class of the MTS (media transfer) client in the native library
// libVCS_WS_Client, which this machine does not have. Same calls as the JNI class; the work is
// done by WsLink: Play connects to the stream address it is given (the camera's play URL) and
// asks for the stream with the token, and the frames that arrive go to the listener.
package com.alvelia.netclient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.alibaba.fastjson.JSONObject;

/**
 * Shares WsLink with the VCS and WCS shadows, so handles, the last error and Release apply across
 * all three.
 */
@Implements(value = NativeMTSClient.class, isInAndroidSdk = false)
public class ShadowNativeMTSClient {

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
	public static int GetLastError() {
		return WsLink.lastError();
	}

	@Implementation
	public static void GetLastErrorMsg(String[] sErrorMsg) {
		if (sErrorMsg != null && sErrorMsg.length > 0) {
			sErrorMsg[0] = WsLink.lastErrorMsg();
		}
	}

	@Implementation
	public static void GetSDKVersion(String[] sSDKVersion) {
		if (sSDKVersion != null && sSDKVersion.length > 0) {
			sSDKVersion[0] = WsLink.VERSION;
		}
	}

	@Implementation
	public static int Init() {
		return VCS_WS_ERROR.SUCCESS;
	}

	/** nLocalIP is the play type (WW_MTS_ClientSDK.PLAY_TYPE_WS_WWAV); the link opens on Play. */
	@Implementation
	public static long OpenClient(int nLocalIP) {
		// The argument is ignored and nothing connects yet, so this never returns 0, unlike
		// OpenClient of the other clients.
		return WsLink.create().handle;
	}

	/** Connects to the stream address (sCameraUuid) and asks for the stream with sBoxUuid (token). */
	@Implementation
	public static int Play(long nNativeHandle, String sCameraUuid, String sBoxUuid) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		// A failed connect returns its code without sending the Play request.
		int ret = link.connect(sCameraUuid);
		if (ret != VCS_WS_ERROR.SUCCESS) {
			return ret;
		}
		JSONObject params = new JSONObject();
		params.put("token", sBoxUuid);
		return link.call("Play", params);
	}

	@Implementation
	public static void Release() {
		WsLink.closeAll();
	}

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
		// Same conversion as the VCS shadow: 5 gives 5000 ms, and 5000 stays 5000 ms.
		if (link != null && nSeconds > 0) {
			// The callers pass milliseconds (VssConfig.TIMEOUT = 5000); small values are seconds.
			link.timeoutMs = nSeconds >= 1000 ? nSeconds : nSeconds * 1000;
		}
	}

	@Implementation
	public static void SetListener(long nNativeHandle, WW_MTS_ClientListener pListener, WW_MTS_Client client) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link != null) {
			link.client = client;
			link.listener = pListener;
		}
	}

	@Implementation
	public static void SetLogLevel(int nLevel) {
	}

	@Implementation
	public static int StartVoiceCom(long nNativeHandle, String sCameraUuid, String sBoxUuid) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		JSONObject params = new JSONObject();
		params.put("camera", sCameraUuid);
		params.put("token", sBoxUuid);
		return link.call("StartVoiceCom", params);
	}

	@Implementation
	public static int StopPlay(long nNativeHandle) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		// StopPlay is only sent over an open connection, and its result is ignored, so this
		// reports SUCCESS either way. The link is disconnected but not closed; CloseClient does
		// that.
		if (link.isOpen()) {
			link.call("StopPlay", null);
		}
		link.disconnect();
		return VCS_WS_ERROR.SUCCESS;
	}

	@Implementation
	public static int StopVoiceCom(long nNativeHandle) {
		WsLink link = WsLink.get(nNativeHandle);
		// StopVoiceCom sends null rather than an empty object as its parameters.
		return link == null ? VCS_WS_ERROR.INVALID_HANDLE : link.call("StopVoiceCom", null);
	}

	@Implementation
	public static int VoiceComSendData(long nNativeHandle, VCS_WS_FRAME_INFO frameInfo, byte[] pBuf, int nBufLen1, int nBufLen2) {
		WsLink link = WsLink.get(nNativeHandle);
		if (link == null) {
			return VCS_WS_ERROR.INVALID_HANDLE;
		}
		// Only the first nBufLen1 bytes of pBuf are sent; frameInfo and nBufLen2 are not used.
		return link.sendBinary(pBuf, 0, nBufLen1) ? VCS_WS_ERROR.SUCCESS : VCS_WS_ERROR.NETWORK_SEND;
	}
}
