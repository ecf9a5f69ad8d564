/*
 * Holds a device path, long start and end times, a video quality level and nTZDelta, which
 * defaults to 28800.
 */
package com.alvelia.netclient.param;

public class WCS_WS_RECVIEW_INFO {
	public String	sDevicePath; //设备目录
	public long	nStartTime;
	public long	nEndTime;	
	public int		nVideoQuality; //视频质量
	public int nTZDelta = 28800;
}
