// Plain stand-in for Aliyun VOD upload's VodInfo (not served): the description sent with a file.
package com.alibaba.sdk.android.vod.upload.model;

import java.io.Serializable;
import java.util.List;

public class VodInfo implements Serializable {
    private String title;
    private String desc;
    private Integer cateId;
    private List<String> tags;
    private String fileName;
    private String fileSize;
    private Boolean isProcess;
    private Boolean isShowWaterMark;
    private String userData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getCateId() {
        return cateId;
    }

    public void setCateId(Integer cateId) {
        this.cateId = cateId;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public Boolean getIsProcess() {
        return isProcess;
    }

    public void setIsProcess(Boolean isProcess) {
        this.isProcess = isProcess;
    }

    public Boolean getIsShowWaterMark() {
        return isShowWaterMark;
    }

    public void setIsShowWaterMark(Boolean isShowWaterMark) {
        this.isShowWaterMark = isShowWaterMark;
    }

    /** Free text sent with the file. */
    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
