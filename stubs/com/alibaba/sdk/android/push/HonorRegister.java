// Plain stand-in for Aliyun EMAS push's HonorRegister (not served): the Honor vendor channel is
// not available in this build; register() does nothing.
package com.alibaba.sdk.android.push;

import android.app.Application;

public class HonorRegister {
    public static void register(Application application) {
    }
}
