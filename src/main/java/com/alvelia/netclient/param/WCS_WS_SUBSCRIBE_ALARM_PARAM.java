/*
 * Holds device path, event name and content type strings, with no behavior.
 */
package com.alvelia.netclient.param;

public class WCS_WS_SUBSCRIBE_ALARM_PARAM {
	public String sDevicePath;
	public String sEventName;
	public String sContentType;	
}
