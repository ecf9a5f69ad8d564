/*
 * Uploads a batch of picked media files through the app-wide VOD upload client and, after the last
 * one succeeds, sends a finish-task request that carries the comma-joined uploaded addresses.
 * onStartCommand queues each file with its own id, auth and address in the entry's tags and starts
 * the client. The callback supplies each file's auth when it starts, gathers the object addresses,
 * and on the END file calls submitFinishTask. Outcomes are posted on the default EventBus as
 * MessageEventUploadProgress events: 30015 on success, 30016 on any failure. A batch-wide address
 * builder and failure flag tie the callbacks together and are reset per batch or per finished
 * request.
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
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.model.bean.UploadDataBean;
import com.syderio.mybaby.model.request.FinishTaskDayNewRequest;
import com.syderio.mybaby.model.response.CustomResponse3;
import com.syderio.mybaby.util.CommonUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传视频
 */
public class UploadToAliServiceFinishTaskDayNew extends Service {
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
     * Registered on the shared client in onCreate. It reads and extends each file's tag list: id
     * at 0, upload auth at 1, upload address at 2, a fixed "1" at 3, and the latest sent byte
     * count at 4.
     */
    VODUploadCallback uploadCallback = new VODUploadCallback() {

        /**
         * 文件上传失败
         */
        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
            String info = logTag + "上传失败回调->";
            // Once set, the END file's success skips the finish request for this batch; only a new
            // batch in onStartCommand clears it.
            uploadFailed = true;
            EventBus.getDefault().post(new MessageEventUploadProgress(30016, uploadFileInfo));
        }

