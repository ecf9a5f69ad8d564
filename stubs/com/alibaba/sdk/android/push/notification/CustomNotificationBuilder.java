// Plain stand-in for Aliyun EMAS push's CustomNotificationBuilder (not served): the notification
// styles registered by id.
package com.alibaba.sdk.android.push.notification;

import android.util.SparseArray;

public class CustomNotificationBuilder {
    private static final CustomNotificationBuilder INSTANCE = new CustomNotificationBuilder();
    private final SparseArray<BasicCustomPushNotification> styles = new SparseArray<>();

    public static CustomNotificationBuilder getInstance() {
        return INSTANCE;
    }

    public boolean setCustomNotification(int id, BasicCustomPushNotification notification) {
        if (notification == null) return false;
        styles.put(id, notification);
        return true;
    }

    public BasicCustomPushNotification getCustomNotification(int id) {
        return styles.get(id);
    }
}
