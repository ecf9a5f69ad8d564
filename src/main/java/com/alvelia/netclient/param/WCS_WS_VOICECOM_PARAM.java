/*
 * Holds a device path, a call ID, an extended-info flag and a duration.
 */
package com.alvelia.netclient.param;

public class WCS_WS_VOICECOM_PARAM {
	public String  sDevicePath;
	public String  sCallID;
	public boolean bHasExtInfo;	
	public int     nDuration;
}
