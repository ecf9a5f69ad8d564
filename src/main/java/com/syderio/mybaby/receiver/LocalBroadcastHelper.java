package com.syderio.mybaby.receiver;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-process broadcasts (the custom push messages MyReceiver forwards to the open screens).
 */
public class LocalBroadcastHelper {

    private LocalBroadcastHelper() {
    }

    public static LocalBroadcastManager getInstance(Context context) {
        // This always passes the application context, so every caller gets the one process-wide
        // manager.
        return LocalBroadcastManager.getInstance(context.getApplicationContext());
    }
}
