/*
 * Static facade over NativeClient that loads the VCS_WS_Client native library once when the class
 * initializes, then turns VCS_WS_Client objects into the raw handles the native calls need.
 * OpenClient is the only place here that creates a VCS_WS_Client, and a zero handle becomes null.
 * Every per-connection wrapper checks for a null client first and skips the native call. In that
 * case it returns VCS_WS_ERROR.INVALID_HANDLE for int results, null for stream results, or does
 * nothing for void ones. Init, Release, SetLogLevel, GetLastError and the message and version
 * getters take no client.
 */
package com.alvelia.netclient;

public class VCS_WS_ClientSDK {
	static {
		// Runs once, on first use of this class. System.loadLibrary maps the name to the platform
		// file, such as libVCS_WS_Client.so on Linux. It throws UnsatisfiedLinkError if that file
		// is not on java.library.path, and this class then fails to initialize.
		System.loadLibrary("VCS_WS_Client");
	}
	
	/**
	 * AddDistrictInPath - 为部门（路径）下增加一个部门
	 */
	public final static int AddDistrictInPath(VCS_WS_Client pClient, String sDstPath, String sDstDistrictUuid) {
		// Pattern shared by the int-returning wrappers below: a null client short-circuits to
		// INVALID_HANDLE (-2147483646) without entering native code; otherwise the native result
		// is returned unchanged.
		return pClient != null ? NativeClient.AddDistrictInPath(pClient.nNativeHandle, sDstPath, sDstDistrictUuid) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * CloseClient - 主动关闭NVR连接
	 */
	public final static void CloseClient(VCS_WS_Client pClient) {
		// The native int result is dropped, so this wrapper reports nothing. pClient keeps its
		// handle value, so don't pass this client to later calls.
		if (pClient != null)
			NativeClient.CloseClient(pClient.nNativeHandle);
	}
	
	/**
	 * ControlPlayback - 控制回放，如开始、暂停等
	 */
	public final static int ControlPlayback(VCS_WS_Client pClient, VCS_WS_RECSTREAM_INFO pStreamInfo, String sCommand, String sCommandParam1, String sCommandParam2) {
		return pClient != null ? NativeClient.ControlPlayback(pClient.nNativeHandle, pStreamInfo, sCommand, sCommandParam1, sCommandParam2) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * DownloadByTime - 按时间下载录像，函数直接返回，结果会以比特流形式回调出来
	 */
	public final static VCS_WS_RECSTREAM_INFO DownloadByTime(VCS_WS_Client pClient, VCS_WS_RECVIEW_INFO pRecviewInfo) {
		// Object-returning wrappers give null rather than an error code for a null client, so
		// check for null before passing the result to StopDownloady or ControlPlayback.
		return pClient != null ? NativeClient.DownloadByTime(pClient.nNativeHandle, pRecviewInfo) : null;
	}
	
	/**
	 * GetLastError - 获取失败信息的错误码
	 */
	public final static int GetLastError() {
		return NativeClient.GetLastError();
	}
	
    /**
     * GetLastErrorMsg - 在线程内，获取失败信息的错误描述
     */
    public final static String GetLastErrorMsg() {
        // A one-element array serves as the out slot, and the value is read back from element 0.
        // If native code leaves it unset, element 0 keeps Java's default and this returns null.
        // This goes through GetLastErrorMsg2, not the native GetLastErrorMsg that returns a
        // String.
        String[] sErrorMsg = new String[1];
        NativeClient.GetLastErrorMsg2(sErrorMsg);
        
        return sErrorMsg[0];
    }

    /**
     * 获取SDK版本号
     */
    public final static String GetSDKVersion() {
        // Same one-element array pattern as GetLastErrorMsg, via GetSDKVersion2; null if element 0
        // stays unset.
        String[] sSDKVersion = new String[1];
        NativeClient.GetSDKVersion2(sSDKVersion);
        
        return sSDKVersion[0];
    }

    /**
     * Init - 进程级初始化
     */
    public final static int Init(VCS_WS_APP_INFO pAppInfo) {
    	// Needs no client, so there is no null check; pAppInfo goes to native code unchanged, even
    	// if null.
    	return NativeClient.Init(pAppInfo);
    }
    
	/**
	 * Login - 登录NVR
	 */
	public final static int Login(VCS_WS_Client pClient, VCS_WS_LOGIN_INFO pLoginInfo, VCS_WS_LOGIN_REPLY pLoginReply) {
		// pLoginReply is handed to native code alongside the request as the object for the reply.
		return pClient != null ? NativeClient.Login(pClient.nNativeHandle, pLoginInfo, pLoginReply) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * Logout - 主动登出NVR
	 */
	public final static int Logout(VCS_WS_Client pClient) {
		return pClient != null ? NativeClient.Logout(pClient.nNativeHandle) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * OpenClient - 打开一个客户端
	 */
	public final static VCS_WS_Client OpenClient(String sServerUuid) {
		long nHandle = NativeClient.OpenClient(sServerUuid);
		// A zero handle means the open failed and becomes null. For example, passing that null on
		// to Login returns INVALID_HANDLE (-2147483646) and RealPlay returns null, with no native
		// call.
		if(nHandle == 0)
			return null;
		
		return new VCS_WS_Client(nHandle);
	}
	
	/**
	 * PTZControlWithSpeed - 指定摄像头的云台控制，包含速度
	 */
	public final static int PTZControlWithSpeed(VCS_WS_Client pClient, String sCameraUuid, String sBoxUuid, int nChannelIndex, String sCommand, int nParam, int nSpeed) {
		return pClient != null ? NativeClient.PTZControlWithSpeed(pClient.nNativeHandle, sCameraUuid, sBoxUuid, nChannelIndex, sCommand, nParam, nSpeed) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * Playback - 开始播放录像
	 */
	public final static VCS_WS_RECSTREAM_INFO Playback(VCS_WS_Client pClient, VCS_WS_RECVIEW_INFO pRecviewInfo) {
		return pClient != null ? NativeClient.Playback(pClient.nNativeHandle, pRecviewInfo) : null;
	}
	
	/**
	 * QueryCameras - 返回虚拟BOX下的摄像头列表
	 */
	public final static int QueryCameras(VCS_WS_Client pClient, String sBoxUuid, String[] pCameras) {
		// Query wrappers return only the native status; listings can come back only through the
		// caller's String[] argument.
		return pClient != null ? NativeClient.QueryCameras(pClient.nNativeHandle, sBoxUuid, pCameras) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * QueryChannels - 返回摄像头或者NVR box下的通道列表
	 */
	public final static int QueryChannels(VCS_WS_Client pClient, String sCameraUuid, String sBoxUuid, String[] pChannels) {
		return pClient != null ? NativeClient.QueryChannels(pClient.nNativeHandle, sCameraUuid, sBoxUuid, pChannels) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * QueryDevicesInPath - 查询路径下设备
	 */
	public final static int QueryDevicesInPath(VCS_WS_Client pClient, String sPath, String sName, int nPageIndex, int nPageSize, String[] pDevices) {
		return pClient != null ? NativeClient.QueryDevicesInPath(pClient.nNativeHandle, sPath, sName, nPageIndex, nPageSize, pDevices) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * QueryDistrict - 返回根部门（不显示虚拟BOX）
	 */
	public final static int QueryDistrict(VCS_WS_Client pClient, String[] pDistricts) {
		return pClient != null ? NativeClient.QueryDistrict(pClient.nNativeHandle, pDistricts) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * QueryDistrictInPath - 返回某个部门下的所有部门和BOX
	 */
	public final static int QueryDistrictInPath(VCS_WS_Client pClient, String sPath, String[] pDistricts) {
		return pClient != null ? NativeClient.QueryDistrictInPath(pClient.nNativeHandle, sPath, pDistricts) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * QueryRecord - 返回指定BOX的所有录像信息
	 */
	public final static int QueryRecord(VCS_WS_Client pClient, String sBoxUuid, String sCameraUuid, int nChannelIndex, long nStartTime, long nEndTime, String sRecordType, String[] pRecords) {
		return pClient != null ? NativeClient.QueryRecord(pClient.nNativeHandle, sBoxUuid, sCameraUuid, nChannelIndex, nStartTime, nEndTime, sRecordType, pRecords) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * QueryStatistics - 返回统计信息
	 */
	public final static int QueryStatistics(VCS_WS_Client pClient, String[] pStatistics) {
		return pClient != null ? NativeClient.QueryStatistics(pClient.nNativeHandle, pStatistics) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * QueryVbox - 返回部门（路径）下虚拟盒
	 */
	public final static int QueryVbox(VCS_WS_Client pClient, String sPath, String[] pVboxs) {
		return pClient != null ? NativeClient.QueryVbox(pClient.nNativeHandle, sPath, pVboxs) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * QueryVersion - 返回NVR版本Reply
	 */
	public final static int QueryVersion(VCS_WS_Client pClient, String[] pVersion) {
		return pClient != null ? NativeClient.QueryVersion(pClient.nNativeHandle, pVersion) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * RealPlay - 启动一路预览播放前端
	 */
	public final static VCS_WS_STREAM_INFO RealPlay(VCS_WS_Client pClient, VCS_WS_PREVIEW_INFO pPreviewInfo) {
		return pClient != null ? NativeClient.RealPlay(pClient.nNativeHandle, pPreviewInfo) : null;
	}
	
	/**
	 * Release - 进程级退出，不再使用SDK，需要调用
	 */
	public final static void Release() {
		NativeClient.Release();
	}
	
	/**
	 * RemoveDistrictInPath - 从部门（路径）下删除一个部门
	 */
	public final static int RemoveDistrictInPath(VCS_WS_Client pClient, String sDstPath, String sDstDistrictUuid) {
		return pClient != null ? NativeClient.RemoveDistrictInPath(pClient.nNativeHandle, sDstPath, sDstDistrictUuid) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * RemoveListener - 移除事件回调
	 */
	public final static void RemoveListener(VCS_WS_Client pClient) {
		if (pClient != null)
			NativeClient.RemoveListener(pClient.nNativeHandle);
	}
	/**
	 * SetClientTimeout - 设置网络超时时间，单位为秒
	 */
	public final static void SetClientTimeout(VCS_WS_Client pClient, int nSeconds) {
		if (pClient != null)
			NativeClient.SetClientTimeout(pClient.nNativeHandle, nSeconds);
	}
	
	/**
	 * SetListener - 设置事件回调
	 */
	public final static void SetListener(VCS_WS_Client pClient, VCS_WS_ClientListener listener) {
		// Passes pClient along with the listener, so native code is given the same VCS_WS_Client
		// object that the callbacks take as their first parameter.
		if (pClient != null)
			NativeClient.SetListener(pClient.nNativeHandle, listener, pClient);
	}
	
	/**
	 * SetLogLevel - 设置日志打印等级
	 */
	public final static void SetLogLevel(int nLevel) {
		NativeClient.SetLogLevel(nLevel);
	}
	
	/**
	 * SetReconnect - 设置重连尝试次数
	 */
	public final static void SetReconnect(VCS_WS_Client pClient, int nTimes) {
		if (pClient != null)
			NativeClient.SetReconnect(pClient.nNativeHandle, nTimes);
	}
	
	/**
	 * StopDownload - 停止下载录像
	 */
	public final static int StopDownloady(VCS_WS_Client pClient, VCS_WS_RECSTREAM_INFO pStreamInfo) {
		// Wraps NativeClient.StopDownload; pStreamInfo is the object DownloadByTime returned.
		return pClient != null ? NativeClient.StopDownload(pClient.nNativeHandle, pStreamInfo) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * StopPlayback - 停止回放录像
	 */
	public final static int StopPlayback(VCS_WS_Client pClient, VCS_WS_RECSTREAM_INFO pStreamInfo) {
		// Takes the object Playback returned for the stream to stop.
		return pClient != null ? NativeClient.StopPlayback(pClient.nNativeHandle, pStreamInfo) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * StopRealPlay - 停止预览播放，结束一路预览
	 */
	public final static int StopRealPlay(VCS_WS_Client pClient, VCS_WS_STREAM_INFO pStreamInfo) {
		// Takes the object RealPlay returned for the preview to stop.
		return pClient != null ? NativeClient.StopRealPlay(pClient.nNativeHandle, pStreamInfo) : VCS_WS_ERROR.INVALID_HANDLE;
	}
	
	/**
	 * SubscribeByType - 获取消息订阅
	 */
	public final static int SubscribeByType(VCS_WS_Client pClient, String sFilterKey, String sFilterValue, VCS_WS_SUBSCRIBE_SESSION pSession) {
		// pSession goes to native code with the filter key and value; Unsubscribe below takes a
		// String instead of this session.
		return pClient != null ? NativeClient.SubscribeByType(pClient.nNativeHandle, sFilterKey, sFilterValue, pSession) : VCS_WS_ERROR.INVALID_HANDLE;
	}

	/**
	 * Unsubscribe - 取消订阅
	 */
	public final static int Unsubscribe(VCS_WS_Client pClient, String sResult) {
		return pClient != null ? NativeClient.Unsubscribe(pClient.nNativeHandle, sResult) : VCS_WS_ERROR.INVALID_HANDLE;
	}
}
