/*
 * Query condition made of a device path and type, a verbosity level, and an offset and count.
 */
package com.alvelia.netclient.param;

public class WCS_WS_QUERY_NODES_COND {
	public String sDevicePath;
	public String sDeviceType;
	public int nVerbose; //详细程度
	public int nOffset;	
	public int nCount;	
}
