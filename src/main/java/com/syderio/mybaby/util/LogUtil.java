/*
 * Each method forwards to android.util.Log at its own level; log, d and debug make the same debug
 * call, and String.valueOf turns a null message into the text "null".
 */
package com.syderio.mybaby.util;

import android.util.Log;

/**
 * Logcat output under the caller's tag.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        // The throwable's toString becomes the message, and the throwable itself is passed on so
        // its stack trace is logged as well.
        Log.e(tag, String.valueOf(tr), tr);
    }
}
