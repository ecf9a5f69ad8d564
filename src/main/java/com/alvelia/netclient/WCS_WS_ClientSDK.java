/*
 * Exposes the native WCS client library to Java as static calls, each forwarding to
 * NativeWCSClient with the long handle unwrapped from a VCS_WS_Client. OpenClient is the only
 * method here that creates that wrapper, so every per-client call depends on a non-null result
 * from it. Calls that return int give back the native status, calls that return a stream or voice
 * object give back whatever native code builds, and void calls return nothing. Init, Release,
 * GetLastError, GetLastErrorMsg, GetSDKVersion and SetLogLevel take no client and are forwarded
 * without any check.
 */
package com.alvelia.netclient;

import com.alvelia.netclient.param.WCS_WS_CALL_ACCEPT_PARAM;
import com.alvelia.netclient.param.WCS_WS_CALL_REJECT_PARAM;
import com.alvelia.netclient.param.WCS_WS_DOOR_CTRL_PARAM;
import com.alvelia.netclient.param.WCS_WS_FIND_RECORD_COND;
import com.alvelia.netclient.param.WCS_WS_LOGIN_TOKEN_INFO;
import com.alvelia.netclient.param.WCS_WS_PREVIEW_INFO;
import com.alvelia.netclient.param.WCS_WS_PTZ_PRESET_INFO;
import com.alvelia.netclient.param.WCS_WS_QUERY_NODES_COND;
import com.alvelia.netclient.param.WCS_WS_QUERY_NODE_COND;
import com.alvelia.netclient.param.WCS_WS_RECVIEW_INFO;
import com.alvelia.netclient.param.WCS_WS_SUBSCRIBE_ALARM_PARAM;
import com.alvelia.netclient.param.WCS_WS_SUBSCRIBE_DEVICE_PARAM;
import com.alvelia.netclient.param.WCS_WS_SUBSCRIBE_EVENT_PARAM;
import com.alvelia.netclient.param.WCS_WS_SUBSCRIBE_RESOURCE_PARAM;
import com.alvelia.netclient.param.WCS_WS_SUBSCRIBE_SESSION;
import com.alvelia.netclient.param.WCS_WS_VOICECOM_INFO;
import com.alvelia.netclient.param.WCS_WS_VOICECOM_PARAM;

/**
 * Holds no fields of its own; all per-client state sits behind the native handle carried by each
 * VCS_WS_Client.
 */
