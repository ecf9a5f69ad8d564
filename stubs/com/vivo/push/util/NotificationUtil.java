// Plain stand-in for the vivo push SDK's NotificationUtil (not served): whether the app may post
// notifications.
package com.vivo.push.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationUtil {
    private NotificationUtil() {
    }

    public static boolean areNotificationsEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
