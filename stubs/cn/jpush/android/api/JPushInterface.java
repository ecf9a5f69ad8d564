// Plain stand-in for JPush (cn.jpush.android, not served; a push service SDK): there is no push
// connection in this build. init() records that it was called; alias queries get no answer.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean initialized;

    private JPushInterface() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The answer would come through JPushMessageReceiver.onAliasOperatorResult; none comes here. */
    public static void getAlias(Context context, int sequence) {
    }
}
