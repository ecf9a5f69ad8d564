/*
 * Request for Playback and DownloadByTime: a camera or box, a channel, a quality, and a start and
 * end time.
 */
package com.alvelia.netclient;

public class VCS_WS_RECVIEW_INFO {
	public String sCameraUuid;										/**< 摄像头Uuid*/
	public String sBoxUuid;											/**< BoxUuid*/
	public int nChannelIndex;										/**< 通道*/
	public int nVideoQuality;										/**< 清晰度*/
	
	public long nStartTime;											/**< 开始时间戳，根据录像类型的不同，可能精确到毫秒，也可能精确到秒*/
	public long nEndTime;											/**< 结束时间戳，根据录像类型的不同，可能精确到毫秒，也可能精确到秒*/
}
