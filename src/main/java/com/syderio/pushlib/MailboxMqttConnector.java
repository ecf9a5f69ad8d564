/*
 * Keeps one Paho MQTT async client, which connects to a broker on a background thread, subscribes
 * the configured topic list each time a connection completes, and posts Connected, Disconnected
 * and MessageReceived events on the default EventBus. Callers store broker, client id,
 * credentials, QoS and topics with setConnectParams or setTopics, then call connect. A failed
 * attempt hands over to scheduleRetry, which backs off from 3 to 30 seconds and calls connect
 * again until an attempt succeeds or disconnect clears the retry flag. A generation counter and an
 * in-progress flag with a start time let an attempt stuck past 30 seconds be discarded and
 * rebuilt. These flags are shared by caller threads, the connect thread, the retry thread and Paho
 * callback threads.
 */
package com.syderio.pushlib;

import android.content.Context;
import android.text.TextUtils;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.greenrobot.eventbus.EventBus;

public class MailboxMqttConnector {

    private static final String TAG = "MailboxMqtt";
    private final Context mContext;
    private String mBrokerUrl;
    private String mClientId;
    private String mUsername;
    private String mPassword;
    /**
     * QoS used for every subscribe, both in connectComplete and in subscribeTopics.
     */
    private int mQos = 1;
    /**
     * Topics subscribed on every connectComplete; replaced by setTopics and setConnectParams, and
     * appended to by subscribeTopics.
     */
    private List<String> mTopics = new ArrayList<>();
    private MqttAsyncClient mMqttClient;
    /**
     * Set true by connectComplete and messageArrived, and false by connectionLost,
     * forceResetConnecting and disconnect; connect skips a new attempt while it is true.
     */
    private volatile boolean mConnected = false;
    /**
     * Topics acknowledged in the current session. Cleared at each connectComplete, because a clean
     * session starts with no server-side subscriptions. subscribeTopics reads it to skip
     * duplicates.
     */
    private final Set<String> mSubscribedTopics = new HashSet<>();
    /**
     * A single thread runs every delayed retry, so two retry bodies never run at once.
     */
    private final ScheduledExecutorService mRetryScheduler =
            Executors.newSingleThreadScheduledExecutor();
    /**
     * True from connect until an attempt of the current generation succeeds or disconnect is
     * called; queued retries exit once it is false.
     */
    private volatile boolean mRetrying = false;
    /**
     * Next backoff delay in seconds. It runs 3, 6, 12, 24, then stays at 30, and is reset to 3 on
     * success or disconnect.
     */
    private volatile int mRetryDelaySec = 3;
    /**
     * Prevents a second connect thread while one runs; set before the thread starts and cleared in
     * its finally block.
     */
    private final AtomicBoolean mConnecting = new AtomicBoolean(false);
    /**
     * Start time of the running attempt in wall-clock milliseconds, 0 when none; isConnectingStuck
     * compares it with CONNECTING_TIMEOUT_MS.
     */
    private volatile long mConnectingSince = 0;
    private static final long CONNECTING_TIMEOUT_MS = 30_000;
    /**
     * Raised by each connect and each forced reset; a connect thread whose captured value no
     * longer matches treats its own result as superseded.
     */
    private volatile long mConnectGen = 0;
    /**
     * Allows at most one queued retry task at a time.
     */
    private final AtomicBoolean mRetryPending = new AtomicBoolean(false);

    public MailboxMqttConnector(Context context) {
        // Keeping the application context avoids tying this object's lifetime to a shorter-lived
        // context.
        mContext = context.getApplicationContext();
    }

