/*
 * Playback or DownloadByTime returns this; stop and control calls take it back.
 */
package com.alvelia.netclient;

public class VCS_WS_RECSTREAM_INFO {
	public long nNativeHandle;										/**< 原生对象handle*/
	public int nStreamId;											/**< 录像流标识，区分不同的录像。同一种录像，通常对同一个资源不允许重复启动录像。*/
}
