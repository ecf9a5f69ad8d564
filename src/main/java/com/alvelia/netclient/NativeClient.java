/*
 * Declares the Java signatures of the NVR client's native functions, all static and implemented
 * outside Java. Per-connection calls take the long handle that OpenClient returns as their first
 * argument, and CloseClient ends that connection. Init, Release, SetLogLevel and the error and
 * version getters take no handle. Results come back three ways. One is an int status that shares
 * its value space with the VCS_WS_ERROR codes. Another is a stream-info object from RealPlay,
 * Playback or DownloadByTime, which the matching Stop or Control call takes back. The last is a
 * caller-supplied String[] or reply object passed in as an argument. VCS_WS_ClientSDK is the
 * wrapper that calls these.
 */
package com.alvelia.netclient;

/**
 * No static initializer here loads a library, so these methods link only after VCS_WS_ClientSDK's
 * static block, or other code, has loaded VCS_WS_Client; calling one earlier throws
 * UnsatisfiedLinkError. The wrapper reads GetLastErrorMsg2 and GetSDKVersion2 through element 0 of
 * a one-element array. The String[] arguments of the Query methods are the only place a result
 * other than the int status can come back. SetListener receives the VCS_WS_Client wrapper along
 * with the listener, matching the first parameter of every VCS_WS_ClientListener callback.
 */
public class NativeClient {
	/**
	 * AddDistrictInPath - 为部门（路径）下增加一个部门
	 */
	public native static int AddDistrictInPath(long nNativeHandle, String sDstPath, String sDstDistrictUuid);
	
	/**
	 * CloseClient - 主动关闭NVR连接
	 */
	public native static int CloseClient(long nNativeHandle);
	
	/**
	 * ControlPlayback - 控制回放，如开始、暂停等
	 */
	public native static int ControlPlayback(long nNativeHandle, VCS_WS_RECSTREAM_INFO stStreamInfo, String sCommand, String sCommandParam1, String sCommandParam2);

	/**
	 * DownloadByTime - 按时间下载录像，函数直接返回，结果会以比特流形式回调出来
	 */
	public native static VCS_WS_RECSTREAM_INFO DownloadByTime(long nNativeHandle, VCS_WS_RECVIEW_INFO stRecviewInfo);
	
	/**
	 * GetLastError - 获取失败信息的错误码
	 */
	public native static int GetLastError();
	
    /**
     * GetLastErrorMsg - 在线程内，获取失败信息的错误描述
     */
    public native static String GetLastErrorMsg();

    /**
     * GetLastErrorMsg2 - 在线程内，获取失败信息的错误描述
     */
    public native static void GetLastErrorMsg2(String[] sErrorMsg);
	
    /**
     * 获取SDK版本号
     */
    public native static String GetSDKVersion();
    
    /**
     * 获取SDK版本号
     */
    public native static void GetSDKVersion2(String[] sSDKVersion);
    
    /**
     * 进程级初始化
     */
	public native static int Init(VCS_WS_APP_INFO stAppInfo);
	
	/**
	 * Login - 登录NVR
	 */
	public native static int Login(long nNativeHandle, VCS_WS_LOGIN_INFO stLoginInfo, VCS_WS_LOGIN_REPLY stLoginReply);
	
	/**
	 * Logout - 主动登出NVR
	 */
	public native static int Logout(long nNativeHandle);
	
	/**
	 * OpenClient - 打开一个客户端
	 */
	public native static long OpenClient(String sServerUuid);
	
	/**
	 * PTZControlWithSpeed - 指定摄像头的云台控制，包含速度
	 */
	public native static int PTZControlWithSpeed(long nNativeHandle, String sCameraUuid, String sBoxUuid, int nChannelIndex, String sCommand, int nParam, int nSpeed);
	
	/**
	 * Playback - 开始播放录像
	 */
	public native static VCS_WS_RECSTREAM_INFO Playback(long nNativeHandle, VCS_WS_RECVIEW_INFO stRecviewInfo);
	
