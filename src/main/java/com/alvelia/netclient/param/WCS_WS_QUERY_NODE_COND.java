/*
 * Query condition for one device path, plus a verbosity level.
 */
package com.alvelia.netclient.param;

public class WCS_WS_QUERY_NODE_COND {
	public String sDevicePath;
	public int nVerbose; //详细程度
}
