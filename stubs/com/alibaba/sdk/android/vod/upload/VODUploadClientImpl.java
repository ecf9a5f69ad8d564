// Plain stand-in for Aliyun VOD upload's client (com.alibaba.sdk.android.vod.upload, not served;
// uploads go to Aliyun VOD with server-issued credentials). It keeps the file list and walks it
// the way the real client does, reporting onUploadStarted (where the app hands over the
// credentials) for each file, but there is no VOD service in this build: each file then fails
// with ERROR_NO_SERVICE, and nothing is uploaded.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {
    public static final String ERROR_NO_SERVICE = "UploadServiceUnavailable";
    private static final String MESSAGE = "Aliyun VOD upload is not available in this build";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;
    private VodUploadStateType status = VodUploadStateType.INIT;
    private String region;
    private boolean transcode;
    private String templateGroupId;
    private boolean recordProgress;
    private long partSize;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
        status = VodUploadStateType.INIT;
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public void setTranscodeMode(boolean transcode) {
        this.transcode = transcode;
    }

    @Override
    public void setTemplateGroupId(String templateGroupId) {
        this.templateGroupId = templateGroupId;
    }

    @Override
    public void setRecordUploadProgressEnabled(boolean enabled) {
        this.recordProgress = enabled;
    }

    @Override
    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(filePath);
        info.setVodInfo(vodInfo);
        files.add(info);
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.setUploadAuth(uploadAuth);
        info.setUploadAddress(uploadAddress);
    }

    @Override
    public void start() {
        if (status == VodUploadStateType.STARTED) return;
        status = VodUploadStateType.STARTED;
        main.post(this::next);
    }

    private void next() {
        if (status != VodUploadStateType.STARTED) return;
        UploadFileInfo info = null;
        for (UploadFileInfo f : files) {
            if (f.getStatus() == UploadStateType.INIT) {
                info = f;
                break;
            }
        }
        if (info == null) {
            status = VodUploadStateType.STOPED;
            return;
        }
        final UploadFileInfo current = info;
        current.setStatus(UploadStateType.UPLOADING);
        if (callback != null) callback.onUploadStarted(current);
        main.post(() -> {
            if (current.getStatus() != UploadStateType.UPLOADING) return;
            current.setStatus(UploadStateType.FAIlURE);
            if (callback != null) callback.onUploadFailed(current, ERROR_NO_SERVICE, MESSAGE);
            next();
        });
    }

    @Override
    public void stop() {
        status = VodUploadStateType.STOPED;
        for (UploadFileInfo f : files) {
            if (f.getStatus() == UploadStateType.UPLOADING) f.setStatus(UploadStateType.CANCELED);
        }
    }

    @Override
    public void pause() {
        if (status != VodUploadStateType.STARTED) return;
        status = VodUploadStateType.PAUSED;
        for (UploadFileInfo f : files) {
            if (f.getStatus() == UploadStateType.UPLOADING) f.setStatus(UploadStateType.PAUSED);
        }
    }

    @Override
    public void resume() {
        if (status != VodUploadStateType.PAUSED) return;
        for (UploadFileInfo f : files) {
            if (f.getStatus() == UploadStateType.PAUSED) f.setStatus(UploadStateType.INIT);
        }
        status = VodUploadStateType.STARTED;
        main.post(this::next);
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        for (UploadFileInfo f : files) {
            if (f.getStatus() == UploadStateType.PAUSED || f.getStatus() == UploadStateType.UPLOADING) f.setUploadAuth(uploadAuth);
        }
        resume();
    }

    @Override
    public void clearFiles() {
        files.clear();
    }

    @Override
    public List<UploadFileInfo> listFiles() {
        return files;
    }

    @Override
    public VodUploadStateType getStatus() {
        return status;
    }
}
