package com.syderio.mybaby.testing;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Test double for the Aliyun VOD upload client: start() reports every queued file as started and
 * then uploaded (on the main looper), its object named "vod/<file name>". Put it where the app
 * keeps its client (BaseApp.vodUploadClient, WebJsBridge.uploadClient) to follow the success
 * path; the build's stand-in refuses every upload.
 */
public class FakeVodUploadClient implements VODUploadClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    public final List<UploadFileInfo> files = new ArrayList<>();
    public VODUploadCallback callback;
    private VodUploadStateType status = VodUploadStateType.INIT;

    @Override public void init(VODUploadCallback callback) { this.callback = callback; }
    @Override public void setRegion(String region) { }
    @Override public void setTranscodeMode(boolean transcode) { }
    @Override public void setTemplateGroupId(String templateGroupId) { }
    @Override public void setRecordUploadProgressEnabled(boolean enabled) { }
    @Override public void setPartSize(long partSize) { }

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
        status = VodUploadStateType.STARTED;
        main.post(() -> {
            for (UploadFileInfo info : new ArrayList<>(files)) {
                if (info.getStatus() != UploadStateType.INIT) continue;
                info.setStatus(UploadStateType.UPLOADING);
                callback.onUploadStarted(info);
                info.setObject("vod/" + new File(info.getFilePath()).getName());
                info.setStatus(UploadStateType.SUCCESS);
                callback.onUploadSucceed(info);
            }
            status = VodUploadStateType.STOPED;
        });
    }

    @Override public void stop() { status = VodUploadStateType.STOPED; }
    @Override public void pause() { status = VodUploadStateType.PAUSED; }
    @Override public void resume() { start(); }
    @Override public void resumeWithAuth(String uploadAuth) { start(); }
    @Override public void clearFiles() { files.clear(); }
    @Override public List<UploadFileInfo> listFiles() { return files; }
    @Override public VodUploadStateType getStatus() { return status; }
}