    /**
     * 创建信任所有证书的 SSLSocketFactory
     */
    private SSLSocketFactory createTrustAllSslSocketFactory() {
        try {
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            return sc.getSocketFactory();
        } catch (Exception e) {
            return (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
    }

    /**
     * 实际执行 MQTT 连接（同步方法，在子线程中调用）
     */
    private void doConnect() throws MqttException {
        // Any previous client is forcibly disconnected and closed before a new one is built;
        // errors are ignored, since the old client may already be closed.
        if (mMqttClient != null) {
            try {
                mMqttClient.disconnectForcibly(500, 500);
            } catch (Exception ignored) {
            }
            try {
                mMqttClient.close();
            } catch (Exception ignored) {
            }
        }
        try {
            // MemoryPersistence holds in-flight QoS state only in memory, so nothing survives a
            // process restart.
            mMqttClient = new MqttAsyncClient(mBrokerUrl, mClientId, new MemoryPersistence());
        } catch (MqttException e) {
            String msg = "创建 MqttClient 失败: broker=" + mBrokerUrl + ", clientId=" + mClientId;
            // Rethrown so that the catch in connect's thread starts the backoff.
            throw e;
        }
        MqttConnectOptions opts = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions, which is why connectComplete
        // resubscribes every topic after the first connect and after each reconnect.
        opts.setCleanSession(true);
        opts.setKeepAliveInterval(60);
        opts.setConnectionTimeout(10);
        // Paho reconnects a dropped link on its own and calls connectComplete with reconnect=true;
        // this path does not use scheduleRetry.
        opts.setAutomaticReconnect(true);
        opts.setMaxInflight(200);
        // Null or empty credentials are left unset, so the connect carries no user name or
        // password.
        if (!TextUtils.isEmpty(mUsername)) {
            opts.setUserName(mUsername);
        }
        if (!TextUtils.isEmpty(mPassword)) {
            opts.setPassword(mPassword.toCharArray());
        }
        if (mBrokerUrl != null && mBrokerUrl.startsWith("ssl://")) {
            opts.setSocketFactory(createTrustAllSslSocketFactory());
            String _sslMsg = "已启用自签名证书放行（Trust all）: broker=" + mBrokerUrl;
        }
        // The callback is set before connect, so the first connectComplete is not missed.
        mMqttClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                String msg = "MQTT connectComplete: reconnect=" + reconnect + ", serverURI=" + serverURI;
                // Runs after the first connect and after each automatic reconnect. Topics are
                // subscribed one by one, blocking on each acknowledgement. A topic that fails is
                // left out of mSubscribedTopics, so a later subscribeTopics call tries it again.
                // Connected is posted even if some subscribes failed.
                mConnected = true;
                mSubscribedTopics.clear();
                for (String t : mTopics) {
                    if (TextUtils.isEmpty(t)) {
                        continue;
                    }
                    try {
                        mMqttClient.subscribe(t, mQos).waitForCompletion();
                        mSubscribedTopics.add(t);
                        String subMsg = "connectComplete 订阅成功: topic=" + t + ", qos=" + mQos;
                    } catch (MqttException e) {
                        String failMsg = "connectComplete 订阅失败: topic=" + t;
                    }
                }
                EventBus.getDefault().post(new MailboxMqttEvent.Connected());
            }

            @Override
            public void connectionLost(Throwable cause) {
                String msg = "MQTT 连接丢失: clientId=" + mClientId + ", cause=" + cause;
                // Only the flag and an event are updated here; recovery is left to Paho's
                // automatic reconnect.
                mConnected = false;
                EventBus.getDefault().post(new MailboxMqttEvent.Disconnected());
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String payload = new String(message.getPayload());
                String msg = "收到消息: topic=" + topic + ", qos=" + message.getQos() + ", retained=" + message.isRetained() + ", payload=" + payload;
                // Any arriving message also sets the connected flag back to true.
                mConnected = true;
                EventBus.getDefault().post(new MailboxMqttEvent.MessageReceived(topic, payload));
            }

            @Override
            public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) {
            }
        });
        String connectMsg = "连接家校信箱 MQTT: broker=" + mBrokerUrl + ", clientId=" + mClientId;
        try {
            // Blocks for up to the 10-second connection timeout. Because the callback is already
            // set, connectComplete may subscribe before this returns.
            mMqttClient.connect(opts).waitForCompletion();
        } catch (MqttException e) {
            String failMsg = "连接失败: broker=" + mBrokerUrl + ", clientId=" + mClientId;
            throw e;
        }
        String successMsg = "连接成功: broker=" + mBrokerUrl + ", clientId=" + mClientId;
    }

    /**
     * 强制重置连接中状态。
     */
    private void forceResetConnecting() {
        // Raising the generation makes the hung thread treat a late success as superseded. Nulling
        // the client leaves doConnect nothing to tear down.
        mConnectGen++;
        mConnecting.set(false);
        mConnectingSince = 0;
        mConnected = false;
        try {
            if (mMqttClient != null) {
                mMqttClient.disconnectForcibly(1000, 1000);
                mMqttClient.close();
            }
        } catch (Exception ignored) {
        }
        mMqttClient = null;
        mSubscribedTopics.clear();
    }

    private boolean isConnectingStuck() {
        // Example: an attempt started at 1,000,000 ms and checked at 1,030,001 ms has run 30,001
        // ms, which is over 30,000, so it is stuck. A value of 0 means idle and is never stuck.
        return mConnectingSince != 0
                && (System.currentTimeMillis() - mConnectingSince) > CONNECTING_TIMEOUT_MS;
    }

    /**
     * 指数退避重试调度
     */
    private void scheduleRetry() {
        // Does nothing once disconnect or a successful attempt has cleared mRetrying.
        if (!mRetrying) return;
        // The compare-and-set stops the connect thread's failure path and the task's own
        // reschedule from queueing two tasks.
        if (!mRetryPending.compareAndSet(false, true)) return;
        int delay = mRetryDelaySec;
        // The current delay is used now and the doubled value is stored, giving waits of 3, 6, 12,
        // 24, 30, 30 seconds.
        mRetryDelaySec = Math.min(mRetryDelaySec * 2, 30);
        String msg = "MQTT 连接失败，将在 " + delay + "s 后自动重试: broker=" + mBrokerUrl;
        mRetryScheduler.schedule(() -> {
            // Cleared first so that the reschedule at the end can pass the compare-and-set.
            mRetryPending.set(false);
            if (!mRetrying) return;
            if (mConnecting.get() && isConnectingStuck()) {
                forceResetConnecting();
            }
            if (!isConnected()) {
                // connect only starts a thread, so the check below normally still sees false and
                // queues the next task. The connect thread's own failure then finds a task pending
                // and queues none.
                connect();
            }
            if (mRetrying && !isConnected()) {
                scheduleRetry();
            }
        }, delay, TimeUnit.SECONDS);
    }

    public void connect() {
        // Returns early when connected, or when an attempt is running and is not yet stuck. An
        // attempt stuck past 30 seconds is reset and replaced.
        if (mConnected || mConnecting.get()) {
            if (!mConnected && mConnecting.get() && isConnectingStuck()) {
                forceResetConnecting();
            } else {
                return;
            }
        }
        String connectParams = "connect 入参: broker=" + mBrokerUrl + ", clientId=" + mClientId + ", qos=" + mQos + ", mTopics=" + mTopics;
        // Without a broker URL and a client id no attempt starts.
        if (TextUtils.isEmpty(mBrokerUrl) || TextUtils.isEmpty(mClientId)) {
            return;
        }
        mConnecting.set(true);
        mConnectingSince = System.currentTimeMillis();
        // Set before the thread starts, so that a failure can schedule retries.
        mRetrying = true;
        final long gen = ++mConnectGen;
        new Thread(() -> {
            try {
                doConnect();
                // Only the newest generation ends the retry cycle and resets the delay to 3
                // seconds.
                if (gen == mConnectGen) {
                    mRetrying = false;
                    mRetryDelaySec = 3;
                } else {
                    String _closeMsg = "连接已被重建作废，关闭本连接: gen=" + gen;
                    try {
                        if (mMqttClient != null) {
                            mMqttClient.disconnectForcibly(1000, 1000);
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e) {
                // Any failure in doConnect, whether creating the client or connecting it, starts
                // the backoff.
                scheduleRetry();
            } finally {
                // Runs on success and on failure, so a later connect is allowed either way.
                mConnecting.set(false);
                mConnectingSince = 0;
            }
        }, "MailboxMqttConnect").start();
    }

    public void disconnect() {
        // Stops the retry chain; a task already queued exits at its mRetrying check. The client is
        // closed, but the reference is kept, and the next doConnect closes it again while ignoring
        // errors.
        mRetrying = false;
        mRetryDelaySec = 3;
        String disconnectMsg = "手动断开 MQTT: clientId=" + mClientId + ", wasConnected=" + (mMqttClient != null && mMqttClient.isConnected());
        try {
            if (mMqttClient != null) {
                mMqttClient.disconnectForcibly(1000, 1000);
                try {
                    mMqttClient.close();
                } catch (Exception ignored) {
                }
                String _discMsg = "MQTT 已断开: clientId=" + mClientId;
            }
        } catch (Exception ignored) {
        }
        // Cleared whether or not a client existed or the disconnect threw.
        mConnected = false;
    }

    public boolean isConnected() {
        // Returns the flag kept by the callbacks, not a live query of the client.
        return mConnected;
    }

    public boolean isConnecting() {
        return mConnecting.get();
    }

    public void setConnectParams(String broker, String clientId, String username, String password, String topic, int qos) {
        // A null or empty topic gives an empty topic list.
        List<String> topics = new ArrayList<>();
        if (!TextUtils.isEmpty(topic)) {
            topics.add(topic);
        }
        setConnectParams(broker, clientId, username, password, qos, topics);
    }

    /**
     * 全量覆盖订阅主题列表（仅更新，不自动连接）
     */
    public void setTopics(List<String> topics) {
        // Copies the list, so later changes to the caller's list do not change the subscriptions.
        mTopics = topics == null ? new ArrayList<>() : new ArrayList<>(topics);
    }

    /**
     * 增量追加订阅：在已连接状态下直接订阅新 topic；未连接则并入待订阅列表并触发连接。
     */
    public void subscribeTopics(List<String> topics) {
        if (topics == null || topics.isEmpty()) {
            return;
        }
        List<String> newTopics = new ArrayList<>();
        for (String t : topics) {
            // Example: with mTopics [a] and a acknowledged, the call [a, b, ""] gives newTopics
            // [b] and mTopics [a, b]. Appending to mTopics means later reconnects also subscribe
            // b.
            if (!TextUtils.isEmpty(t) && !mSubscribedTopics.contains(t)) {
                if (!mTopics.contains(t)) {
                    mTopics.add(t);
                }
                newTopics.add(t);
            }
        }
        if (newTopics.isEmpty()) {
            String _dupMsg = "追加订阅：主题均已订阅，跳过: " + topics;
            return;
        }
        // When connected, each new topic is subscribed at once, blocking the calling thread; a
        // failed topic stays out of mSubscribedTopics.
        if (mMqttClient != null && mMqttClient.isConnected()) {
            for (String t : newTopics) {
                try {
                    mMqttClient.subscribe(t, mQos).waitForCompletion();
                    mSubscribedTopics.add(t);
                    String subMsg = "追加订阅成功: topic=" + t;
                } catch (MqttException e) {
                    String failMsg = "追加订阅失败: topic=" + t;
                }
            }
        } else {
            String pendingMsg = "未连接，主题已并入待订阅列表，下次连接时订阅: " + newTopics;
            // Otherwise the topics wait in mTopics for the next connectComplete, and a connect is
            // started only if the connection parameters are set.
            if (!TextUtils.isEmpty(mBrokerUrl) && !TextUtils.isEmpty(mClientId)) {
                connect();
            }
        }
    }

    public void setConnectParams(String broker, String clientId, String username, String password, int qos, List<String> topics) {
        // Only stores the values; nothing connects, and a live client keeps its settings until the
        // next doConnect.
        mBrokerUrl = broker;
        mClientId = clientId;
        mUsername = username;
        mPassword = password;
        mQos = qos;
        mTopics = topics == null ? new ArrayList<>() : new ArrayList<>(topics);
        String paramsMsg = "设置连接参数: broker=" + broker + ", clientId=" + clientId + ", qos=" + qos + ", mTopics=" + mTopics + ", hasUsername=" + !TextUtils.isEmpty(username);
    }

    /**
     * MQTT 连接状态与消息事件
     */
    public static class MailboxMqttEvent {
        /**
         * Posted at the end of connectComplete, after the subscription loop.
         */
        public static class Connected {
        }

        /**
         * Posted only from connectionLost; disconnect posts nothing.
         */
        public static class Disconnected {
        }

        /**
         * Carries the topic the message arrived on and its payload decoded as text.
         */
        public static class MessageReceived {
            public final String topic;
            public final String payload;

            public MessageReceived(String topic, String payload) {
                this.topic = topic;
                this.payload = payload;
            }
        }
    }
}
