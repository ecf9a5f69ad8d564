// Plain stand-in for Aliyun short-video SDK's AlivcSdkCore (com.aliyun.svideosdk, not served; a
// licensed native SDK). Licence registration ALWAYS fails: the callback gets
// ERROR_LICENSE_UNAVAILABLE on the main thread, so the app's own failure path runs.
package com.aliyun.svideosdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideosdk.common.AlivcSdkConfig;
import com.aliyun.svideosdk.license.ILicenseNativeInitCallback;

public class AlivcSdkCore {
    public static final int ERROR_LICENSE_UNAVAILABLE = -10001;

    private AlivcSdkCore() {
    }

    public static void registerAsync(Context context, AlivcSdkConfig config, ILicenseNativeInitCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onError(ERROR_LICENSE_UNAVAILABLE, "short-video SDK licence is not available in this build"));
    }
}
