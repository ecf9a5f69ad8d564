/*
 * Sets up a process-wide push client. init keeps the Application and PushConfig, initialises the
 * cloud push service and the vendor channels once, and registers a lifecycle callback that tracks
 * foreground state. Login binds an alias and device tags, and logout removes the alias, clears the
 * stored MQTT settings and stops the MQTT foreground service. The MQTT methods only write
 * parameters and topics into PushConfigProvider and then start, stop or extend
 * MqttForegroundService. Until init has run, methods that need the Application return early, and
 * push calls only update local fields.
 */
package com.syderio.pushlib;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.HonorRegister;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushInitConfig;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.syderio.pushlib.service.MqttForegroundService;
import com.syderio.pushlib.service.PushConfigProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送库核心管理类 —— 单例
 * <p>
 * 职责：初始化 EMAS、管理通道开关、绑定 alias/tags、管理家校信箱 MQTT 连接
 */
public class PushManager {

    private static final String TAG = "PushManager";
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile PushManager sInstance;
    private Application mApp;
    private PushConfig mConfig;
    /**
     * Set only at the end of a successful initEmas; it guards every push-service call and turns
     * repeated initEmas calls into no-ops.
     */
    private boolean mEmasInited = false;
    /**
     * Recorded on every login, even when the alias is empty or the push service is not
     * initialised, and cleared on logout.
     */
    private String mCurrentAlias;
    /**
     * Stores the requested state even when the push service is not initialised; initEmas does not
     * read it, so isPushEnabled only reports the last value passed to setPushEnabled.
     */
    private boolean mPushEnabled = true;

    /** 应用前后台状态 */
    private boolean mIsAppForeground = true;

    /** 前后台变化监听器列表 */
    private final List<AppForegroundListener> mForegroundListeners = new ArrayList<>();

    private PushManager() {
    }

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static PushManager getInstance() {
        if (sInstance == null) {
            synchronized (PushManager.class) {
                if (sInstance == null) {
                    sInstance = new PushManager();
                }
            }
        }
        return sInstance;
    }

    // ======================== 初始化 ========================

    public void init(Context context, PushConfig config) {
        // Keeps the Application rather than the given context, so the singleton never holds an
        // Activity; any other context is replaced by its application context.
        mApp = (context instanceof Application)
                ? (Application) context
                : (Application) context.getApplicationContext();
        mConfig = config;
        // initEmas reads mApp and mConfig, so both must be assigned before this call.
        initEmas();
        // 注册前后台生命周期监听
        try {
            // Each init call registers a new PushLifecycleCallback, so calling init twice
            // registers two; an exception here is ignored and init still finishes.
            mApp.registerActivityLifecycleCallbacks(new PushLifecycleCallback());
        } catch (Exception ignored) {
        }
        String _initMsg = "PushManager init done, role=" + config.getRole();
    }

    private void initEmas() {
        // An empty app key also skips setup, leaving mEmasInited false, so every later push call
        // returns early.
        if (mEmasInited || mApp == null || mConfig == null) {
            return;
        }
        if (TextUtils.isEmpty(mConfig.getEmasAppKey())) {
            return;
        }
        try {
            PushInitConfig initConfig =
                    new PushInitConfig.Builder()
                            .application(mApp)
                            .appKey(mConfig.getEmasAppKey())
                            .appSecret(mConfig.getEmasAppSecret())
                            .build();
            // The factory has to be initialised before getCloudPushService is asked for the
            // service on the next line.
            PushServiceFactory.init(initConfig);

            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            // Registration is asynchronous; on success the device id is saved through SPUtils
            // under ali_device_id. mEmasInited is set below without waiting for this callback.
            pushService.register(mApp, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    String _okMsg = "EMAS 注册成功: " + response;
                    com.blankj.utilcode.util.SPUtils.getInstance().put("ali_device_id", pushService.getDeviceId());
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    String _failMsg = "EMAS 注册失败: " + errorCode + ", " + errorMessage;
                }
            });

