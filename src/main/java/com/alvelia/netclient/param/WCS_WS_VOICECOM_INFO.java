/*
 * Pairs a long native handle with an int stream ID.
 */
package com.alvelia.netclient.param;

public class WCS_WS_VOICECOM_INFO {
	public long nNativeHandle;
	public int 	nStreamId;	
}
