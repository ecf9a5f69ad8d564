/*
 * Callbacks registered through VCS_WS_ClientSDK.SetListener, which gives native code this listener
 * and the VCS_WS_Client each callback names.
 */
package com.alvelia.netclient;

public interface VCS_WS_ClientListener {
	void onConnected(VCS_WS_Client client);
	
	void onFail(VCS_WS_Client client, int nCode, String sReason);
	
	void onFrame(VCS_WS_Client client, int nLayerID, VCS_WS_FRAME_INFO stFrameInfo, byte[] pBuffer);
	
	void onNotifyMessage(VCS_WS_Client client, String sJsonInfo);
}
