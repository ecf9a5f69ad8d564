// Plain stand-in for Aliyun VOD upload's VODUploadClient (not served): a queue of files to upload.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.List;

public interface VODUploadClient {
    void init(VODUploadCallback callback);

    void setRegion(String region);

    void setTranscodeMode(boolean transcode);

    void setTemplateGroupId(String templateGroupId);

    void setRecordUploadProgressEnabled(boolean enabled);

    void setPartSize(long partSize);

    void addFile(String filePath, VodInfo vodInfo);

    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);

    void start();

    void stop();

    void pause();

    void resume();

    void resumeWithAuth(String uploadAuth);

    void clearFiles();

    List<UploadFileInfo> listFiles();

    VodUploadStateType getStatus();
}
