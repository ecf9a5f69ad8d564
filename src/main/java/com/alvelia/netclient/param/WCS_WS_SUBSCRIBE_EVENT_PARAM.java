/*
 * Has the same three string fields as the alarm subscription holder: device path, event name and
 * content type.
 */
package com.alvelia.netclient.param;

public class WCS_WS_SUBSCRIBE_EVENT_PARAM {
	public String sDevicePath;
	public String sEventName;
	public String sContentType;	
}
