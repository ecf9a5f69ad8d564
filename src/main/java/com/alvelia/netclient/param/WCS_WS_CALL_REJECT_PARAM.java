/*
 * Holds the same two public strings as the accept holder, a device path and a call ID, with no
 * logic.
 */
package com.alvelia.netclient.param;

public class WCS_WS_CALL_REJECT_PARAM {
	public String sDevicePath;
	public String sCallID;
}