public class WCS_WS_ClientSDK
{
   public static final int AcceptCall(VCS_WS_Client clientHandle, WCS_WS_CALL_ACCEPT_PARAM callParam) {
       if (clientHandle != null) {
           return NativeWCSClient.AcceptCall( clientHandle.nNativeHandle, callParam);
       }
       // A null client returns VCS_WS_ERROR.INVALID_HANDLE (Integer.MIN_VALUE + 2) rather than throwing;
       // callers must compare against this value, because it is not produced by the native layer.
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

   /**
    * Takes no session id, unlike Unsubscribe, which names a single session by the long id passed
    * to it.
    */
   public static final int ClearAllSubscribe(VCS_WS_Client clientHandle) {
       if (clientHandle != null) {
           return NativeWCSClient.ClearAllSubscribe( clientHandle.nNativeHandle);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

    /**
     * A null client is ignored silently since the method is void; nNativeHandle is not changed
     * here, so a closed wrapper still carries the old handle if it is passed on again.
     */
    public static final void CloseClient(VCS_WS_Client clientHandle) {
       if (clientHandle != null) {
           NativeWCSClient.CloseClient(clientHandle.nNativeHandle);
           return;
       }
    }

   /**
    * playbackInfo has the type that Playback and DownloadByTime return; the three strings go to
    * native code unchanged, with no checking on the Java side.
    */
   public static final int ControlPlayback(VCS_WS_Client clientHandle, VCS_WS_RECSTREAM_INFO playbackInfo, String type, String ptzAction, String ctrlParam) {
         if (clientHandle != null) {
             return NativeWCSClient.ControlPlayback( clientHandle.nNativeHandle, playbackInfo, type, ptzAction, ctrlParam);
         }
         return VCS_WS_ERROR.INVALID_HANDLE;
   }

   /**
    * Returns null both for a null client and whenever native code yields null, so a null result
    * alone does not tell which happened; GetLastError only covers the second case.
    */
   public static final VCS_WS_RECSTREAM_INFO DownloadByTime(VCS_WS_Client clientHandle, WCS_WS_RECVIEW_INFO recviewInfo) {
       if (clientHandle != null) {
           return NativeWCSClient.DownloadByTime( clientHandle.nNativeHandle, recviewInfo);
       }
       return null;
    }

    /**
     * Reads the native layer's last error code, so it reflects only calls that reached native code
     * and not the Java-side VCS_WS_ERROR.INVALID_HANDLE result.
     */
    public static final int GetLastError() {
        return NativeWCSClient.GetLastError();
    }

    public static final String GetLastErrorMsg() {
       // One-element array used as an out-parameter for the native call; if native code leaves it
       // unset, msg[0] is still null and null is returned.
       String[] msg = new String[1];
       NativeWCSClient.GetLastErrorMsg2(msg);
       return msg[0];
    }

    public static final String GetSDKVersion() {
        // Same out-parameter pattern as GetLastErrorMsg, and it needs no client, unlike
        // QueryVersion.
        String[] ver = new String[1];
        NativeWCSClient.GetSDKVersion2(ver);
        return ver[0];
    }

    /**
     * Takes no client handle, so there is no null check and the native status is returned as is.
     */
    public static final int Init(VCS_WS_APP_INFO appInfo) {
        return NativeWCSClient.Init(appInfo);
    }

   /**
    * loginReply is the caller's own object handed to native code; with a null client it is left
    * untouched and the result is VCS_WS_ERROR.INVALID_HANDLE.
    */
   public static final int Login(VCS_WS_Client clientHandle, VCS_WS_LOGIN_INFO loginInfo, VCS_WS_LOGIN_REPLY loginReply) {
       if (clientHandle != null) {
           return NativeWCSClient.Login( clientHandle.nNativeHandle, loginInfo, loginReply);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

   /**
    * Same flow as Login, with a token info object in place of the login info; both take the same
    * reply type.
    */
   public static final int LoginWithToken(VCS_WS_Client clientHandle, WCS_WS_LOGIN_TOKEN_INFO loginTokenInfo, VCS_WS_LOGIN_REPLY loginReply) {
       if (clientHandle != null) {
           return NativeWCSClient.LoginWithToken( clientHandle.nNativeHandle, loginTokenInfo, loginReply);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

   /**
    * Only the native status is returned; nothing on the Java side changes, so the wrapper still
    * holds its handle for CloseClient.
    */
   public static final int Logout(VCS_WS_Client clientHandle) {
       if (clientHandle != null) {
           return NativeWCSClient.Logout( clientHandle.nNativeHandle);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

    /**
     * A native handle of 0 means the open failed and is mapped to null. Every other call treats a
     * null client as a no-op or as VCS_WS_ERROR.INVALID_HANDLE, so an unchecked failure shows up later as that
     * code.
     */
    public static final VCS_WS_Client OpenClient(String licence) {
        // The handle is a raw long, and 0L is the only value treated as failure.
        long clienthandle = NativeWCSClient.OpenClient(licence);
        if (clienthandle == 0L) {
            return null;
        }
        return new VCS_WS_Client(clienthandle);
    }

   public static final int OpenDoor(VCS_WS_Client clientHandle, String id, WCS_WS_DOOR_CTRL_PARAM doorCtrlParam) {
       if (clientHandle != null) {
           return NativeWCSClient.OpenDoor( clientHandle.nNativeHandle, id, doorCtrlParam);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

   /**
    * hSpeed and vSpeed are passed through with no range check on the Java side.
    */
   public static final int PTZControlWithSpeed(VCS_WS_Client clientHandle, String id, String ptzAction, int hSpeed, int vSpeed) {
         if (clientHandle != null) {
             return NativeWCSClient.PTZControlWithSpeed( clientHandle.nNativeHandle, id, ptzAction, hSpeed, vSpeed);
         }
         return VCS_WS_ERROR.INVALID_HANDLE;
   }

   /**
    * presetOutList is handed over as given; with a null client it is not touched.
    */
   public static final int PTZGetPresetList(VCS_WS_Client clientHandle, String id, String[] presetOutList) {
       if (clientHandle != null) {
           return NativeWCSClient.PTZGetPresetList( clientHandle.nNativeHandle, id, presetOutList);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

   public static final int PTZPreset(VCS_WS_Client clientHandle, String id, String action, int presetId) {
       if (clientHandle != null) {
           return NativeWCSClient.PTZPreset( clientHandle.nNativeHandle, id, action, presetId);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

   public static final int PTZSetPresetInfo(VCS_WS_Client clientHandle, String id, WCS_WS_PTZ_PRESET_INFO ptzPresetInfo) {
       if (clientHandle != null) {
           return NativeWCSClient.PTZSetPresetInfo( clientHandle.nNativeHandle, id, ptzPresetInfo);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

   /**
    * As with DownloadByTime, a null result can come from a null client or from native code; the
    * returned type is what StopPlayback and ControlPlayback take.
    */
   public static final VCS_WS_RECSTREAM_INFO Playback(VCS_WS_Client clientHandle, WCS_WS_RECVIEW_INFO recviewInfo) {
       if (clientHandle != null) {
           return NativeWCSClient.Playback( clientHandle.nNativeHandle, recviewInfo);
       }
       return null;
   }

   /**
    * The String[] parameters of the query methods are passed to native code as given and are never
    * read or written on the Java side.
    */
   public static final int QueryNodeInPath(VCS_WS_Client clientHandle, String queryParam, String[] sources_out) {
       if (clientHandle != null) {
           return NativeWCSClient.QueryNodeInPath( clientHandle.nNativeHandle, queryParam, sources_out);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

   public static final int QueryNodeWithCond(VCS_WS_Client clientHandle, WCS_WS_QUERY_NODE_COND cond, String[] source_out) {
       if (clientHandle != null) {
           return NativeWCSClient.QueryNodeWithCond( clientHandle.nNativeHandle, cond, source_out);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

   /**
    * deep and queryAllAttr are plain ints passed unchanged; no bounds are checked before the
    * native call.
    */
   public static final int QueryNodesInPath(VCS_WS_Client clientHandle, String type, String path, int deep, int queryAllAttr, String[] devices_out) {
       if (clientHandle != null) {
           return NativeWCSClient.QueryNodesInPath( clientHandle.nNativeHandle, type, path, deep, queryAllAttr, devices_out);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

   public static final int QueryNodesWithCond(VCS_WS_Client clientHandle, WCS_WS_QUERY_NODES_COND cond, String[] devices_out) {
       if (clientHandle != null) {
           return NativeWCSClient.QueryNodesWithCond( clientHandle.nNativeHandle, cond, devices_out);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

    /**
     * startTime and endTime go through as raw longs; nothing here checks that startTime is not
     * after endTime.
     */
    public static final int QueryRecord(VCS_WS_Client clientHandle, String id, long startTime, long endTime, String type, String[] msg) {
         if (clientHandle != null) {
             return NativeWCSClient.QueryRecord( clientHandle.nNativeHandle, id, startTime, endTime, type, msg);
         }
         return VCS_WS_ERROR.INVALID_HANDLE;
    }

    public static final int QueryRecordWithCond(VCS_WS_Client clientHandle, WCS_WS_FIND_RECORD_COND cond, String[] msg) {
          if (clientHandle != null) {
              return NativeWCSClient.QueryRecordWithCond( clientHandle.nNativeHandle, cond, msg);
          }
          return VCS_WS_ERROR.INVALID_HANDLE;
    }

    /**
     * Unlike GetSDKVersion, this needs a client, hands the caller's array to native code and
     * returns the status instead of the string.
     */
    public static final int QueryVersion(VCS_WS_Client clientHandle, String[] ver) {
       if (clientHandle != null) {
           return NativeWCSClient.QueryVersion( clientHandle.nNativeHandle, ver);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

   /**
    * Returns the stream type that StopRealPlay takes; null on a null client, as with the other
    * object-returning calls.
    */
   public static final VCS_WS_STREAM_INFO RealPlay(VCS_WS_Client clientHandle, WCS_WS_PREVIEW_INFO previewInfo) {
         if (clientHandle != null) {
             return NativeWCSClient.RealPlay( clientHandle.nNativeHandle, previewInfo);
         }
         return null;
    }

    public static final int RejectCall(VCS_WS_Client clientHandle, WCS_WS_CALL_REJECT_PARAM callRejectParam) {
         if (clientHandle != null) {
             return NativeWCSClient.RejectCall( clientHandle.nNativeHandle, callRejectParam);
         }
         return VCS_WS_ERROR.INVALID_HANDLE;
    }

    /**
     * Takes no client and does nothing to any VCS_WS_Client wrappers on the Java side.
     */
    public static final void Release() {
        NativeWCSClient.Release();
    }

    /**
     * Void and silent on a null client, like SetListener.
     */
    public static final void RemoveListener(VCS_WS_Client clientHandle) {
       if (clientHandle != null) {
           NativeWCSClient.RemoveListener( clientHandle.nNativeHandle);
           return;
       }
    }

   /**
    * method, msg and timeout go to native code unchanged; msg is the caller's array and is not
    * read here.
    */
   public static final int RequestByJson(VCS_WS_Client clientHandle, String method, String[] msg, int timeout) {
       if (clientHandle != null) {
           return NativeWCSClient.RequestByJson( clientHandle.nNativeHandle, method, msg, timeout);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
   }

    public static final void SetClientTimeout(VCS_WS_Client clientHandle, int timeout) {
       if (clientHandle != null) {
           NativeWCSClient.SetClientTimeout( clientHandle.nNativeHandle, timeout);
           return;
       }
    }

 /**
  * The wrapper itself is passed as a third argument next to the listener, so native code receives
  * the Java object and not only its handle.
  */
 public static final void SetListener(VCS_WS_Client clientHandle, VCS_WS_ClientListener listener) {
        if (clientHandle != null) {
            NativeWCSClient.SetListener( clientHandle.nNativeHandle, listener, clientHandle);
            return;
        }
    }

    public static final void SetLogLevel(int level) {
         NativeWCSClient.SetLogLevel(level);
    }

   /**
    * Silent on a null client; interval is passed unchanged.
    */
   public static final void SetReconnect(VCS_WS_Client clientHandle, int interval) {
       if (clientHandle != null) {
           NativeClient.SetReconnect( clientHandle.nNativeHandle, interval);
           return;
       }
    }

    /**
     * The returned info type is what VoiceComSendData and StopVoiceCom take; null here may mean a
     * null client or a null native result.
     */
    public static final WCS_WS_VOICECOM_INFO StartVoiceCom(VCS_WS_Client clientHandle, WCS_WS_VOICECOM_PARAM voiceCom) {
         if (clientHandle != null) {
             return NativeWCSClient.StartVoiceCom( clientHandle.nNativeHandle, voiceCom);
         }
         return null;
    }

    /**
     * Takes a VCS_WS_RECSTREAM_INFO, the type DownloadByTime returns.
     */
    public static final int StopDownload(VCS_WS_Client clientHandle, VCS_WS_RECSTREAM_INFO recStream) {
       if (clientHandle != null) {
           return NativeWCSClient.StopDownload( clientHandle.nNativeHandle, recStream);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
    }

    public static final int StopPlayback(VCS_WS_Client clientHandle, VCS_WS_RECSTREAM_INFO recStream) {
       if (clientHandle != null) {
           return NativeWCSClient.StopPlayback( clientHandle.nNativeHandle, recStream);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
    }

    public static final int StopRealPlay(VCS_WS_Client clientHandle, VCS_WS_STREAM_INFO streamInfo) {
       if (clientHandle != null) {
           return NativeWCSClient.StopRealPlay( clientHandle.nNativeHandle, streamInfo);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
    }

    public static final int StopVoiceCom(VCS_WS_Client clientHandle, WCS_WS_VOICECOM_INFO voiceCom) {
           if (clientHandle != null) {
               return NativeWCSClient.StopVoiceCom( clientHandle.nNativeHandle, voiceCom);
           }
           return VCS_WS_ERROR.INVALID_HANDLE;
    }

 /**
  * The session object belongs to the caller and is handed to native code; the four Subscribe
  * methods share this shape and differ only in the parameter type.
  */
 public static final int SubscribeAlarm(VCS_WS_Client clientHandle, WCS_WS_SUBSCRIBE_ALARM_PARAM param, WCS_WS_SUBSCRIBE_SESSION session) {
         if (clientHandle != null) {
             return NativeWCSClient.SubscribeAlarm( clientHandle.nNativeHandle, param, session);
         }
         return VCS_WS_ERROR.INVALID_HANDLE;
    }

    public static final int SubscribeDevice(VCS_WS_Client clientHandle, WCS_WS_SUBSCRIBE_DEVICE_PARAM param, WCS_WS_SUBSCRIBE_SESSION session) {
          if (clientHandle != null) {
              return NativeWCSClient.SubscribeDevice( clientHandle.nNativeHandle, param, session);
          }
          return VCS_WS_ERROR.INVALID_HANDLE;
    }

    public static final int SubscribeEvent(VCS_WS_Client clientHandle, WCS_WS_SUBSCRIBE_EVENT_PARAM param, WCS_WS_SUBSCRIBE_SESSION session) {
           if (clientHandle != null) {
               return NativeWCSClient.SubscribeEvent( clientHandle.nNativeHandle, param, session);
           }
           return VCS_WS_ERROR.INVALID_HANDLE;
    }

    public static final int SubscribeResource(VCS_WS_Client clientHandle, WCS_WS_SUBSCRIBE_RESOURCE_PARAM param, WCS_WS_SUBSCRIBE_SESSION session) {
            if (clientHandle != null) {
                return NativeWCSClient.SubscribeResource( clientHandle.nNativeHandle, param, session);
            }
            return VCS_WS_ERROR.INVALID_HANDLE;
    }

   /**
    * sessionId is a raw long; no link to any WCS_WS_SUBSCRIBE_SESSION is checked on the Java side.
    */
   public static final int Unsubscribe(VCS_WS_Client clientHandle, long sessionId) {
       if (clientHandle != null) {
           return NativeWCSClient.Unsubscribe(  clientHandle.nNativeHandle, sessionId);
       }
       return VCS_WS_ERROR.INVALID_HANDLE;
    }

    /**
     * nDataLen is passed separately from data and is not compared with data.length here; nFlag
     * goes through unchanged.
     */
    public static final int VoiceComSendData(VCS_WS_Client clientHandle, WCS_WS_VOICECOM_INFO voiceComInfo, VCS_WS_FRAME_INFO vFrame, byte[] data, int nDataLen, int nFlag) {
            if (clientHandle != null) {
                return NativeWCSClient.VoiceComSendData( clientHandle.nNativeHandle, voiceComInfo, vFrame, data, nDataLen, nFlag);
            }
            return VCS_WS_ERROR.INVALID_HANDLE;
    }

    static {
        // Runs once when the class is first initialized, before any native method can be called;
        // if the library cannot be found, class initialization fails and later uses of the class
        // fail too.
        System.loadLibrary("VCS_WS_Client");
    }
}
