// Plain stand-in for Aliyun EMAS push's CloudPushService (not served; a push service SDK). There
// is no push channel in this build: every call is answered on the main thread with onFailed
// (PushServiceFactory.ERROR_NO_SERVICE), and there is no device id.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void addAlias(String alias, CommonCallback callback);

    void removeAlias(String alias, CommonCallback callback);

    void bindTag(int target, String[] tags, String alias, CommonCallback callback);

    void unbindTag(int target, String[] tags, String alias, CommonCallback callback);

    void listTags(int target, CommonCallback callback);

    void turnOnPushChannel(CommonCallback callback);

    void turnOffPushChannel(CommonCallback callback);

    String getDeviceId();
}
