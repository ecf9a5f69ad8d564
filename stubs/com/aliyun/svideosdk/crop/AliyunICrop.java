// Plain stand-in for Aliyun short-video SDK's AliyunICrop (not served).
package com.aliyun.svideosdk.crop;

public interface AliyunICrop {
    void setCropParam(CropParam param);

    void setCropCallback(CropCallback callback);

    void setUseHW(boolean useHW);

    /** 0 when started, else an error code (also reported through the callback). */
    int startCrop();

    void cancel();

    void dispose();
}
