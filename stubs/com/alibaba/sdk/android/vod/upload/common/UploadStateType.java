// Plain stand-in for Aliyun VOD upload's UploadStateType (com.alibaba.sdk.android.vod.upload, not
// served): the state of one file.
package com.alibaba.sdk.android.vod.upload.common;

public enum UploadStateType {
    INIT, UPLOADING, SUCCESS, FAIlURE, CANCELED, PAUSING, PAUSED, DELETED
}
