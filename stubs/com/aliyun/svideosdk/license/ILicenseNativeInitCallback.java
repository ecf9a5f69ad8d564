// Plain stand-in for Aliyun short-video SDK's licence callback (com.aliyun.svideosdk, not served).
package com.aliyun.svideosdk.license;

public interface ILicenseNativeInitCallback {
    void onSuccess(String info, long l1, long l2, long l3);

    void onError(int code, String message);
}
