/*
 * Holds device path, resource name and content type strings, with no behavior.
 */
package com.alvelia.netclient.param;

public class WCS_WS_SUBSCRIBE_RESOURCE_PARAM {
	public String sDevicePath;
	public String sResource;
	public String sContentType;	
}
