/*
 * Wraps the native MTS client in static calls: OpenClient turns a nonzero native handle into a
 * WW_MTS_Client, and Play, StopPlay, the voice calls and the listener calls unwrap its
 * nNativeHandle before calling NativeMTSClient. Calls with no client argument are forwarded
 * unchecked.
 */
package com.alvelia.netclient;

/**
 * Static facade over the native MTS client, following the same null and VCS_WS_ERROR.INVALID_HANDLE conventions as
 * WCS_WS_ClientSDK.
 */
public class WW_MTS_ClientSDK
{
    public static final int PLAY_TYPE_WS_WWAV = 2;

   public static final void CloseClient(WW_MTS_Client mtsClient) {
       if (mtsClient != null) {
           NativeMTSClient.CloseClient(mtsClient.nNativeHandle);
           return;
       }
    }

    public static final int GetLastError() {
        return NativeMTSClient.GetLastError();
    }

    /**
     * The out-parameter goes through NativeMTSClient.GetLastErrorMsg; msg[0] stays null if native
     * code leaves it unset.
     */
    public static final String GetLastErrorMsg() {
        String[] msg = new String[1];
        NativeMTSClient.GetLastErrorMsg(msg);
        return msg[0];
    }

    public static final String GetSDKVersion() {
        String[] ver = new String[1];
        NativeMTSClient.GetSDKVersion(ver);
        return ver[0];
    }

    public static final int Init() {
        return NativeMTSClient.Init();
    }

    /**
     * serverType is passed unchanged; a 0L handle becomes null, so later calls given that result
     * return VCS_WS_ERROR.INVALID_HANDLE or do nothing.
     */
    public static final WW_MTS_Client OpenClient(int serverType) {
        long clienthandle = NativeMTSClient.OpenClient(serverType);

        if (clienthandle == 0L) {
            return null;
        }
        return new WW_MTS_Client(clienthandle);
    }

    public static final int Play(WW_MTS_Client mtsClient, String type, String param) {
        if (mtsClient != null) {
            return NativeMTSClient.Play( mtsClient.nNativeHandle, type, param);
        }
        return VCS_WS_ERROR.INVALID_HANDLE;
    }

    public static final void Release() {
        NativeMTSClient.Release();
    }

    public static final void RemoveListener(WW_MTS_Client mtsClient) {
       if (mtsClient != null) {
           NativeMTSClient.RemoveListener(mtsClient.nNativeHandle);
           return;
       }
    }

    public static final void SetClientTimeout(WW_MTS_Client mtsClient, int timeout) {
        if (mtsClient != null) {
            NativeMTSClient.SetClientTimeout(mtsClient.nNativeHandle, timeout);
            return;
        }
    }

 /**
  * The wrapper is passed next to the listener, matching the WW_MTS_Client first argument of each
  * WW_MTS_ClientListener method; a null client is ignored.
  */
 public static final void SetListener(WW_MTS_Client mtsClient, WW_MTS_ClientListener listener) {
        if (mtsClient != null) {
            NativeMTSClient.SetListener( mtsClient.nNativeHandle, listener, mtsClient);
        }
    }

    public static final void SetLogLevel(int level) {
         NativeMTSClient.SetLogLevel(level);
    }

    /**
     * Returns only a status; no info object is handed back, so StopVoiceCom and VoiceComSendData
     * work from the client alone.
     */
    public static final int StartVoiceCom(WW_MTS_Client mtsClient, String type, String param) {
         if (mtsClient != null) {
              return NativeMTSClient.StartVoiceCom( mtsClient.nNativeHandle, type, param);
         }
         return VCS_WS_ERROR.INVALID_HANDLE;
    }

  public static final int StopPlay(WW_MTS_Client mtsClient) {
       if (mtsClient != null) {
           return NativeMTSClient.StopPlay( mtsClient.nNativeHandle);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

    public static final int StopVoiceCom(WW_MTS_Client mtsClient) {
            if (mtsClient != null) {
                 return NativeMTSClient.StopVoiceCom( mtsClient.nNativeHandle);
            }
            return VCS_WS_ERROR.INVALID_HANDLE;
     }

    /**
     * nFrameBufLen is not compared with buf.length here.
     */
    public static final int VoiceComSendData(WW_MTS_Client mtsClient, VCS_WS_FRAME_INFO vFrame, byte[] buf, int nFrameBufLen, int nFlag) {
          if (mtsClient != null) {
               return NativeMTSClient.VoiceComSendData( mtsClient.nNativeHandle, vFrame, buf, nFrameBufLen, nFlag);
          }
          return VCS_WS_ERROR.INVALID_HANDLE;
    }

    static {
        // Loads the same library as WCS_WS_ClientSDK; when both classes are used, the second load
        // from the same class loader has no further effect.
        System.loadLibrary("VCS_WS_Client");
    }
}
