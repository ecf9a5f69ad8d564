// Plain stand-in for the vivo push SDK's ClientInfoUtil (not served): a short description of the
// device sent with push requests.
package com.vivo.push.util;

import android.os.Build;

public final class ClientInfoUtil {
    private ClientInfoUtil() {
    }

    public static String getClientInfo() {
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.SDK_INT;
    }
}