	/**
	 * QueryCameras - 返回虚拟BOX下的摄像头列表
	 */
	public native static int QueryCameras(long nNativeHandle, String sBoxUuid, String[] sCameras);

	/**
	 * QueryChannels - 返回摄像头或者NVR box下的通道列表
	 */
	public native static int QueryChannels(long nNativeHandle, String sCameraUuid, String sBoxUuid, String[] sChannels);
	
	/**
	 * QueryDevicesInPath - 查询路径下设备
	 */
	public native static int QueryDevicesInPath(long nNativeHandle, String sPath, String sName, int nPageIndex, int nPageSize, String[] sDevices);
	
	/**
	 * QueryDistrict - 返回根部门（不显示虚拟BOX）
	 */
	public native static int QueryDistrict(long nNativeHandle, String[] sDistricts);
	
	/**
	 * QueryDistrictInPath - 返回某个部门下的所有部门和BOX
	 */
	public native static int QueryDistrictInPath(long nNativeHandle, String sPath, String[] sDistricts);

	/**
	 * QueryRecord - 返回指定BOX的所有录像信息
	 */
	public native static int QueryRecord(long nNativeHandle, String sBoxUuid, String sCameraUuid, int nChannelIndex, long nStartTime, long nEndTime, String sRecordType, String[] sRecords);
	
	/**
	 * QueryStatistics - 返回统计信息
	 */
	public native static int QueryStatistics(long nNativeHandle, String[] sStatistics);
	
	/**
	 * QueryVbox - 返回部门（路径）下虚拟盒
	 */
	public native static int QueryVbox(long nNativeHandle, String sPath, String[] sCameras);
	
	/**
	 * QueryVersion - 返回NVR版本Reply
	 */
	public native static int QueryVersion(long nNativeHandle, String[] sVersion);

	/**
	 * RealPlay - 启动一路预览播放前端
	 */
	public native static VCS_WS_STREAM_INFO RealPlay(long nNativeHandle, VCS_WS_PREVIEW_INFO stPreviewInfo);
	
	/**
     * Release - 进程级退出，不再使用SDK，需要调用
     */
	public native static void Release();
	
	/**
	 * RemoveDistrictInPath - 从部门（路径）下删除一个部门
	 */
	public native static int RemoveDistrictInPath(long nNativeHandle, String sDstPath, String sDstDistrictUuid);
	
	/**
	 * RemoveListener - 移除事件回调
	 */
	public native static void RemoveListener(long nNativeHandle);

	/**
	 * SetClientTimeout - 设置网络超时时间，单位为秒
	 */
	public native static void SetClientTimeout(long nNativeHandle, int nSeconds);

	/**
	 * SetListener - 设置事件回调
	 */
	public native static void SetListener(long nNativeHandle, VCS_WS_ClientListener pListener, VCS_WS_Client client);

	/**
	 * SetLogLevel - 设置日志打印等级
	 */
	public native static void SetLogLevel(int nLevel);

	/**
	 * SetReconnect - 设置重连尝试次数
	 */
	public native static void SetReconnect(long nNativeHandle, int nTimes);
	
	/**
	 * StopDownload - 停止下载录像
	 */
	public native static int StopDownload(long nNativeHandle, VCS_WS_RECSTREAM_INFO stStreamInfo);
	
	/**
	 * StopPlayback - 停止回放录像
	 */
	public native static int StopPlayback(long nNativeHandle, VCS_WS_RECSTREAM_INFO stStreamInfo);

	/**
	 * StopRealPlay - 停止预览播放，结束一路预览
	 */
	public native static int StopRealPlay(long nNativeHandle, VCS_WS_STREAM_INFO stStreamInfo);
	
	/**
	 * SubscribeByType - 获取消息订阅
	 */
	public native static int SubscribeByType(long nNativeHandle, String sFilterKey, String sFilterValue, VCS_WS_SUBSCRIBE_SESSION stSession);
	
	/**
	 * Unsubscribe - 取消订阅
	 */
	public native static int Unsubscribe(long nNativeHandle, String sResult);
}
