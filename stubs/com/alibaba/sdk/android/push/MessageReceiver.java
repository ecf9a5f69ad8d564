// Plain stand-in for Aliyun EMAS push's MessageReceiver (not served): the callbacks the push
// service would deliver. Nothing delivers them in this build.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    /**
     * Empty, so none of the callbacks below ever runs; the real receiver passes push intents to
     * them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** Whether the SDK should show a notification that arrives while the app is open. */
    public boolean showNotificationNow(Context context, Map<String, String> extraMap) {
        return true;
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
