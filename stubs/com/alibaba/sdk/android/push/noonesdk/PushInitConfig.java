// Plain stand-in for Aliyun EMAS push's PushInitConfig (not served): the keys push is set up with.
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Application;

public class PushInitConfig {
    private final Application application;
    private final String appKey;
    private final String appSecret;

    private PushInitConfig(Builder b) {
        this.application = b.application;
        this.appKey = b.appKey;
        this.appSecret = b.appSecret;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppKey() {
        return appKey;
    }

    public static class Builder {
        private Application application;
        private String appKey;
        private String appSecret;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public PushInitConfig build() {
            return new PushInitConfig(this);
        }
    }
}
