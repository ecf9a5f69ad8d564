// Plain stand-in for Aliyun EMAS push's HuaWeiRegister (not served): the Huawei vendor channel is
// not available in this build; register() does nothing.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
