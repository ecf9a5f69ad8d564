/*
 * Declares the native functions of a richer client variant. Besides login, live view, playback,
 * download and PTZ calls shaped like NativeClient's, it adds token login, call answer and reject,
 * door control, preset management, condition-based node and record queries, voice talk, typed
 * subscriptions and raw JSON requests. New request structures come from the param package, while
 * stream results reuse VCS_WS_STREAM_INFO and VCS_WS_RECSTREAM_INFO. So the object RealPlay,
 * Playback or DownloadByTime returns is what StopRealPlay, StopPlayback, StopDownload and
 * ControlPlayback take back.
 */
package com.alvelia.netclient;

import com.alvelia.netclient.param.WCS_WS_CALL_ACCEPT_PARAM;
import com.alvelia.netclient.param.WCS_WS_CALL_REJECT_PARAM;
import com.alvelia.netclient.param.WCS_WS_DOOR_CTRL_PARAM;
import com.alvelia.netclient.param.WCS_WS_FIND_RECORD_COND;
import com.alvelia.netclient.param.WCS_WS_LOGIN_TOKEN_INFO;
import com.alvelia.netclient.param.WCS_WS_PREVIEW_INFO;
import com.alvelia.netclient.param.WCS_WS_PTZ_PRESET_INFO;
import com.alvelia.netclient.param.WCS_WS_QUERY_NODES_COND;
import com.alvelia.netclient.param.WCS_WS_QUERY_NODE_COND;
import com.alvelia.netclient.param.WCS_WS_RECVIEW_INFO;
import com.alvelia.netclient.param.WCS_WS_SUBSCRIBE_ALARM_PARAM;
import com.alvelia.netclient.param.WCS_WS_SUBSCRIBE_DEVICE_PARAM;
import com.alvelia.netclient.param.WCS_WS_SUBSCRIBE_EVENT_PARAM;
import com.alvelia.netclient.param.WCS_WS_SUBSCRIBE_RESOURCE_PARAM;
import com.alvelia.netclient.param.WCS_WS_SUBSCRIBE_SESSION;
import com.alvelia.netclient.param.WCS_WS_VOICECOM_INFO;
import com.alvelia.netclient.param.WCS_WS_VOICECOM_PARAM;

/**
 * Every call except Init, Release, SetLogLevel and the error and version getters takes the long
 * handle from OpenClient first. StartVoiceCom returns a WCS_WS_VOICECOM_INFO that StopVoiceCom and
 * VoiceComSendData take along with the handle. The four Subscribe methods take a
 * WCS_WS_SUBSCRIBE_SESSION, and Unsubscribe takes a long nSubHandle rather than NativeClient's
 * String. RequestByJson takes a JSON string, a String[] for the response and its own nTimeout.
 * SetListener uses the same VCS_WS_ClientListener and VCS_WS_Client types as NativeClient, and no
 * library is loaded here.
 */
public class NativeWCSClient {
	/**
	 * AcceptCall - 应答呼叫
	 */
	public native static int AcceptCall(long nNativeHandle, WCS_WS_CALL_ACCEPT_PARAM stAcceptParam);
	
	/**
	 * ClearAllSubscribe - 清除所有订阅
	 */
	public native static int ClearAllSubscribe(long nNativeHandle);
	
	/**
	 * CloseClient - 主动关闭NVR连接
	 */
	public native static int CloseClient(long nNativeHandle);
	
	/**
	 * ControlPlayback - 控制回放，如开始、暂停等
	 */
	public native static int ControlPlayback(long nNativeHandle, VCS_WS_RECSTREAM_INFO pStreamInfo, String sCommand, String sCommandParam1, String sCommandParam2);

	/**
	 * DownloadByTime - 按时间下载录像，函数直接返回，结果会以比特流形式回调出来
	 */
	public native static VCS_WS_RECSTREAM_INFO DownloadByTime(long nNativeHandle, WCS_WS_RECVIEW_INFO stRecviewInfo);
	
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
	 * LoginWithToken - 利用token登录NVR
	 */
	public native static int LoginWithToken(long nNativeHandle, WCS_WS_LOGIN_TOKEN_INFO stLoginTokenInfo, VCS_WS_LOGIN_REPLY stLoginReply);
	
	/**
	 * Logout - 主动登出NVR
	 */
	public native static int Logout(long nNativeHandle);
	
	/**
	 * OpenClient - 打开一个客户端
	 */
	public native static long OpenClient(String sServerUuid);

	/**
	 * OpenDoor - 开门/关门
	 */
	public native static int OpenDoor(long nNativeHandle, String sDeviceUuid, WCS_WS_DOOR_CTRL_PARAM stDoorParam);

	/**
	 * PTZControlWithSpeed - 指定摄像头的云台控制，包含速度
	 */
	public native static int PTZControlWithSpeed(long nNativeHandle, String sCameraUuid, String sBoxUuid, int nCommand, int nSpeed);
	
	/**
	 * PTZGetPresetList - 获取PTZ预设点列表
	 */
	public native static int PTZGetPresetList(long nNativeHandle, String sCameraUuid, String[] sPresetList);
	
	/**
	 * PTZPreset - 预设点控制
	 */
	public native static int PTZPreset(long nNativeHandle, String sCameraUuid, String sBoxUuid, int nPresetID);
	
