/*
 * Uploads a batch of picked media files through the app-wide VOD upload client and, once the last
 * file succeeds, posts a survey-task comment that carries the uploaded file addresses.
 * onStartCommand queues one entry per file, with that file's id, auth and address packed into the
 * entry's tags, and then starts the client. The callback hands each file its auth as it starts and
 * collects the object addresses; the final file triggers submitComment. Progress, success and
 * failure go out on the default EventBus as MessageEventUploadProgress events. The address builder
 * and the failure flag are shared by the whole batch and are reset when a new batch starts or a
 * request finishes.
 */
package com.syderio.mybaby.download;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.model.bean.TaskComment;
import com.syderio.mybaby.model.bean.UploadDataBean;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.util.CommonUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadToAliServiceAddSurveyTaskComment extends Service {
    public static String logTag = "UploadToAliServiceAddSurveyTask";
    /**
     * 上传文件列表
     */
    public ArrayList<UploadDataBean> uploadDataList;
    /**
     * 当前上传的文件
     */
    private UploadFileInfo currentUploadFile;

    /**
     * 文件上传后的地址
     */
    private StringBuilder fileUrlsBuilder;

    /**
     * 当前批次是否有文件上传失败
     */
    private boolean uploadFailed;


    /**
     * Callback registered on the shared client in onCreate. Each queued file's tag list holds, by
     * index, the id (0), upload auth (1), upload address (2), a fixed "1" (3), and, after the
     * first progress report, the bytes sent so far (4).
     */
    VODUploadCallback uploadCallback = new VODUploadCallback() {

        /**
         * 文件上传失败
         */
        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
            String info = logTag + "上传失败回调->";
            // Marks the batch as failed so that the END file's success does not submit a comment
            // with a partial address list; the flag is cleared only when onStartCommand queues a
            // new batch.
            uploadFailed = true;
            EventBus.getDefault().post(new MessageEventUploadProgress(30003, uploadFileInfo));
        }

        /**
         * 文件上传进度
         */
        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
            String info = logTag + "上传进度回调->";
            info += uploadedSize + "/" + totalSize;
            // A fresh entry has four tags, so the first report appends the byte count at index 4
            // and every later report overwrites it there; e.g. reports of 1048576 then 2097152
            // leave tags[4] as "2097152".
            if (uploadFileInfo.getVodInfo().getTags() != null&&uploadFileInfo.getVodInfo().getTags().size()<5) {
                uploadFileInfo.getVodInfo().getTags().add(String.valueOf(uploadedSize));
            } else if(uploadFileInfo.getVodInfo().getTags() != null&&uploadFileInfo.getVodInfo().getTags().size()>=5){
                uploadFileInfo.getVodInfo().getTags().set(4, String.valueOf(uploadedSize));
            }
            // The total size is also stored on the VodInfo so that subscribers holding the
            // UploadFileInfo can read it next to the sent count in tags[4].
            uploadFileInfo.getVodInfo().setFileSize(String.valueOf(totalSize));
            EventBus.getDefault().post(new MessageEventUploadProgress(20051,uploadFileInfo, uploadedSize, totalSize));
        }

        /**
         * 上传凭证过期，重新获取凭证
         */
        @Override
        public void onUploadTokenExpired() {
            String info = logTag + "凭证过期回调->";
            // This callback receives no file, so it works on the entry that onUploadStarted
            // recorded; tags[0] is the id the refresh request needs.
            info += currentUploadFile.getVodInfo().getTags().get(0) + "->" + currentUploadFile.getFilePath();
            refreshUploadAuth(currentUploadFile.getVodInfo().getTags().get(0));
        }

        /**
         * 文件上传开始
         */
        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            String info = logTag + "开始上传回调，获取上传凭证";
            info += uploadFileInfo.getFilePath();
            currentUploadFile = uploadFileInfo;
            // The auth and address come from tags 1 and 2, which buildVodInfo filled in that order
            // from the per-file data in the start intent.
            BaseApp.vodUploadClient.setUploadAuthAndAddress(uploadFileInfo, uploadFileInfo.getVodInfo().getTags().get(1), uploadFileInfo.getVodInfo().getTags().get(2));
        }

        /**
         * 文件上传成功
         */
        @Override
        public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
            String info = logTag + "上传完成回调->";
            info += uploadFileInfo.getFilePath();
            // onStartCommand names every file "START" except the last, which is named "END"; any
            // other name matches no case and nothing is done.
            switch (uploadFileInfo.getVodInfo().getFileName()) {
                case "START":
                    // Each non-final address is followed by a comma, so with three files the
                    // builder ends as "prefix+a,prefix+b,prefix+c" once the END file appends its
                    // address without one.
                    fileUrlsBuilder
                            .append("https://media.example/")
                            .append(uploadFileInfo.getObject())
                            .append(",");
                    break;
                case "END":
                    // If any file in the batch failed, no comment is submitted; onUploadFailed has
                    // already posted the failure event.
                    if (uploadFailed) {
                        break;
                    }
                    fileUrlsBuilder.append("https://media.example/").append(uploadFileInfo.getObject());
                    submitComment(uploadFileInfo);
                    break;
            }

        }

        @Override
        public void onUploadRetry(String code, String message) {
        }

        @Override
        public void onUploadRetryResume() {
        }
    };

    /**
     * Packs one file's data into a VodInfo. The JSON form data travels in the description, where
     * submitComment reads it back; the file name carries the START/END marker; and the tags hold
     * the id, auth and address at the indexes the callbacks read.
     */
    private VodInfo buildVodInfo(String jsonData, String fileName, String AId, String uploadAddress, String uploadAuth) {
        VodInfo vodInfo = new VodInfo();
        //视频描述
        vodInfo.setDesc(jsonData);
        //视频标题
        vodInfo.setFileName(fileName);
        List<String> tags = new ArrayList<>();
        tags.add(AId);
        tags.add(uploadAuth);
        tags.add(uploadAddress);
        tags.add("1");
        vodInfo.setTags(tags);
        return vodInfo;
    }

    private void handleSubmitResponse(UploadFileInfo uploadFileInfo, CustomResponse2 response) {
        int code = response.code;
        // Cleared on either outcome so that the next batch starts with no leftover addresses.
        fileUrlsBuilder = new StringBuilder();
        // Success needs both a 200 code and non-empty data; event 30002 is posted then, and 30003
        // otherwise.
        if (code == 200 && !StringUtils.isEmpty(response.data)) {
            EventBus.getDefault().post(new MessageEventUploadProgress(30002, uploadFileInfo));
        } else {
            EventBus.getDefault().post(new MessageEventUploadProgress(30003, uploadFileInfo));
        }
    }

    /**
     * Called from the END success callback. If the description is empty or not valid JSON, nothing
     * is sent and no event is posted.
     */
    public synchronized void submitComment(UploadFileInfo uploadFileInfo) {
        String addSurveyTaskJsonData = uploadFileInfo.getVodInfo().getDesc();
        if (!StringUtils.isEmpty(addSurveyTaskJsonData) && CommonUtils.isValidJson(addSurveyTaskJsonData)) {
            Gson parser = new Gson();
            TaskComment postData = parser.fromJson(addSurveyTaskJsonData, TaskComment.class);
            // FilePath gets the comma-joined addresses and HeadImg the stored head image URL. The
            // merged JSON is then written back into the description, so event subscribers see what
            // was sent.
            postData.FilePath = fileUrlsBuilder.toString();
            postData.HeadImg = SPUtils.getInstance().getString("userHeadImageUrl");
            uploadFileInfo.getVodInfo().setDesc(new Gson().toJson(postData));
            // The request runs on the io scheduler and its result is handled on the main thread,
            // where handleSubmitResponse or onRequestError posts the outcome.
            ApiManager.getInstance()
                    .addCommentSurvey(postData.Content, postData.TaskStateId, postData.FilePath)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleSubmitResponse(uploadFileInfo, response), this::onRequestError);

        }
    }

    /**
     * Called from onUploadTokenExpired with the id of the file in flight; a thrown error goes to
     * onRequestError.
     */
    public void refreshUploadAuth(String aId) {
        ApiManager.getInstance().refreshUploadVideo(aId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 200) {
                        String tempLogTag = logTag + "凭证过期后，重新获取上传凭证成功";
                        // Only the auth is renewed here; the client resumes the paused upload with
                        // it. A non-200 code posts the failure.
                        BaseApp.vodUploadClient.resumeWithAuth(response.data.UploadAuth);
                    } else {
                        fileUrlsBuilder = new StringBuilder();
                        EventBus.getDefault().post(new MessageEventUploadProgress(30003, currentUploadFile));
                    }
                }, this::onRequestError);
    }

    /**
     * Shared error path for both requests. It reports the throwable to the crash reporter, drops
     * the collected addresses and posts failure with no file attached, so subscribers must accept
     * a null UploadFileInfo.
     */
    public void onRequestError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        fileUrlsBuilder = new StringBuilder();
        EventBus.getDefault().post(new MessageEventUploadProgress(30003, null));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Works only as a started service; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        String info = logTag + "创建上传服务";
        // The callback is registered on the shared client here, before onStartCommand queues any
        // file.
        BaseApp.vodUploadClient.init(uploadCallback);
        //设置分片大小 1M
        BaseApp.vodUploadClient.setPartSize(1048576L);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        String info = logTag + "上传服务销毁";
        info += BaseApp.vodUploadClient.getStatus();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does nothing; an intent without extras resumes the client's current queue
        // instead of queueing new files.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String extraData = bundle.getString("jsonData");
                ArrayList<LocalMedia> localMedia = (ArrayList<LocalMedia>) bundle.getSerializable("selectListActivity");
                // uploadDataList is read at the same index as localMedia, so it needs at least as
                // many entries, each holding the id, address and auth of the matching file.
                uploadDataList = (ArrayList<UploadDataBean>) bundle.getSerializable("data");
                if (localMedia != null && localMedia.size() > 0) {
                    // Reset per batch before queueing, so addresses and failure state from an
                    // earlier batch do not carry over.
                    fileUrlsBuilder = new StringBuilder();
                    uploadFailed = false;
                    for (int i = 0; i < localMedia.size(); i++) {
                        // Only the last file is marked END; e.g. with three files, indexes 0 and 1
                        // get START and index 2 gets END.
                        if (i == localMedia.size() - 1) {
                            BaseApp.vodUploadClient.addFile(UploadRequests.getMediaPath(localMedia.get(i)), buildVodInfo(extraData, "END", uploadDataList.get(i).AId, uploadDataList.get(i).UploadAddress, uploadDataList.get(i).UploadAuth));
                        } else {
                            BaseApp.vodUploadClient.addFile(UploadRequests.getMediaPath(localMedia.get(i)), buildVodInfo(extraData, "START", uploadDataList.get(i).AId, uploadDataList.get(i).UploadAddress, uploadDataList.get(i).UploadAuth));
                        }
                    }
                    String info = logTag + "启动上传";
                    info += BaseApp.vodUploadClient.getStatus();
                    // Uploading begins only after the whole batch, ending with the END entry, has
                    // been queued.
                    BaseApp.vodUploadClient.start();
                }
            } else {
                BaseApp.vodUploadClient.resume();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
