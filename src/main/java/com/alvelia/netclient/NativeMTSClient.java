/*
 * Declares native entry points for a second client type covering live preview and two-way voice.
 * OpenClient takes an int nLocalIP instead of a server uuid and returns the long handle the other
 * calls use. Unlike NativeClient, Play returns only an int, and StopPlay, StartVoiceCom and
 * StopVoiceCom need just the handle, with no stream object to keep. VoiceComSendData carries a
 * frame header, a byte buffer and two length values.
 */
package com.alvelia.netclient;

/**
 * Nothing here loads a native library, so one must already be loaded before the first call.
 * Listeners use the WW_MTS_ClientListener and WW_MTS_Client types rather than the VCS_WS ones.
 * GetLastErrorMsg and GetSDKVersion return only through a String[] argument.
 */
public class NativeMTSClient {
	/**
	 * CloseClient - 主动关闭NVR连接
	 */
	public native static int CloseClient(long nNativeHandle);
	
	/**
	 * GetLastError - 获取失败信息的错误码
	 */
	public native static int GetLastError();
	
    /**
     * GetLastErrorMsg - 在线程内，获取失败信息的错误描述
     */
    public native static void GetLastErrorMsg(String[] sErrorMsg);

	
    
    /**
     * GetSDKVersion - 获取SDK版本号
     */
    public native static void GetSDKVersion(String[] sSDKVersion);
    
    /**
     * Init - 进程级初始化
     */
	public native static int Init();
	
	/**
	 * OpenClient - 打开一个客户端
	 */
	public native static long OpenClient(int nLocalIP);

	/**
	 * Play - 启动一路预览播放前端
	 */
	public native static int Play(long nNativeHandle, String sCameraUuid, String sBoxUuid);
	
	/**
     * Release - 进程级退出，不再使用SDK，需要调用
     */
	public native static void Release();
	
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
	public native static void SetListener(long nNativeHandle, WW_MTS_ClientListener pListener, WW_MTS_Client client);

	/**
	 * SetLogLevel - 设置日志打印等级
	 */
	public native static void SetLogLevel(int nLevel);
	
	/**
	 * StartVoiceCom - 启动一路语音对讲
	 */
	public native static int StartVoiceCom(long nNativeHandle, String sCameraUuid, String sBoxUuid);

	/**
	 * StopPlay - 停止预览播放，结束一路预览
	 */
	public native static int StopPlay(long nNativeHandle);
	
	/**
	 * 停止语音对讲
	 */
	public native static int StopVoiceCom(long nNativeHandle);
	
	/**
	 * 给语音对讲发送数据
	 */
	public native static int VoiceComSendData(long nNativeHandle, VCS_WS_FRAME_INFO frameInfo, byte[] pBuf, int nBufLen1, int nBufLen2);
}
