// Stand-in for XUtil's NetworkUtils (not served): whether a network connection is up, asked
// through AndroidUtilCode's NetworkUtils.
package com.xuexiang.xutil.net;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable() {
        return com.blankj.utilcode.util.NetworkUtils.isConnected();
    }
}
