/*
 * Posts and cancels system notifications through the platform notification service reached via the
 * app context. showNotification registers a high-importance channel on API 26 and above, then
 * builds a big-text notification whose tap launches the caller's intent in a new task, and posts
 * it under notifyId. cancelNotification removes only one fixed id. Both methods swallow every
 * exception, so a failure leaves no notification and reports nothing.
 */
package com.syderio.mybaby.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.syderio.mybaby.R;
import com.syderio.mybaby.app.base.BaseApp;

public class NotificationHelper {
    /**
     * Looks the service up again on each call; the result can be null, which showNotification
     * checks before doing anything.
     */
    private static NotificationManager getNotificationManager() {
        return (NotificationManager) BaseApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 撤销通知
     */
    public static void cancelNotification() {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(BaseApp.getContext());
            // Removes only id 520; anything posted by showNotification under a different notifyId
            // stays visible.
            notificationManager.cancel(520);
        } catch (Exception e) {
        }
    }

    /**
     * 显示通知
     */
    public static void showNotification(String title, String content, Intent intent, int notifyId) {
        try {
            NotificationManager notificationManager = getNotificationManager();
            if (notificationManager == null) return;

            // Channels exist only from API 26, and the builder below refers to this channel by id,
            // so it has to be registered first; registering the same id again on later calls is
            // accepted by the platform.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        "push_business",
                        "校园通知",
                        NotificationManager.IMPORTANCE_HIGH
                );
                channel.setDescription("观察记录、成长档案等校园业务消息通知");
                notificationManager.createNotificationChannel(channel);
            }

            // If both are empty, the body stays empty while the title falls back to the fixed app
            // label below; for example title "Hi" with empty content shows "Hi" twice.
            if(TextUtils.isEmpty(content)){
                content = title ; // 内容为空时使用标题
            }

            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(BaseApp.getContext(), "push_business");
            } else {
                builder = new Notification.Builder(BaseApp.getContext());
            }

            builder.setContentTitle(TextUtils.isEmpty(title) ? "示例家长版" :title );
            builder.setContentText(content);
            builder.setStyle(new Notification.BigTextStyle().bigText(content));
            builder.setSmallIcon(R.drawable.icon_app_logo);
            builder.setAutoCancel(true);
            builder.setPriority(Notification.PRIORITY_MAX); // 设置通知优先级为最高
            // A null intent throws here; the catch below swallows it and nothing is posted.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // notifyId doubles as the request code, so each id keeps its own PendingIntent, and
            // FLAG_UPDATE_CURRENT refreshes the extras of one that already exists; from API 31 a
            // mutability flag is mandatory.
            PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                    PendingIntent.getActivity(BaseApp.getContext(), notifyId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
                    :
                    PendingIntent.getActivity(BaseApp.getContext(), notifyId, intent,PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // 为低版本设置默认声音和震动
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Below API 26 sound and vibration come from these defaults; on newer versions
                // they follow the channel's importance.
                notification.defaults = Notification.DEFAULT_ALL;
            }
            notificationManager.notify(notifyId, notification);
        } catch (Exception e) {
        }
    }

}
