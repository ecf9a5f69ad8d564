/*
 * Holds a device path, a duration and a video quality level as public fields.
 */
package com.alvelia.netclient.param;

public class WCS_WS_PREVIEW_INFO {
	public String  sDevicePath; //设备目录
	public int  nDuration; //直播时长
	public int  nVideoQuality; //视频质量
}
