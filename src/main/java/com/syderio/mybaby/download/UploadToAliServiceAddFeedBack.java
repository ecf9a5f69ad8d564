/*
 * Uploads a batch of selected media files through the shared VOD upload client and, once the last
 * file finishes, submits a feedback request carrying the uploaded files' URLs. onStartCommand
 * reads the media list, per-file upload credentials and the request from the intent extras. It
 * queues each file with a VodInfo whose file name marks it "START", or "END" for the last one,
 * then starts the client. The callback hands each file its stored auth and address as it starts,
 * collects the URLs of finished files, and on END calls submitFeedback. Outcomes go out on
 * EventBus as MessageEventUploadProgress: code 30013 after an accepted submit, and 30014 on any
 * failure.
 */
package com.syderio.mybaby.download;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.model.bean.UploadDataBean;
import com.syderio.mybaby.model.request.AddFeedbackRequest;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadToAliServiceAddFeedBack extends Service {
    public static String TAG = "UploadToAliServiceAddFeedBack";    //调试信息
    /**
     * Comma-joined URLs of the finished files. It is reset after every submit or error, so
     * one service instance can run another batch.
     */
    private StringBuilder uploadedUrls;
    /**
     * Holds only the latest submit call so onDestroy can cancel it; the calls made in
     * refreshUploadAuth are not kept here.
     */
    private Subscription subscription;
    /**
     * Set from the intent in onStartCommand; submitFeedback reads its fields, so it must be
     * present before the END file completes.
     */
    public AddFeedbackRequest feedbackRequest;
    /**
     * Credentials for each file, matched to the media list by index, so it needs at least as many
     * entries as the media list or get(i) throws.
     */
    public ArrayList<UploadDataBean> uploadDataList;
    /**
     * Set in onUploadStarted so onUploadTokenExpired knows which file's id to refresh.
     */
    private UploadFileInfo currentUpload;
    /**
     * Whether a file of the current batch failed to upload.
     */
    private boolean uploadFailed;
    /**
     * Registered on the client in onCreate; its callbacks drive the whole batch from first file to
     * submit.
     */
    VODUploadCallback uploadCallback = new VODUploadCallback() {

        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            currentUpload = uploadFileInfo;
            // Tags come from createVodInfo as [id, auth, address, "1"], so index 1 is the auth and
            // index 2 the address.
            BaseApp.vodUploadClient.setUploadAuthAndAddress(uploadFileInfo,
                    uploadFileInfo.getVodInfo().getTags().get(1),
                    uploadFileInfo.getVodInfo().getTags().get(2));
        }

        @Override
        public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
            String tag = TAG + "上传完成回调->";
            String filePathStr = uploadFileInfo.getFilePath();
            String typeTag = uploadFileInfo.getVodInfo().getFileName();
            // The file name field carries the START/END marker set in onStartCommand, not a real
            // file name; any other value does nothing.
            switch (typeTag) {
                case "START":
                    // Example: files A and B as START and C as END give "A-url,B-url,C-url" once
                    // the END branch appends the last URL.
                    uploadedUrls.append("https://cdn.example/").append(uploadFileInfo.getObject()).append(",");
                    break;
                case "END":
                    // Set by onUploadFailed; the failure event was already posted there, so a
                    // batch with a failed file is never submitted.
                    if (uploadFailed) {
                        break;
                    }
                    // The END object comes last, after the START files' comma-ended URLs.
                    uploadedUrls.append("https://cdn.example/").append(uploadFileInfo.getObject());
                    //全部完成回去提交反馈
                    submitFeedback(uploadFileInfo);
                    break;
            }
        }

        // 文件上传失败
        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
            // Stays true until onStartCommand resets it for the next batch.
            uploadFailed = true;
            EventBus.getDefault().post(new MessageEventUploadProgress(30014, uploadFileInfo));
        }

        // 文件上传进度回调，完成比 = uploadedSize / totalSize
        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
            // createVodInfo builds four tags, so the first progress call appends the uploaded size
            // at index 4 and later calls overwrite that slot.
            if (uploadFileInfo.getVodInfo().getTags() != null && uploadFileInfo.getVodInfo().getTags().size() < 5) {
                uploadFileInfo.getVodInfo().getTags().add(String.valueOf(uploadedSize));
            } else if (uploadFileInfo.getVodInfo().getTags() != null && uploadFileInfo.getVodInfo().getTags().size() >= 5) {
                uploadFileInfo.getVodInfo().getTags().set(4, String.valueOf(uploadedSize));
            }
            // Stores the total on the VodInfo so event receivers can read both progress numbers
            // from the UploadFileInfo itself.
            uploadFileInfo.getVodInfo().setFileSize(String.valueOf(totalSize));
            EventBus.getDefault().post(new MessageEventUploadProgress(20051, uploadFileInfo, uploadedSize, totalSize));
        }

        // 上传凭证过期，用当前文件的 id 重新获取凭证
        @Override
        public void onUploadTokenExpired() {
            // Index 0 is the AId; this relies on onUploadStarted having set currentUpload first.
            refreshUploadAuth(currentUpload.getVodInfo().getTags().get(0));
        }

        // 上传重试开始的回调
        @Override
        public void onUploadRetry(String code, String message) {
        }

        // 上传重试结束的回调。
        @Override
        public void onUploadRetryResume() {
        }
    };

    /**
     * The callbacks read these tags by position, so the order id, auth, address must hold; the
     * fourth tag "1" is not read in this file.
     */
    private VodInfo createVodInfo(String fileName, String id, String uploadAddress, String uploadAuth) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setFileName(fileName);
        List<String> tags = new ArrayList<>();
        tags.add(id);
        tags.add(uploadAuth);
        tags.add(uploadAddress);
        tags.add(String.valueOf(1));
        vodInfo.setTags(tags);
        return vodInfo;
    }

    /**
     * Clears the URL buffer before reporting, so the next batch starts empty whether or not the
     * server accepted; only code 200 counts as success.
     */
    private void handleFeedbackResponse(UploadFileInfo uploadFileInfo, CustomResponse2 customResponse) {
        uploadedUrls = new StringBuilder();
        if (customResponse.code == 200) {
            EventBus.getDefault().post(new MessageEventUploadProgress(30013, uploadFileInfo));
        } else {
            EventBus.getDefault().post(new MessageEventUploadProgress(30014, uploadFileInfo));
        }
    }

    /**
     * Sends the request's fields plus the comma-joined URLs, calling on the io scheduler and
     * handling the result on the main thread; network errors go to handleError.
     */
    public synchronized void submitFeedback(UploadFileInfo uploadFileInfo) {
        VodInfo vodInfo = uploadFileInfo.getVodInfo();
        if (vodInfo != null) {
            subscription = ApiManager.getInstance().addFeedback(feedbackRequest.SchoolId,
                    feedbackRequest.SchoolName,
                    feedbackRequest.ClassId,
                    feedbackRequest.ClassName,
                    feedbackRequest.PhoneNumber,
                    feedbackRequest.PhoneType,
                    feedbackRequest.PhoneSystemVersion,
                    feedbackRequest.AppVersion,
                    feedbackRequest.CameraId,
                    feedbackRequest.CameraName,
                    feedbackRequest.ContentType,
                    feedbackRequest.Content,
                    uploadedUrls.toString())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(customResponse -> {
                        handleFeedbackResponse(uploadFileInfo, customResponse);
                    }, this::handleError);
        }

    }

    //刷新凭证
    public void refreshUploadAuth(String id) {
        // On code 200 resumes the paused client with the fresh auth; any other code clears the
        // URLs and reports failure for currentUpload.
        ApiManager.getInstance().refreshUploadVideo(id).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> {
                    if (customResponse.code == 200) {
                        String succTag = TAG + "凭证过期后，重新获取上传凭证成功";
                        BaseApp.vodUploadClient.resumeWithAuth(customResponse.data.UploadAuth);
                    } else {
                        uploadedUrls = new StringBuilder();
                        EventBus.getDefault().post(new MessageEventUploadProgress(30014, currentUpload));
                    }
                }, this::handleError);
    }

    /**
     * Shared error sink for both network calls: reports to Bugly, clears the URL buffer and posts
     * 30014 with null file info, so receivers must handle null.
     */
    public void handleError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        uploadedUrls = new StringBuilder();
        EventBus.getDefault().post(new MessageEventUploadProgress(30014, null));
    }

    @Override
    public void onCreate() {
        String tag = TAG + "创建上传服务";
        // The client is a static field on BaseApp, so this init routes its upload events to this
        // service's callback.
        BaseApp.vodUploadClient.init(uploadCallback);
        //单位字节 1024*1024
        BaseApp.vodUploadClient.setPartSize(1048576);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        String tag = TAG + "上传服务销毁";
        String status = "" + BaseApp.vodUploadClient.getStatus();
        // Only the submit call is cancelled; the upload client is not stopped here.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Unchecked casts: the extras must have been put as ArrayList objects.
                List<LocalMedia> selectListActivity = (ArrayList<LocalMedia>) bundle.getSerializable("selectListActivity");
                uploadDataList = (ArrayList<UploadDataBean>) bundle.getSerializable("data");
                feedbackRequest = (AddFeedbackRequest) bundle.getSerializable("requestData");
                //填充上传队列
                if (null != selectListActivity && selectListActivity.size() > 0) {
                    uploadedUrls = new StringBuilder();
                    uploadFailed = false;
                    for (int i = 0; i < selectListActivity.size(); i++) {
                        // The last index is marked END, so a one-file batch is just END and yields
                        // a single URL with no comma.
                        if (i == selectListActivity.size() - 1) {
                            BaseApp.vodUploadClient.addFile(UploadRequests.getMediaPath(selectListActivity.get(i)),
                                    createVodInfo("END",
                                        uploadDataList.get(i).AId,
                                        uploadDataList.get(i).UploadAddress,
                                        uploadDataList.get(i).UploadAuth));
                        } else {
                            BaseApp.vodUploadClient.addFile(UploadRequests.getMediaPath(selectListActivity.get(i)),
                                    createVodInfo("START",
                                            uploadDataList.get(i).AId,
                                            uploadDataList.get(i).UploadAddress,
                                            uploadDataList.get(i).UploadAuth));
                        }
                    }
                    //开始上传
                    BaseApp.vodUploadClient.start();
                }
            } else {
                // An intent without extras only resumes the shared client and queues no files.
                BaseApp.vodUploadClient.resume();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
