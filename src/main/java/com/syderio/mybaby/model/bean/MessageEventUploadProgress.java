/*
 * Carries an upload event type and the file it concerns, as an UploadFileInfo from the Alibaba
 * Cloud VOD upload SDK, plus byte counts and an error text. The four-argument constructor fills
 * the uploaded and total sizes for progress, while the two-argument form leaves both at 0. Error
 * info has no constructor parameter and is set only through setErrorInfo.
 */
package com.syderio.mybaby.model.bean;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

/**
 * 视频上传进度
 */

public class MessageEventUploadProgress {
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    private int messageType;
    /**
     * The sizes are longs, so a percentage uploadedSize * 100 / totalSize needs a non-zero total;
     * for example, 512 of 2048 gives 51200 / 2048 = 25.
     */
    private long totalSize;
    private long uploadedSize;
    private String errorInfo;
    private UploadFileInfo uploadFileInfo;

    public String getErrorInfo() {
        return errorInfo;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
    public UploadFileInfo getUploadFileInfo() {
        return uploadFileInfo;
    }


    public void setUploadFileInfo(UploadFileInfo uploadFileInfo) {
        this.uploadFileInfo = uploadFileInfo;
    }

    public long getUploadedSize() {
        return uploadedSize;
    }

    public void setUploadedSize(long uploadedSize) {
        this.uploadedSize = uploadedSize;
    }

    public MessageEventUploadProgress(int messageType,
                                      UploadFileInfo uploadFileInfo,
                                      long uploadedSize,long totalSize) {
        this.messageType=messageType;
        this.uploadFileInfo=uploadFileInfo;
        this.uploadedSize=uploadedSize;
        this.totalSize=totalSize;
    }
    public MessageEventUploadProgress(int messageType, UploadFileInfo uploadFileInfo) {
        this.messageType=messageType;
        this.uploadFileInfo=uploadFileInfo;
    }


}
