/*
 * Posts one high-priority system notification for a new chat message. Tapping it opens the
 * conversation list activity, or ChatRouter's chat page intent if that list intent cannot be set
 * up. On Android O and later the channel is registered before each post and the builder is tied to
 * it. An empty group name or content falls back to a default text. A null context or empty groupId
 * posts nothing.
 */
package com.syderio.mailbox.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.syderio.mailbox.R;

/**
 * 简单的系统通知封装：收到新消息时显示一条带图标的通知，点击进入会话列表页。
 */
public final class MailboxChatNotifier {

    private static final String TAG = "MailboxNotifier";
    /**
     * Fixed id, so each new message replaces the notification shown before instead of stacking
     * another.
     */
    private static final int NOTIFICATION_ID = 5201;
    private static final String CHANNEL_ID = "mailbox_chat_msg";

    private MailboxChatNotifier() {}

    public static void showNotification(Context context,
                                        String groupId,
                                        String groupName,
                                        String groupType,
                                        String convId,
                                        String fromUid,
                                        String content) {
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }

        // Creating a channel whose id already exists does not add a second one, so doing it on
        // every call does not pile up channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID, "聊聊消息",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            channel.enableVibration(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            nm.createNotificationChannel(channel);
        }

        String title = TextUtils.isEmpty(groupName) ? "新消息" : groupName;
        String text = TextUtils.isEmpty(content) ? "你收到一条新消息" : content;

        // 点击通知进入 ChatGroupListActivity（会话列表页）；设置失败时退回到会话页 Intent。
        Intent contentIntent = new Intent(Intent.ACTION_MAIN);
        try {
            contentIntent.setClassName(context, context.getPackageName() + ".ui.activity.ChatGroupListActivity");
        } catch (Exception ex) {
            // The fallback is ChatRouter's intent, which is null when context or groupId is
            // missing; the null check below handles that case.
            contentIntent = ChatRouter.openPendingIntent(context, groupId, groupName, groupType, convId, fromUid);
        }
        if (contentIntent == null) {
            return;
        }
        // Android M and later get an immutable PendingIntent; older versions update the extras of
        // a matching existing one instead.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent contentPI = PendingIntent.getActivity(
                context, (int) System.currentTimeMillis(), contentIntent, flags);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.ic_stat_mailbox)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentPI)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        // Category, priority and default sound and vibration mainly matter before Android O; from
        // O on, the channel's importance and vibration setting govern.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(Notification.CATEGORY_MESSAGE);
            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }
        // Any failure while posting is caught here, so a notification problem never reaches the
        // caller.
        try {
            nm.notify(NOTIFICATION_ID, builder.build());
            String message = "已弹系统通知: groupId=" + groupId
                    + ", convId=" + convId + ", groupName=" + title + ", content=" + text;
        } catch (Exception ex) {
            String message = "弹系统通知失败: groupId=" + groupId;
        }
    }
}