        /**
         * 文件上传进度
         */
        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
            String info = logTag + "上传进度回调->";
            info += uploadedSize + "/" + totalSize;
            // Entries start with four tags, so the first report adds index 4 and later reports
            // replace it; e.g. 524288 then 1048576 leaves tags[4] as "1048576".
            if (uploadFileInfo.getVodInfo().getTags() != null&&uploadFileInfo.getVodInfo().getTags().size()<5) {
                uploadFileInfo.getVodInfo().getTags().add(String.valueOf(uploadedSize));
            } else if(uploadFileInfo.getVodInfo().getTags() != null&&uploadFileInfo.getVodInfo().getTags().size()>=5){
                uploadFileInfo.getVodInfo().getTags().set(4, String.valueOf(uploadedSize));
            }
            // The total is kept on the VodInfo next to the sent count so that subscribers holding
            // the UploadFileInfo can compute progress.
            uploadFileInfo.getVodInfo().setFileSize(String.valueOf(totalSize));
            EventBus.getDefault().post(new MessageEventUploadProgress(20051,uploadFileInfo, uploadedSize, totalSize));
        }

        /**
         * 上传凭证过期，重新获取凭证
         */
        @Override
        public void onUploadTokenExpired() {
            String info = logTag + "凭证过期回调->";
            // This callback receives no file, so the refresh uses the entry saved by
            // onUploadStarted and its id in tags[0].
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
            // Tags 1 and 2 hold the auth and address placed there by buildVodInfo from the
            // intent's per-file data.
            BaseApp.vodUploadClient.setUploadAuthAndAddress(uploadFileInfo, uploadFileInfo.getVodInfo().getTags().get(1), uploadFileInfo.getVodInfo().getTags().get(2));
        }

        /**
         * 文件上传成功
         */
        @Override
        public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
            String info = logTag + "上传完成回调->";
            info += uploadFileInfo.getFilePath();
            // Files before the last are named "START" and the last is "END"; any other name
            // matches no case and nothing is done.
            switch (uploadFileInfo.getVodInfo().getFileName()) {
                case "START":
                    // A trailing comma separates this address from the next; with two files the
                    // result is "prefix+a,prefix+b", because END appends its address without one.
                    fileUrlsBuilder
                            .append("https://media.example/")
                            .append(uploadFileInfo.getObject())
                            .append(",");
                    break;
                case "END":
                    // A failure anywhere in the batch stops the finish request; the failure event
                    // was already posted by onUploadFailed.
                    if (uploadFailed) {
                        break;
                    }
                    fileUrlsBuilder.append("https://media.example/").append(uploadFileInfo.getObject());
                    submitFinishTask(uploadFileInfo);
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
     * Bundles one file's data into a VodInfo: the form JSON goes in the description for
     * submitFinishTask, the name carries the START/END marker, and the tags are ordered id, auth,
     * address to match the indexes the callbacks read.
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

    private void handleFinishResponse(UploadFileInfo uploadFileInfo, CustomResponse3 response) {
        int code = response.code;
        // The address builder is emptied whatever the response, ready for the next batch.
        fileUrlsBuilder = new StringBuilder();
        // Unlike the comment service, only the 200 code is checked here; the response data is not
        // inspected.
        if (code == 200) {
            EventBus.getDefault().post(new MessageEventUploadProgress(30015, uploadFileInfo));
        } else {
            EventBus.getDefault().post(new MessageEventUploadProgress(30016, uploadFileInfo));
        }
    }

    /**
     * Called from the END success callback. An empty or non-JSON description means no request and
     * no event.
     */
    public synchronized void submitFinishTask(UploadFileInfo uploadFileInfo) {
        String addSurveyTaskJsonData = uploadFileInfo.getVodInfo().getDesc();
        if (!StringUtils.isEmpty(addSurveyTaskJsonData) && CommonUtils.isValidJson(addSurveyTaskJsonData)) {
            Gson parser = new Gson();
            FinishTaskDayNewRequest postData = parser.fromJson(addSurveyTaskJsonData, FinishTaskDayNewRequest.class);
            // The comma-joined addresses become the request's urls, and the updated JSON is stored
            // back in the description so the posted event carries it.
            postData.setUrls(fileUrlsBuilder.toString());
            uploadFileInfo.getVodInfo().setDesc(new Gson().toJson(postData));
            // Runs the request on the io scheduler and delivers the response on the main thread to
            // handleFinishResponse, or errors to onRequestError.
            ApiManager.getInstance()
                    .finishTaskDay(postData.getTaskId(), postData.getStudentId(), postData.getComment(), postData.getUrls())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleFinishResponse(uploadFileInfo, response), this::onRequestError);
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
                        // Only the auth is renewed before resuming. A non-200 code posts the
                        // failure.
                        BaseApp.vodUploadClient.resumeWithAuth(response.data.UploadAuth);
                    } else {
                        fileUrlsBuilder = new StringBuilder();
                        EventBus.getDefault().post(new MessageEventUploadProgress(30016, currentUploadFile));
                    }
                }, this::onRequestError);
    }

    /**
     * Error path shared by both requests. It reports to the crash reporter, clears the addresses
     * and posts 30016 with a null file, which subscribers must tolerate.
     */
    public void onRequestError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        fileUrlsBuilder = new StringBuilder();
        EventBus.getDefault().post(new MessageEventUploadProgress(30016, null));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound; no binder is offered.
        return null;
    }

    @Override
    public void onCreate() {
        String info = logTag + "创建上传服务";
        // Registers the callback on the shared client before onStartCommand queues any file.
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
        // A null intent is ignored; an intent without extras only resumes the client's existing
        // queue.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String extraData = bundle.getString("jsonData");
                ArrayList<LocalMedia> localMedia = (ArrayList<LocalMedia>) bundle.getSerializable("selectListActivity");
                // Indexed in step with localMedia, so it must have at least as many entries, each
                // holding the matching file's id, address and auth.
                uploadDataList = (ArrayList<UploadDataBean>) bundle.getSerializable("data");
                if (localMedia != null && localMedia.size() > 0) {
                    // Cleared before queueing, so nothing from a previous batch leaks into this
                    // one.
                    fileUrlsBuilder = new StringBuilder();
                    uploadFailed = false;
                    for (int i = 0; i < localMedia.size(); i++) {
                        // Only the final index gets END; e.g. with two files, index 0 is START and
                        // index 1 is END.
                        if (i == localMedia.size() - 1) {
                            BaseApp.vodUploadClient.addFile(UploadRequests.getMediaPath(localMedia.get(i)), buildVodInfo(extraData, "END", uploadDataList.get(i).AId, uploadDataList.get(i).UploadAddress, uploadDataList.get(i).UploadAuth));
                        } else {
                            BaseApp.vodUploadClient.addFile(UploadRequests.getMediaPath(localMedia.get(i)), buildVodInfo(extraData, "START", uploadDataList.get(i).AId, uploadDataList.get(i).UploadAddress, uploadDataList.get(i).UploadAuth));
                        }
                    }
                    String info = logTag + "启动上传";
                    info += BaseApp.vodUploadClient.getStatus();
                    // The client starts only once every file, ending with the END entry, has been
                    // queued.
                    BaseApp.vodUploadClient.start();
                }
            } else {
                BaseApp.vodUploadClient.resume();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
