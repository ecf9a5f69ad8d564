// Plain stand-in for JShare's Logger (not served): debug log lines.
package cn.jiguang.share.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void dd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
