// Plain stand-in for Aliyun VOD upload's VodUploadStateType (not served): the state of the client.
package com.alibaba.sdk.android.vod.upload.common;

public enum VodUploadStateType {
    INIT, STARTED, PAUSED, STOPED
}
