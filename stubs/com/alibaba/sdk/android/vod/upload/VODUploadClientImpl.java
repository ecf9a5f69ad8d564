// Small stand-in for Aliyun VOD upload's client (com.alibaba.sdk.android.vod.upload, not served).
// It keeps the file list and walks it one file at a time: onUploadStarted (where the app hands over
// the upload address and credentials the server issued for the file, each Base64 of a JSON object
// as in VOD's protocol: {Endpoint, Bucket, FileName} and {AccessKeyId, AccessKeySecret,
// SecurityToken}), then an OSS PutObject of the whole file to that endpoint, bucket and object
// with the served OSS SDK, onUploadProgress, and onUploadSucceed with the object set, or
// onUploadFailed with the OSS error's code and message. No multipart or resumable upload: a
// paused file is put again from its start on resume.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {
    /** Code of onUploadFailed when the file's upload address or credentials can't be read. */
    private static final String ERROR_BAD_AUTH = "InvalidUploadAuthOrAddress";

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;
    private VodUploadStateType status = VodUploadStateType.INIT;
    /**
     * Stored but never read here, like the four fields below; the real client uses these settings
     * for its uploads.
     */
    private String region;
    private boolean transcode;
    private String templateGroupId;
    private boolean recordProgress;
    private long partSize;
    /** The put in flight and its task; a put's outcome counts only while it is this one. */
    private PutObjectRequest putting;
    private OSSAsyncTask<PutObjectResult> task;

    public VODUploadClientImpl(Context context) {
        this.context = context.getApplicationContext();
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
        if (current.getStatus() != UploadStateType.UPLOADING) return;
        OSSClient oss;
        try {
            JSONObject address = decode(current.getUploadAddress());
            JSONObject auth = decode(current.getUploadAuth());
            putting = new PutObjectRequest(address.getString("Bucket"), address.getString("FileName"), current.getFilePath());
            oss = new OSSClient(context, address.getString("Endpoint"), new OSSStsTokenCredentialProvider(
                    auth.getString("AccessKeyId"), auth.getString("AccessKeySecret"), auth.optString("SecurityToken")));
        } catch (Exception e) {
            putting = null;
            main.post(() -> finish(null, current, null, ERROR_BAD_AUTH, String.valueOf(e.getMessage())));
            return;
        }
        putting.setProgressCallback((request, uploaded, total) -> main.post(() -> {
            if (request == putting && callback != null) callback.onUploadProgress(current, uploaded, total);
        }));
        task = oss.asyncPutObject(putting, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                main.post(() -> finish(request, current, request.getObjectKey(), null, null));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientError, ServiceException serviceError) {
                String code = serviceError != null ? serviceError.getErrorCode() : "ClientException";
                String message = serviceError != null ? serviceError.getMessage() : clientError != null ? clientError.getMessage() : null;
                main.post(() -> finish(request, current, null, code, message));
            }
        });
    }

    private static JSONObject decode(String base64) throws Exception {
        return new JSONObject(new String(android.util.Base64.decode(base64, android.util.Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    /** Ends the put (stored as the object, or failed with the code) unless it was paused or
     *  stopped meanwhile, then goes on with the list. */
    private void finish(PutObjectRequest request, UploadFileInfo info, String object, String code, String message) {
        if (request != putting || info.getStatus() != UploadStateType.UPLOADING) return;
        putting = null;
        task = null;
        if (object != null) {
            info.setObject(object);
            info.setStatus(UploadStateType.SUCCESS);
            if (callback != null) callback.onUploadSucceed(info);
        } else {
            info.setStatus(UploadStateType.FAIlURE);
            if (callback != null) callback.onUploadFailed(info, code, message);
        }
        next();
    }

    private void cancel() {
        if (task != null) task.cancel();
        task = null;
        putting = null;
    }

    @Override
    public void stop() {
        status = VodUploadStateType.STOPED;
        for (UploadFileInfo f : files) {
            if (f.getStatus() == UploadStateType.UPLOADING) f.setStatus(UploadStateType.CANCELED);
        }
        cancel();
    }

    @Override
    public void pause() {
        if (status != VodUploadStateType.STARTED) return;
        status = VodUploadStateType.PAUSED;
        for (UploadFileInfo f : files) {
            if (f.getStatus() == UploadStateType.UPLOADING) f.setStatus(UploadStateType.PAUSED);
        }
        cancel();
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
