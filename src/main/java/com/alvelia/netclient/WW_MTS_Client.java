/*
 * Serializable holder for the native MTS client handle that WW_MTS_ClientSDK methods unwrap.
 */
package com.alvelia.netclient;

import java.io.Serializable;

public class WW_MTS_Client implements Serializable
{
   private static final long serialVersionUID = -7060210544600464481L;
   public long nNativeHandle;

    public WW_MTS_Client(long handle)
    {
        this.nNativeHandle = handle;
    }
}
