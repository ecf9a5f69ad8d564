/*
 * Callbacks for an MTS client; each method's first parameter is the wrapper type that SetListener
 * hands to native code.
 */
package com.alvelia.netclient;

public abstract interface WW_MTS_ClientListener
{
    public abstract void onFail(WW_MTS_Client mtsClient, int errorCode, String msg);

   public abstract void onFrame(WW_MTS_Client mtsClient, int frameType, VCS_WS_FRAME_INFO frameInfo, byte[] frameBuf);
}
