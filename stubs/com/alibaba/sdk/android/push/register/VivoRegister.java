// Plain stand-in for Aliyun EMAS push's VivoRegister (not served): the vivo vendor channel is not
// available in this build; register() does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
