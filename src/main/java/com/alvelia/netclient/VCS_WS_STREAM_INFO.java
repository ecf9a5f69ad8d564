/*
 * RealPlay returns this; StopRealPlay takes the same object to end it.
 */
package com.alvelia.netclient;

public class VCS_WS_STREAM_INFO {
	public long nNativeHandle;										/**< 原生对象handle*/
	public int nStreamId;											/**< 视频流标识，区分不同的视频流。同一种视频流，通常对同一个资源不允许重复启动播放流的使用。*/
}
