/*
 * Mutable holder of two public strings, a device path and a call ID, with no behavior of its own.
 */
package com.alvelia.netclient.param;

public class WCS_WS_CALL_ACCEPT_PARAM {
	public String sDevicePath;
	public String sCallID;
}
