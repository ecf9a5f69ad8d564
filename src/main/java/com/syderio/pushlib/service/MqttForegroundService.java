/*
 * Keeps a MailboxMqttConnector alive inside a foreground service that is driven by intents. The
 * static start, addTopics and stop helpers each send an action to onStartCommand. onCreate posts
 * the ongoing notification before any intent is handled. Start requests and null-intent restarts
 * call startMqtt, topic additions run on a single worker thread, and stop tears the connection
 * down and ends the service. startMqtt keeps a connector that is already connected; otherwise it
 * replaces it with a new one configured from PushConfigProvider and connects.
 */
package com.syderio.pushlib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.syderio.pushlib.MailboxMqttConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 前台 MQTT 保活服务：
 * 1. Android O+ 使用 startForegroundService 启动
 * 2. 添加 topic 时的 MQTT 操作在独立线程执行，不阻塞主线程
 * 3. 返回 START_STICKY，系统杀掉后尝试重建
 */
public class MqttForegroundService extends Service {

    /**
     * Action strings that onStartCommand compares against; any other action, including
     * ACTION_START, falls through to startMqtt.
     */
    public static final String ACTION_START      = "com.syderio.pushlib.action.START_MQTT";
    public static final String ACTION_ADD_TOPICS = "com.syderio.pushlib.action.ADD_TOPICS";
    public static final String ACTION_STOP       = "com.syderio.pushlib.action.STOP_MQTT";

    /**
     * createNotificationChannel and buildNotification must use this same ID, or the notification
     * on O+ has no channel.
     */
    private static final String CHANNEL_ID = "mailbox_mqtt_channel_v2";
    /**
     * Passed to startForeground so the ongoing notification has a fixed identity.
     */
    private static final int NOTIFICATION_ID = 9527;
    private static final String TAG = "MailboxMqttSvc";
    /**
     * addTopics writes this extra and onStartCommand reads it back.
     */
    private static final String EXTRA_TOPICS = "extra_topics";

    /** 独立线程执行添加 topic 时的 MQTT 操作 */
    private final ExecutorService mTopicExecutor = Executors.newSingleThreadExecutor();

    /**
     * The single connector this service owns; it is null before startMqtt and after stopMqtt.
     */
    private MailboxMqttConnector mConnector;

    // ── 公共静态入口 ────────────────────────────────────────────────────

    public static void start(Context context) {
        Intent intent = new Intent(context, MqttForegroundService.class);
        intent.setAction(ACTION_START);
        // On O+ a service started this way must call startForeground promptly, which onCreate
        // does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void addTopics(Context context, List<String> topics) {
        Intent intent = new Intent(context, MqttForegroundService.class);
        intent.setAction(ACTION_ADD_TOPICS);
        if (topics != null) {
            // The list is copied into an ArrayList because the extra API takes that type; with
            // null topics the extra is absent and the worker receives null.
            intent.putStringArrayListExtra(EXTRA_TOPICS, new ArrayList<>(topics));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, MqttForegroundService.class);
        intent.setAction(ACTION_STOP);
        // Sent with plain startService on every API level.
        context.startService(intent);
    }

    // ── Service 生命周期 ────────────────────────────────────────────────

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel(); // 必须在 startForeground 前完成
        // Runs once per service instance, so the notification is up before any command is handled.
        startForeground(NOTIFICATION_ID, buildNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY service recreated by the system gets a null intent, so this reconnects
        // with the cached parameters.
        if (intent == null) {
            startMqtt();
            return START_STICKY;
        }
        String action = intent.getAction();
        if (ACTION_STOP.equals(action)) {
            stopMqtt();
            stopForeground(true);
            stopSelf();
            // START_NOT_STICKY keeps the system from recreating the service after this stop.
            return START_NOT_STICKY;
        } else if (ACTION_ADD_TOPICS.equals(action)) {
            // Null when the sender passed no topics.
            final List<String> topics = intent.getStringArrayListExtra(EXTRA_TOPICS);
            // MQTT 操作移到独立线程，切勿在主线程执行
            mTopicExecutor.execute(() -> {
                // Reads the field once so the checks and the subscribe call use the same
                // connector.
                MailboxMqttConnector c = mConnector;
                if (c == null) {
                    // A fresh connector takes its topics from PushConfigProvider, not from this
                    // intent's list.
                    startMqtt();
                } else if (!c.isConnected() && !c.isConnecting()) {
                    // 断线重连，走 connect() 重连流程
                    startMqtt();
                } else {
                    // Reached only while the connector is connected or connecting.
                    c.subscribeTopics(topics);
                }
            });
            return START_STICKY;
        } else {
            // Covers ACTION_START and any unrecognized action.
            startMqtt();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cancels queued topic work and interrupts a running task before the connector is dropped.
        mTopicExecutor.shutdownNow();
        stopMqtt();
        super.onDestroy();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only driven by start intents.
        return null;
    }

    // ── 内部实现 ────────────────────────────────────────────────────────

    private void startMqtt() {
        // Only a connected connector is kept; one that is still connecting is disconnected and
        // replaced here.
        if (mConnector != null && mConnector.isConnected()) return;
        if (mConnector != null) {
            mConnector.disconnect();
            mConnector = null;
        }
        mConnector = new MailboxMqttConnector(this);
        // Does nothing when no broker URL is cached, and connect still runs.
        PushConfigProvider.applyTokenIfAvailable(mConnector);
        mConnector.connect();
    }

    private void stopMqtt() {
        if (mConnector != null) {
            mConnector.disconnect();
            mConnector = null;
        }
    }

    private void createNotificationChannel() {
        // Channels exist only on O+; IMPORTANCE_MIN keeps the ongoing notification as quiet as
        // possible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "家校信箱服务",
                    NotificationManager.IMPORTANCE_MIN
            );
            channel.setShowBadge(false);
            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) nm.createNotificationChannel(channel);
        }
    }

    private Notification buildNotification() {
        // The priority setting applies on pre-O devices, where channel importance does not exist.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("家校信箱")
                .setContentText("消息服务运行中")
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .build();
    }
}
