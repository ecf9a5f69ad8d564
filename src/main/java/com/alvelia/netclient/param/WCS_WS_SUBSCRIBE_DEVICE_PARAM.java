/*
 * Holds device path, device type and event name strings, with no behavior.
 */
package com.alvelia.netclient.param;

public class WCS_WS_SUBSCRIBE_DEVICE_PARAM {
	public String sDevicePath;
	public String sDeviceType;
	public String sEventName;
}