	/**
	 * PTZSetPresetInfo - 设置预设点信息
	 */
	public native static int PTZSetPresetInfo(long nNativeHandle, String sCameraUuid, WCS_WS_PTZ_PRESET_INFO pPresetInfo);

	/**
	 * Playback - 开始播放录像
	 */
	public native static VCS_WS_RECSTREAM_INFO Playback(long nNativeHandle, WCS_WS_RECVIEW_INFO stRecviewInfo);
	
	/**
	 * QueryNodeInPath - 查询路径下设备节点
	 */
	public native static int QueryNodeInPath(long nNativeHandle, String sPath, String[] sNodeList);
	
	/**
	 * QueryNodeWithCond - 按条件查询单台设备
	 */
	public native static int QueryNodeWithCond(long nNativeHandle, WCS_WS_QUERY_NODE_COND stQueryCond, String[] sNodeList);

	/**
	 * QueryNodesInPath - 查询路径下设备
	 */
	public native static int QueryNodesInPath(long nNativeHandle, String sPath, String sName, int nPageIndex, int nPageSize, String[] sNodeList);
	
	/**
	 * QueryNodesWithCond - 按条件查询多台设备
	 */
	public native static int QueryNodesWithCond(long nNativeHandle, WCS_WS_QUERY_NODES_COND stQueryCond, String[] sNodeList);
	
	/**
	 * QueryRecord - 查询录像
	 */
	public native static int QueryRecord(long nNativeHandle, String sPath, long nStartTime, long nEndTime, String sUUID, String[] sInfoList);
	
	/**
	 * QueryRecordWithCond - 按条件查询录像
	 */
	public native static int QueryRecordWithCond(long nNativeHandle, WCS_WS_FIND_RECORD_COND stFindCond, String[] sInfoList);
	
	/**
	 * QueryVersion - 返回NVR版本Reply
	 */
	public native static int QueryVersion(long nNativeHandle, String[] sVersion);

	/**
	 * RealPlay - 启动一路预览播放前端
	 */
	public native static VCS_WS_STREAM_INFO RealPlay(long nNativeHandle, WCS_WS_PREVIEW_INFO stPreviewInfo);
	
	/**
	 * RejectCall - 拒绝呼叫
	 */
	public native static int RejectCall(long nNativeHandle, WCS_WS_CALL_REJECT_PARAM stRejectParam);
	
	/**
     * Release - 进程级退出，不再使用SDK，需要调用
     */
	public native static void Release();
	
	/**
	 * RemoveListener - 移除事件回调
	 */
	public native static void RemoveListener(long nNativeHandle);

	/**
	 * RequestByJson - 利用json数据交互
	 */
	public native static int RequestByJson(long nNativeHandle, String sJsonReq, String[] sJsonRsp, int nTimeout);
	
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
	 * StartVoiceCom - 启动一路语音对讲
	 */
	public native static WCS_WS_VOICECOM_INFO StartVoiceCom(long nNativeHandle, WCS_WS_VOICECOM_PARAM stVoiceComParam);
	
	/**
	 * StopDownload - 停止下载录像
	 */
	public native static int StopDownload(long nNativeHandle, VCS_WS_RECSTREAM_INFO pStreamInfo);
	
	/**
	 * StopPlayback - 停止回放录像
	 */
	public native static int StopPlayback(long nNativeHandle, VCS_WS_RECSTREAM_INFO pStreamInfo);

	/**
	 * StopRealPlay - 停止预览播放，结束一路预览
	 */
	public native static int StopRealPlay(long nNativeHandle, VCS_WS_STREAM_INFO pStreamInfo);
	
	/**
	 * 停止语音对讲
	 */
	public native static int StopVoiceCom(long nNativeHandle, WCS_WS_VOICECOM_INFO stVoiceComInfo);
	
	/**
	 * SubscribeAlarm - 订阅报警信息
	 */
	public native static int SubscribeAlarm(long nNativeHandle, WCS_WS_SUBSCRIBE_ALARM_PARAM stAlarmParam, WCS_WS_SUBSCRIBE_SESSION stSubSession);
	
	/**
	 * SubscribeDevice - 订阅设备信息
	 */
	public native static int SubscribeDevice(long nNativeHandle, WCS_WS_SUBSCRIBE_DEVICE_PARAM stDeviceParam, WCS_WS_SUBSCRIBE_SESSION stSubSession);
	
	/**
	 * SubscribeEvent - 订阅事件信息
	 */
	public native static int SubscribeEvent(long nNativeHandle, WCS_WS_SUBSCRIBE_EVENT_PARAM stEventParam, WCS_WS_SUBSCRIBE_SESSION stSubSession);
	
	/**
	 * SubscribeResource - 订阅资源信息
	 */
	public native static int SubscribeResource(long nNativeHandle, WCS_WS_SUBSCRIBE_RESOURCE_PARAM stResourceParam, WCS_WS_SUBSCRIBE_SESSION stSubSession);
	
	/**
	 * Unsubscribe - 取消订阅
	 */
	public native static int Unsubscribe(long nNativeHandle, long nSubHandle);
	
	/**
	 * 给语音对讲发送数据
	 */
	public native static int VoiceComSendData(long nNativeHandle, WCS_WS_VOICECOM_INFO stVoiceComInfo, VCS_WS_FRAME_INFO frameInfo, byte[] pBuf, int nBufLen1, int nBufLen2);
}