            // The HuaWei, Honor and Vivo registrations take only the Application; Xiaomi and Oppo
            // register only when their app id or app key is configured.
            HuaWeiRegister.register(mApp);
            HonorRegister.register(mApp);
            if (!TextUtils.isEmpty(mConfig.getXiaomiAppId())) {
                MiPushRegister.register(mApp, mConfig.getXiaomiAppId(), mConfig.getXiaomiAppKey());
            }
            if (!TextUtils.isEmpty(mConfig.getOppoAppKey())) {
                OppoRegister.register(mApp, mConfig.getOppoAppKey(), mConfig.getOppoAppSecret());
            }
            VivoRegister.register(mApp);
            // Reached only if every call above returned without throwing; any exception leaves the
            // flag false and is logged.
            mEmasInited = true;
        } catch (Exception e) {
            Log.e(TAG, "EMAS init failed", e);
        }
    }

    // ======================== 用户登录/注销 ========================

    public void onUserLogin(final String alias, String school, String clazz) {
        mCurrentAlias = alias;
        // The alias was stored before this check, so a login before initialisation is remembered
        // but not bound.
        if (!mEmasInited || TextUtils.isEmpty(alias)) {
            return;
        }
        try {
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            pushService.addAlias(alias, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    String _okMsg = "addAlias ok: " + alias;
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    String _failMsg = "addAlias fail: " + errorCode + ", " + errorMessage;
                }
            });
            if (mConfig != null) {
                // Tags come from PushConfig.buildDeviceTags; a null config or a null or empty tag
                // list binds only the alias.
                final List<String> tags = mConfig.buildDeviceTags(alias, school, clazz);
                if (tags != null && !tags.isEmpty()) {
                    pushService.bindTag(
                            3,
                            tags.toArray(new String[0]),
                            alias,
                            new CommonCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    String _tagsMsg = "bindTag ok: " + tags;
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMessage) {
                                    String _failMsg = "bindTag fail: " + errorCode;
                                }
                            }
                    );
                }
            }
        } catch (Exception e) {
        }
    }

    public void onUserLogout(final String oldAlias) {
        if (mEmasInited && !TextUtils.isEmpty(oldAlias)) {
            try {
                // Removal is asynchronous; the local state below is cleared at once, whatever the
                // result.
                PushServiceFactory.getCloudPushService().removeAlias(oldAlias,
                        new CommonCallback() {
                            @Override
                            public void onSuccess(String s) {
                            }

                            @Override
                            public void onFailed(String s, String s1) {
                                String _failRemoveMsg = "removeAlias fail: " + s;
                            }
                        });
            } catch (Exception ignored) {
            }
        }
        // Runs whether or not the push service is initialised, so logout always clears the alias,
        // the stored MQTT settings and the foreground service.
        mCurrentAlias = null;
        PushConfigProvider.clear();
        stopMailboxMqtt();
    }

    // ======================== 推送开关 ========================

    public void setPushEnabled(boolean enabled) {
        // The flag is saved before the init check; the channel is switched only when the push
        // service is ready.
        mPushEnabled = enabled;
        if (!mEmasInited) {
            return;
        }
        try {
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            if (enabled) {
                pushService.turnOnPushChannel(new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        String _failOnMsg = "turnOnPushChannel fail: " + s;
                    }
                });
            } else {
                pushService.turnOffPushChannel(new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        String _failOffMsg = "turnOffPushChannel fail: " + s;
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    // ======================== 家校信箱 MQTT ========================

    /**
     * 缓存 MQTT 连接参数。
     */
    public void cacheMqttBroker(final String broker, final String clientId, final String username, final String password, final int qos) {
        // Only stores the values; starting the service is left to connectMailboxMqttForChat or
        // startMailboxMqtt.
        PushConfigProvider.setBroker(broker, clientId, username, password, qos);

    }

    /**
     * 设置订阅主题并触发前台服务启动 MQTT 连接。
     */
    public void connectMailboxMqttForChat(final List<String> topics) {
        if (mApp == null || topics == null || topics.isEmpty()) {
            return;
        }
        // Topics are stored before the service is started; a null or empty list returns without
        // starting anything.
        PushConfigProvider.setTopics(topics);
        startMailboxMqtt();
    }

    /**
     * 主动断开 MQTT 连接。
     */
    public void disconnectMailboxMqtt() {
        stopMailboxMqtt();
    }

    /**
     * 设置 MQTT 连接参数。
     *
     * @param broker       MQTT broker 地址
     * @param clientId     客户端 ID
     * @param username     登录用户名（可为空）
     * @param password     登录密码（可为空）
     * @param topic        订阅的主题
     * @param qos          订阅质量
     */
    public void setMqttParams(final String broker, final String clientId, final String username, final String password, final String topic, final int qos) {
        // Stores the connection values together with a single topic and does not start the
        // service.
        PushConfigProvider.setParams(broker, clientId, username, password, topic, qos);
    }

    /**
     * 启动 MQTT 前台服务。
     */
    public void startMailboxMqtt() {
        if (mApp == null) {
            return;
        }
        // Does nothing before init has supplied the Application.
        MqttForegroundService.start(mApp);
    }

    /**
     * 停止 MQTT 前台服务。
     */
    public void stopMailboxMqtt() {
        if (mApp == null) {
            return;
        }
        // Also called from onUserLogout; before init it does nothing.
        MqttForegroundService.stop(mApp);
    }

    /**
     * 群列表页全量订阅：追加订阅多个群聊 topic。
     */
    public void subscribeMailboxMqttTopics(final List<String> topics) {
        if (mApp == null || topics == null || topics.isEmpty()) {
            return;
        }
        // Unlike connectMailboxMqttForChat, this stores the topics and passes them to the service
        // through addTopics instead of calling start.
        PushConfigProvider.setTopics(topics);
        MqttForegroundService.addTopics(mApp, topics);
        String _subAllMsg = "群列表页全量订阅 MQTT: 主题数=" + topics.size() + ", topics=" + topics;
    }

    // ======================== 通用 ========================

    public Application getApp() {
        return mApp;
    }

    public PushConfig getConfig() {
        return mConfig;
    }

    public String getCurrentAlias() {
        return mCurrentAlias;
    }

    /**
     * Returns an empty string, never null, when the service is not initialised or the lookup
     * throws, so callers can test with isEmpty.
     */
    public String getEmasDeviceId() {
        if (!mEmasInited) {
            return "";
        }
        try {
            return PushServiceFactory.getCloudPushService().getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isEmasInited() {
        return mEmasInited;
    }

    public boolean isPushEnabled() {
        return mPushEnabled;
    }

    // ======================== 应用前后台生命周期 ========================

    /**
     * 应用前后台变化监听器。
     */
    public interface AppForegroundListener {
        void onAppForeground();

        void onAppBackground();
    }

    /**
     * 设置应用前后台变化监听器（可为多个，会在所有已注册的监听器列表中回调）。
     */
    public void setAppForegroundListener(AppForegroundListener listener) {
        // Null and already registered listeners (compared with equals) are skipped, so each
        // instance receives each change once.
        if (listener != null && !mForegroundListeners.contains(listener)) {
            mForegroundListeners.add(listener);
        }
    }

    /**
     * 获取当前应用前后台状态。
     */
    public boolean isAppForeground() {
        return mIsAppForeground;
    }

    /**
     * 通知应用前后台变化，状态改变时回调所有已注册的监听器。
     *
     * @param foreground true=应用切到前台, false=应用切到后台
     */
    public void notifyAppForeground(boolean foreground) {
        // Only real transitions notify; for example, calling with true while already in the
        // foreground returns without any callback.
        if (mIsAppForeground == foreground) {
            return;
        }
        mIsAppForeground = foreground;
        String _stateMsg = "app " + (foreground ? "foreground" : "background");
        // Each listener gets its own try block, so one that throws does not stop the rest; all run
        // on the calling thread.
        for (AppForegroundListener l : mForegroundListeners) {
            try {
                if (foreground) {
                    l.onAppForeground();
                } else {
                    l.onAppBackground();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
