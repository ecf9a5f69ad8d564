/*
 * Uploads selected media files through the shared VOD upload client, then submits a medicine
 * record made from their URLs plus a drug name, instructions and symptom. onStartCommand reads the
 * text fields and per-file credentials from the intent. It stores the text on each file's VodInfo
 * as description, user data and title, and marks the last file "END" and the others "START" in the
 * file name. As files finish, START URLs are joined with commas in uploadedUrls while the END URL
 * is kept apart in finalUrl. The END callback trims the trailing comma and calls submitMedicine.
 * Results go out on EventBus: code 30011 after an accepted submit, 30012 on failures.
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
import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.model.bean.UploadDataBean;
import com.syderio.mybaby.model.response.CustomResponse;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadToAliServiceAddMedicine extends Service {
    public static String TAG = "UploadToAliServiceAddMedicine";    //调试信息

    /**
     * Comma-joined URLs of the START files only; reset after each submit result and on errors.
     */
    private StringBuilder uploadedUrls;
    private Subscription subscription;
    /**
     * URL of the END file, sent as its own argument to addFeedMedicine; set back to null whenever
     * uploadedUrls is reset.
     */
    private String finalUrl;
    /**
     * Set in onUploadStarted so onUploadTokenExpired can refresh by this file's id.
     */
    private UploadFileInfo currentUpload;
    /**
     * Whether a file of the current batch failed to upload.
     */
    private boolean uploadFailed;

    /**
     * Credentials for each file, matched to the media list by index; fewer entries than media
     * makes get(i) throw.
     */
    public ArrayList<UploadDataBean> uploadDataList;
    /**
     * Registered on the shared client in onCreate; it carries the batch from the first upload to
     * the submit.
     */
    VODUploadCallback uploadCallback = new VODUploadCallback() {

        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            String tag = TAG + "开始上传回调，获取上传凭证";
            String filePath = "" + uploadFileInfo.getFilePath();
            currentUpload = uploadFileInfo;
            // Tag index 1 holds the auth and index 2 the address, in the order createVodInfo
            // writes them.
            BaseApp.vodUploadClient.setUploadAuthAndAddress(uploadFileInfo,
                    uploadFileInfo.getVodInfo().getTags().get(1),
                    uploadFileInfo.getVodInfo().getTags().get(2));
        }

        @Override
        public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
            String tag = TAG + "上传完成回调->";
            String filePathStr = uploadFileInfo.getFilePath();
            // The file name holds the START/END marker from onStartCommand; other values are
            // ignored.
            String typeTag = uploadFileInfo.getVodInfo().getFileName();
            switch (typeTag) {
                case "START":
                    // Example: START files A and B leave "A-url,B-url," here until the END branch
                    // trims it.
                    uploadedUrls.append("https://cdn.example/").append(uploadFileInfo.getObject()).append(",");
                    break;
                case "END":
                    // A failure was already reported in onUploadFailed, so the record is not
                    // submitted for this batch.
                    if (uploadFailed) {
                        break;
                    }
                    finalUrl = "https://cdn.example/" + uploadFileInfo.getObject();
                    // Drops the trailing comma, so "A-url,B-url," becomes "A-url,B-url"; in a
                    // one-file batch the buffer stays empty and only finalUrl has a URL.
                    if (uploadedUrls.toString().endsWith(",")) {
                        uploadedUrls.deleteCharAt(uploadedUrls.length() - 1);
                    }
                    //全部完成回去提交药品反馈
                    submitMedicine(uploadFileInfo);
                    break;
            }
        }

        // 文件上传失败
        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
            String tag = TAG + "上传失败回调->";
            // Stays true until onStartCommand starts the next batch.
            uploadFailed = true;
            EventBus.getDefault().post(new MessageEventUploadProgress(30012, uploadFileInfo));
        }

        // 文件上传进度回调，完成比 = uploadedSize / totalSize
        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
            String tag = TAG + "上传进度回调->";
            String process = uploadedSize + "/" + totalSize;
            // The four tags from createVodInfo mean the first call appends the uploaded size at
            // index 4 and later calls overwrite it.
            if (uploadFileInfo.getVodInfo().getTags() != null && uploadFileInfo.getVodInfo().getTags().size() < 5) {
                uploadFileInfo.getVodInfo().getTags().add(String.valueOf(uploadedSize));
            } else if (uploadFileInfo.getVodInfo().getTags() != null && uploadFileInfo.getVodInfo().getTags().size() >= 5) {
                uploadFileInfo.getVodInfo().getTags().set(4, String.valueOf(uploadedSize));
            }
            // Keeps the total on the VodInfo so receivers can read progress from the posted
            // UploadFileInfo.
            uploadFileInfo.getVodInfo().setFileSize(String.valueOf(totalSize));
            EventBus.getDefault().post(new MessageEventUploadProgress(20051, uploadFileInfo, uploadedSize, totalSize));
        }

        // 上传凭证过期，用当前文件的 id 重新获取凭证
        @Override
        public void onUploadTokenExpired() {
            String tag = TAG + "凭证过期回调->";
            String idAndPath = currentUpload.getVodInfo().getTags().get(0) + "->" + currentUpload.getFilePath();
            // Tag index 0 is the AId of the file currently uploading.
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
     * onStartCommand passes the drug name as desc, the instructions as userData and the symptom as
     * title; submitMedicine reads them back from these fields. The tag order id, auth, address is
     * read by position in the callbacks.
     */
    private VodInfo createVodInfo(String desc, String userData, String title,String fileName, String id, String uploadAddress, String uploadAuth) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setDesc(desc);
        vodInfo.setUserData(userData);
        vodInfo.setTitle(title);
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
     * Clears both URL fields before reporting so a later batch starts empty; only code 200 counts
     * as success.
     */
    private void handleUploadResponse(UploadFileInfo uploadFileInfo, CustomResponse response) {
        uploadedUrls = new StringBuilder();
        finalUrl = null;
        if (response.code == 200) {
            EventBus.getDefault().post(new MessageEventUploadProgress(30011, uploadFileInfo));
        } else {
            EventBus.getDefault().post(new MessageEventUploadProgress(30012, uploadFileInfo));
        }
    }

    /**
     * The text fields come back from the END file's VodInfo, and the user and baby ids from
     * SPUtils. The call runs on the io scheduler, delivers on the main thread, and sends network
     * errors to handleError.
     */
    public synchronized void submitMedicine(UploadFileInfo uploadFileInfo) {
        VodInfo vodInfo = uploadFileInfo.getVodInfo();
        if (vodInfo != null) {
            subscription = ApiManager.getInstance().addFeedMedicine(SPUtils.getInstance().getString("userId"),
                    SPUtils.getInstance().getString("defaultBabyID"),
                    vodInfo.getDesc(),
                    vodInfo.getUserData(),
                    vodInfo.getTitle(),
                    uploadedUrls.toString(),
                    finalUrl)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(customResponse -> {
                        handleUploadResponse(uploadFileInfo, customResponse);
                    }, this::handleError);
        }

    }

    public void refreshUploadAuth(String id) {
        // On code 200 resumes the paused upload with the new auth; otherwise clears the URL state
        // and reports failure for currentUpload.
        ApiManager.getInstance().refreshUploadVideo(id).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> {
                    if (customResponse.code == 200) {
                        String succTag = TAG + "凭证过期后，重新获取上传凭证成功";
                        BaseApp.vodUploadClient.resumeWithAuth(customResponse.data.UploadAuth);
                    } else {
                        uploadedUrls = new StringBuilder();
                        finalUrl = null;
                        EventBus.getDefault().post(new MessageEventUploadProgress(30012, currentUpload));
                    }
                }, this::handleError);
    }

    /**
     * Shared error sink: reports to Bugly, clears the URL state and posts 30012 with null file
     * info, so receivers must accept null.
     */
    public void handleError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        uploadedUrls = new StringBuilder();
        finalUrl = null;
        EventBus.getDefault().post(new MessageEventUploadProgress(30012, null));
    }

    @Override
    public void onCreate() {
        String tag = TAG + "创建上传服务";
        // The client is a static field on BaseApp; init points its events at this service's
        // callback.
        BaseApp.vodUploadClient.init(uploadCallback);
        //单位字节 1024*1024
        BaseApp.vodUploadClient.setPartSize(1024 * 1024);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        String tag = TAG + "上传服务销毁";
        String status = "" + BaseApp.vodUploadClient.getStatus();
        // Cancels only the pending submit; uploads already queued on the client are not stopped
        // here.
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
            if (null != bundle) {
                // These values are copied onto every file's VodInfo, but submitMedicine reads only
                // the END file's copy.
                String drugName = bundle.getString("DrugName");
                String Instructions = bundle.getString("Instructions");
                String Symptom = bundle.getString("Symptom");
                List<LocalMedia> selectListActivity = (ArrayList<LocalMedia>) bundle.getSerializable("selectListActivity");
                uploadDataList = (ArrayList<UploadDataBean>) bundle.getSerializable("data");
                //填充上传队列
                if (null != selectListActivity && selectListActivity.size() > 0) {
                    uploadedUrls = new StringBuilder();
                    uploadFailed = false;
                    for (int i = 0; i < selectListActivity.size(); i++) {
                        // The last file is marked END, so its completion triggers the submit after
                        // the START files.
                        if (i == selectListActivity.size() - 1) {
                            BaseApp.vodUploadClient.addFile(UploadRequests.getMediaPath(selectListActivity.get(i)),
                                    createVodInfo(drugName,
                                            Instructions,
                                            Symptom,
                                            "END",
                                            uploadDataList.get(i).AId,
                                            uploadDataList.get(i).UploadAddress,
                                            uploadDataList.get(i).UploadAuth));
                        } else {
                            BaseApp.vodUploadClient.addFile(UploadRequests.getMediaPath(selectListActivity.get(i)),
                                    createVodInfo(drugName,
                                            Instructions,
                                            Symptom,
                                            "START",
                                            uploadDataList.get(i).AId,
                                            uploadDataList.get(i).UploadAddress,
                                            uploadDataList.get(i).UploadAuth));
                        }
                    }
                    //开始上传
                    String startU = TAG + "启动上传";
                    String status = "" + BaseApp.vodUploadClient.getStatus();
                    BaseApp.vodUploadClient.start();
                }
            } else {
                // An intent with no extras only resumes the shared client.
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
