// Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica.mobileffmpeg, not served; the real one runs
// the native FFmpeg library). This build has no FFmpeg, so no command is run: execute() returns
// Config.RETURN_CODE_FAILURE and executeAsync() reports it, and the callers keep the original
// file.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final String TAG = "mobile-ffmpeg";
    private static final AtomicLong NEXT_ID = new AtomicLong(3000);

    private FFmpeg() {
    }

    public static int execute(String command) {
        Log.w(TAG, "FFmpeg is not available in this build; not run: " + command);
        return Config.RETURN_CODE_FAILURE;
    }

    /**
     * execute runs on the caller's thread and only the callback is deferred; mobile-ffmpeg runs
     * commands in the background.
     */
    public static long executeAsync(String command, ExecuteCallback callback) {
        final long id = NEXT_ID.incrementAndGet();
        final int rc = execute(command);
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.apply(id, rc));
        return id;
    }

    /** Nothing runs, so there is nothing to cancel. */
    public static void cancel() {
    }
}
