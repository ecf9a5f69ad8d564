// Plain stand-in for Aliyun EMAS push's MiPushRegister (not served): the Xiaomi vendor channel is
// not available in this build; register() does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
