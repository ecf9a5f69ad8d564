// Plain stand-in for the vivo push SDK's PushClientManager (not served): the call throttle the
// project's own guide code asks.
package com.vivo.push;

import android.os.SystemClock;

public class PushClientManager {
    /** Shortest time between two throttled calls. */
    public static final long MIN_CALL_INTERVAL_MS = 2000;
    private static final PushClientManager INSTANCE = new PushClientManager();

    public static PushClientManager getInstance() {
        return INSTANCE;
    }

    /** Whether a call may go ahead, given the elapsed-realtime of the last accepted one (0: none). */
    public static boolean isCallAllowed(long lastCallTime) {
        return lastCallTime == 0 || SystemClock.elapsedRealtime() - lastCallTime >= MIN_CALL_INTERVAL_MS;
    }
}
