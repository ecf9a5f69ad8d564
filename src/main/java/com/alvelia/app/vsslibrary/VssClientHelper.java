/*
 * Static helper that routes session and stream shutdown calls to one of two SDKs. The choice
 * depends on isWcs(). Login, logout and the current connection are forwarded to the shared
 * VcsClientHelper singleton. Because isWcs() returns false as written, every dispatcher takes the
 * VCS SDK branch.
 */
package com.alvelia.app.vsslibrary;

import com.alvelia.netclient.VCS_WS_Client;
import com.alvelia.netclient.VCS_WS_ClientSDK;
import com.alvelia.netclient.VCS_WS_RECSTREAM_INFO;
import com.alvelia.netclient.VCS_WS_STREAM_INFO;
import com.alvelia.netclient.WCS_WS_ClientSDK;
import com.alvelia.netclient.param.WCS_WS_VOICECOM_INFO;

public class VssClientHelper {

    public static void closeClient(VCS_WS_Client wsClient){
        if(isWcs()){
            WCS_WS_ClientSDK.CloseClient(wsClient);
        }else{
            VCS_WS_ClientSDK.CloseClient(wsClient);
        }
    }

    public static VCS_WS_Client getWsClient(){
        return VcsClientHelper.get().wsClient;
    }

    /**
     * Acts as the single switch for closeClient, stopPlayback, stopRealPlay and stopVoiceCom;
     * returning true would move all four onto the WCS SDK.
     */
    public static boolean isWcs(){
        return false;
    }

    public static boolean login(){
        return VcsClientHelper.get().login();
    }

    public static void logout(){
        VcsClientHelper.get().logout();
    }

    public static void stopPlayback(VCS_WS_Client wsClient, VCS_WS_RECSTREAM_INFO pRECSTREAM_INFO){
        if(isWcs()){
            WCS_WS_ClientSDK.StopPlayback(wsClient, pRECSTREAM_INFO);
        }else{
            VCS_WS_ClientSDK.StopPlayback(wsClient, pRECSTREAM_INFO);
        }
    }

    public static void stopRealPlay(VCS_WS_Client wsClient, VCS_WS_STREAM_INFO pStreamInfo){
        if(isWcs()){
            WCS_WS_ClientSDK.StopRealPlay(wsClient, pStreamInfo);
        }else{
            VCS_WS_ClientSDK.StopRealPlay(wsClient, pStreamInfo);
        }
    }

    /**
     * Calls only the WCS SDK and has no VCS branch, so while isWcs() is false no call is made.
     */
    public static void stopVoiceCom(VCS_WS_Client wsClient, WCS_WS_VOICECOM_INFO pInfo){
        if(isWcs()){
            WCS_WS_ClientSDK.StopVoiceCom(wsClient,pInfo);
        }
    }

    /**
     * Unlike the no-argument logout(), this overload goes straight to the VCS SDK for the given
     * client, ignoring both isWcs() and the singleton.
     */
    public static void logout(VCS_WS_Client wsClient){
        VCS_WS_ClientSDK.Logout(wsClient);
    }
}
