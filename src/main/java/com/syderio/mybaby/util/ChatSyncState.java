/*
 * All three fields are static and shared across the process. setUserSig updates isReady at once
 * but leaves isConnected alone; only refresh() and clear() change isConnected.
 */
package com.syderio.mybaby.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * State of the group chat login kept for the chat screens: the user signature the home data or
 * the signature request delivered, whether one is there, and whether the network was up at the
 * last check. Logging out clears it.
 */
public class ChatSyncState {

    /** User signature for the chat service. */
    public static String timUserSig;
    /** True while a signature is held. */
    public static boolean isReady;
    /** Network state at the last {@link #refresh()}. */
    public static boolean isConnected;

    /**
     * Re-reads the state: ready when a signature is held, connected when the network is up.
     */
    public static void refresh() {
        // A null or empty signature counts as not ready.
        isReady = !TextUtils.isEmpty(timUserSig);
        isConnected = NetworkUtils.isConnected();
    }

    public static void setUserSig(String userSig) {
        timUserSig = userSig;
        // This uses the same emptiness rule as refresh(), so the two methods never disagree about
        // one signature.
        isReady = !TextUtils.isEmpty(userSig);
    }

    /** Forgets the signature and the connection state. */
    public static void clear() {
        timUserSig = null;
        isReady = false;
        isConnected = false;
    }
}
