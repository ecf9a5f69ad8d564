// Plain stand-in for the vivo push SDK's LogUtil (not served).
package com.vivo.push.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "VivoPush";

    private LogUtil() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
