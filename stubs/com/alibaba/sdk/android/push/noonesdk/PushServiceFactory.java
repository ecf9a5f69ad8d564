// Plain stand-in for Aliyun EMAS push's PushServiceFactory (not served): hands out a
// CloudPushService that has no push channel behind it (see CloudPushService).
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    public static final String ERROR_NO_SERVICE = "PUSH_SERVICE_UNAVAILABLE";
    private static final String MESSAGE = "push service is not available in this build";

    private static PushInitConfig config;
    private static final CloudPushService SERVICE = new CloudPushService() {
        private final Handler main = new Handler(Looper.getMainLooper());

        // A null callback gets nothing; otherwise onFailed is posted to the main thread and
        // arrives after the call returns, whereas the real service reports the push server's
        // actual result.
        private void refuse(CommonCallback callback) {
            if (callback != null) main.post(() -> callback.onFailed(ERROR_NO_SERVICE, MESSAGE));
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            refuse(callback);
        }

        @Override
        public void addAlias(String alias, CommonCallback callback) {
            refuse(callback);
        }

        @Override
        public void removeAlias(String alias, CommonCallback callback) {
            refuse(callback);
        }

        @Override
        public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            refuse(callback);
        }

        @Override
        public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
            refuse(callback);
        }

        @Override
        public void listTags(int target, CommonCallback callback) {
            refuse(callback);
        }

        @Override
        public void turnOnPushChannel(CommonCallback callback) {
            refuse(callback);
        }

        @Override
        public void turnOffPushChannel(CommonCallback callback) {
            refuse(callback);
        }

        @Override
        public String getDeviceId() {
            return "";
        }
    };

    private PushServiceFactory() {
    }

    /**
     * Only stores the config, which nothing here reads; the real init starts the push SDK with it.
     */
    public static void init(PushInitConfig initConfig) {
        config = initConfig;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
