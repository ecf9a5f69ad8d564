/*
 * Holds the handle OpenClient returned, which SDK wrappers pass to each per-connection native
 * call.
 */
package com.alvelia.netclient;

import java.io.Serializable;

public class VCS_WS_Client implements Serializable{
	private static final long serialVersionUID = -7060210544600464481L;

	public long nNativeHandle;
	
	public VCS_WS_Client(long nHandle) {
		nNativeHandle = nHandle;
	}
}
