// Plain stand-in for Aliyun EMAS push's OppoRegister (not served): the OPPO vendor channel is not
// available in this build; register() does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
