// Plain stand-in for Aliyun short-video SDK's AliyunCropCreator (not served). The SDK is not
// licensed in this build (see AlivcSdkCore), so a crop never runs: startCrop() reports
// ERROR_NOT_LICENSED through the callback (main thread) and returns it; cancel() reports
// onCancelComplete.
package com.aliyun.svideosdk.crop.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideosdk.crop.AliyunICrop;
import com.aliyun.svideosdk.crop.CropCallback;
import com.aliyun.svideosdk.crop.CropParam;

public class AliyunCropCreator {
    public static final int ERROR_NOT_LICENSED = -10002;

    private AliyunCropCreator() {
    }

    public static AliyunICrop createCropInstance(Context context) {
        return new AliyunICrop() {
            private final Handler main = new Handler(Looper.getMainLooper());
            private CropCallback callback;
            private CropParam param;

            @Override
            public void setCropParam(CropParam param) {
                this.param = param;
            }

            @Override
            public void setCropCallback(CropCallback callback) {
                this.callback = callback;
            }

            // Ignored here, since no crop ever runs; the SDK uses it to choose hardware or
            // software encoding.
            @Override
            public void setUseHW(boolean useHW) {
            }

            @Override
            public int startCrop() {
                final CropCallback cb = callback;
                if (cb != null) main.post(() -> cb.onError(ERROR_NOT_LICENSED));
                return ERROR_NOT_LICENSED;
            }

            @Override
            public void cancel() {
                final CropCallback cb = callback;
                if (cb != null) main.post(cb::onCancelComplete);
            }

            @Override
            public void dispose() {
                callback = null;
            }
        };
    }
}
