// Plain stand-in for HeyTap (OPPO) push's HeytapPushManager (not served; a push service SDK):
// init() records that it was called; there is no push channel in this build.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    private static boolean initialized;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
