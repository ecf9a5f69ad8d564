/*
 * Pairs a subscription ID with a native handle, both stored as longs.
 */
package com.alvelia.netclient.param;

public class WCS_WS_SUBSCRIBE_SESSION {
	public long nSubscribeId;
	public long nNativeHandle;
}
