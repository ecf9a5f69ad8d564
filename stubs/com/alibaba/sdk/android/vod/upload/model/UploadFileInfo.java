// Plain stand-in for Aliyun VOD upload's UploadFileInfo (not served): one file in the client's
// list, its description, its credentials and its state.
package com.alibaba.sdk.android.vod.upload.model;

import com.alibaba.sdk.android.vod.upload.common.UploadStateType;

public class UploadFileInfo {
    private String filePath;
    private String object;
    private VodInfo vodInfo;
    private UploadStateType status = UploadStateType.INIT;
    private String uploadAuth;
    private String uploadAddress;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The object key the file was stored under (known after a successful upload). */
    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public VodInfo getVodInfo() {
        return vodInfo;
    }

    public void setVodInfo(VodInfo vodInfo) {
        this.vodInfo = vodInfo;
    }

    public UploadStateType getStatus() {
        return status;
    }

    public void setStatus(UploadStateType status) {
        this.status = status;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public void setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }
}
