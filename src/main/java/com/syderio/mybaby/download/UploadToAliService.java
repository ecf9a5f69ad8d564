/*
 * Uploads local media files through the Alibaba VOD upload SDK from a started, unbound service,
 * then registers the finished uploads with the app's backend as a school video, a school album
 * (created or updated) or a student album. Each start command either queues a file on the shared
 * uploadClient or, when the local greenDAO record already shows a finished upload, goes straight
 * to backend registration. SDK callbacks keep that record's status current, flip
 * BaseApp.isUploading and post event 30021 on each change, and post progress events 20050 to 20053
 * to EventBus. Photo batches build up in fileIds and fileUrls across calls, driven by START, MID
 * and END markers, and are submitted on END. Each file's own parameters travel in the VodInfo tag
 * list that buildVodInfo fills.
 */
package com.syderio.mybaby.download;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.greendao.DBManager;
import com.syderio.mybaby.download.greendao.FileUploadModel;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.model.request.AddErrorLogRequest;
import com.syderio.mybaby.model.request.UpdateAlyAlbumRequest;
import com.syderio.mybaby.model.response.CreateUploadFileResponse;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadToAliService extends Service {

    public static String tag = "UploadToAliService";

    /**
     * Static, so one client is reachable from every instance. onCreate replaces it each time the
     * service is created, and the callbacks below drive it.
     */
    public static VODUploadClient uploadClient;

    public static String region = "cn-shanghai"; // 选择区域

    public static boolean recordUploadProgress = true; //开启断点续传
    /**
     * Set only in onUploadStarted and read by onUploadTokenExpired and handleAuthRefreshed, so it
     * names the file that started most recently.
     */
    private UploadFileInfo currentFileInfo;//当前文件信息
    /**
     * Batch accumulators shared by finishUpload and handleSegmentUpload. A START marker replaces
     * fileIds, and fileUrls too for school albums. MID and END append to them. The album result
     * handlers and handleError reset both.
     */
    private ArrayList<String> fileIds = new ArrayList<>();
    private ArrayList<String> fileUrls = new ArrayList<>();
    /**
     * 上传回调
     */
    VODUploadCallback uploadCallback = new VODUploadCallback() {
        /**
         * 上传成功的回调方法
         */

        @Override
        public void onUploadSucceed(UploadFileInfo info) {

            // isUploading is set and 30021 is posted only when it changes, so repeated callbacks do not flood
            // the bus.
            if (!BaseApp.isUploading) {
                BaseApp.isUploading = true;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            // Marks the local record finished (status 0), with the server file id from tag 0 and
            // the media URL built from the object key. onStartCommand checks this status to skip
            // uploading the same path again.
            FileUploadModel fileUploadModel = DBManager.getInstance().getFileUploadModelByLocalPath(info.getFilePath());
            if (fileUploadModel != null) {
                fileUploadModel.setFileId(info.getVodInfo().getTags().get(0));
                fileUploadModel.setUrl("https://media.example/" + info.getObject());
                fileUploadModel.setStatus(0);
                DBManager.getInstance().updateFileUpload(fileUploadModel);
            }

            // The tag list carries the file id, level, edit flag, album id and topic id that
            // finishUpload needs to register the upload.
            List<String> list = info.getVodInfo().getTags();
            finishUpload(list, info);

        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            // Status 2 marks a failed file. onStartCommand checks only for 0, so a later start
            // command for this path queues the upload again.
            FileUploadModel fileUploadModel = DBManager.getInstance().getFileUploadModelByLocalPath(info.getFilePath());
            if (fileUploadModel != null) {
                fileUploadModel.setStatus(2);
                DBManager.getInstance().updateFileUpload(fileUploadModel);
            }
            // The SDK message becomes the request's first argument, the local path is logged as
            // the source video, and the code goes into the error text.
            reportError("上传失败错误信息：" + message, info.getFilePath(), "文件上传失败：" + code);
            // Event 20053 follows after isUploading is cleared, so listeners see the state change before the
            // failure.
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, info));

        }

        /**
         * 上传进度回调方法
         *
         * @param uploadedSize 已上传大小
         * @param totalSize    总大小（代表上传文件的大小）
         */

        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            // Status 1 is written on every progress callback, so the database is updated once per
            // progress report.
            FileUploadModel fileUploadModel = DBManager.getInstance().getFileUploadModelByLocalPath(info.getFilePath());
            if (fileUploadModel != null) {
                fileUploadModel.setStatus(1);
                DBManager.getInstance().updateFileUpload(fileUploadModel);
            }
            if (!BaseApp.isUploading) {
                BaseApp.isUploading = true;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            // buildVodInfo creates seven tags, so the first progress call appends an eighth
            // holding the byte count, and later calls overwrite that last slot. For example, the
            // size goes from 7 to 8 after 512000 bytes, and at the next report index 7 becomes
            // 1048576.
            if (info.getVodInfo().getTags() != null && info.getVodInfo().getTags().size() < 8) {
                info.getVodInfo().getTags().add(String.valueOf(uploadedSize));
            } else if (info.getVodInfo().getTags() != null && info.getVodInfo().getTags().size() >= 8) {
                info.getVodInfo().getTags().set(info.getVodInfo().getTags().size() - 1, String.valueOf(uploadedSize));
            }
            info.getVodInfo().setFileSize(String.valueOf(totalSize));
            // Event 20051 carries the raw byte counts as well as the info whose last tag now holds
            // them.
            EventBus.getDefault().post(new MessageEventUploadProgress(20051, info, uploadedSize, totalSize));
        }

        /**
         * 上传凭证过期的回调方法上传支持断点上传，上传疑似中断的文件，在继续上传时，需要重新获取上传凭证。
         */
        @Override
        public void onUploadTokenExpired() {
            // isUploading is cleared while the credentials are refreshed through fetchUploadAuth,
            // using the video id in tag 0 of the file that started last. handleAuthRefreshed
            // resumes the client but does not set the flag, so the next start or progress callback
            // sets it.
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            //刷新上传凭证
            fetchUploadAuth(currentFileInfo.getVodInfo().getTags().get(0));
        }

        /**
         * 上传开始的回调方法
         */
        @Override
        public void onUploadStarted(UploadFileInfo info) {
            if (!BaseApp.isUploading) {
                BaseApp.isUploading = true;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            // Remembered here for onUploadTokenExpired and handleAuthRefreshed.
            currentFileInfo = info;
            // The per-file credentials come from tags 1 and 2, which buildVodInfo filled from the
            // start intent's uploadAuth and uploadAddress extras.
            uploadClient.setUploadAuthAndAddress(info, info.getVodInfo().getTags().get(1), info.getVodInfo().getTags().get(2));
            EventBus.getDefault().post(new MessageEventUploadProgress(20050, info));
        }

        /**
         * 上传重试的回调方法
         */
        @Override
        public void onUploadRetry(String code, String message) {
            // A retry counts as leaving the uploading state, and the next progress or start
            // callback sets isUploading again.
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
        }

        /**
         * 上传重试成功的回调方法
         */
        @Override
        public void onUploadRetryResume() {
            // Like onUploadRetry, this only clears the flag, and the following progress callback
            // sets it again.
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
        }
    };
    /**
     * 重试次数系数
     */
    private int retryCount = 0;

    /**
     * The system creates the service through this no-argument constructor. All setup happens in
     * onCreate.
     */
    public UploadToAliService() {
    }



    /**
     * Builds one log text from the app version, SDK level, device brand and model, the url
     * argument (a local file path when called from onUploadFailed) and result, and sends path as
     * the request's separate field. An error from this log post goes to handleError, which also
     * clears the photo batch and posts 20053 with null info.
     */
    private void reportError(String path,String url,String result){

        AddErrorLogRequest addErrorLogRequest = new AddErrorLogRequest(0, AppUtils.getAppVersionName()+" 版本码："+DeviceUtils.getSDKVersionCode()+" 设备品牌："+ Build.BRAND+" 设备型号："+DeviceUtils.getModel()+ " 原始视频："+url+" 错误信息："+result,path);
        ApiManager.getInstance().upErrLog(addErrorLogRequest).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> {}, this::handleError);


    }

    @Override
    public void onCreate() {
        // The client is built and configured before init registers uploadCallback. onStartCommand
        // relies on uploadClient being set, and the lifecycle runs onCreate before any
        // onStartCommand.
        uploadClient = new VODUploadClientImpl(this);
        uploadClient.setRegion(region);
        // Transcoding is turned off, and the template group named for no transcoding is selected.
        uploadClient.setTranscodeMode(false);
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
        uploadClient.setRecordUploadProgressEnabled(recordUploadProgress);
        uploadClient.init(uploadCallback);
        // Each part is 1 × 1048576 bytes, which is 1 MiB, so a 5 MiB video is sent in five parts.
        uploadClient.setPartSize(1 * 1048576);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Cancels the backend request currently held in subscription, so its result handler does
        // not run after the service is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Clearing the flag here keeps BaseApp.isUploading from staying true when the service
        // stops mid-upload.
        if (BaseApp.isUploading) {
            BaseApp.isUploading = false;
            EventBus.getDefault().post(new MessageEvent(30021));
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent goes straight to the default handling without touching the client.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        Bundle extras = intent.getExtras();
        // With extras, the file is either queued or, if already uploaded, registered directly.
        // With no extras, the paused client is resumed.
        if (extras != null) {
            String filePath = extras.getString("filePath");
            String title = extras.getString("Title");
            String Remark = extras.getString("Remark");
            String fileType = extras.getString("fileType");
            String fileTag = extras.getString("CREATE_TAG");
            String uploadAuth = extras.getString("uploadAuth");
            String uploadAddress = extras.getString("uploadAddress");
            String AId = extras.getString("AId");
            String url = extras.getString("url");
            int level = extras.getInt("Level");
            int type = extras.getInt("Type");
            boolean isEdit = extras.getBoolean("IsEdit", false);
            String albumId = extras.getString("albumId");
            String topicId = extras.getString("TopicId");

            // A record with status 0 was finished in an earlier onUploadSucceed, so the file is
            // not sent again. Its stored file id goes straight to handleSegmentUpload with a null
            // UploadFileInfo, and the url extra is used as the object path.
            FileUploadModel fileUploadModel = DBManager.getInstance().getFileUploadModelByLocalPath(filePath);
            if (fileUploadModel != null && fileUploadModel.getStatus() == 0) {
                handleSegmentUpload(fileType, fileUploadModel.getFileId(), title, Remark, level, fileTag, type, url, null,isEdit,albumId,topicId);
            } else {
                // Every other case queues the file with all its parameters packed into the
                // VodInfo. start is called only when the client is not already STARTED, so a
                // running client is not restarted.
                uploadClient.addFile(filePath, buildVodInfo(title, Remark, level, fileType, fileTag, uploadAuth, uploadAddress, AId, type,isEdit,albumId,topicId));
                if (uploadClient.getStatus() != VodUploadStateType.STARTED) {
                    if (!BaseApp.isUploading) {
                        BaseApp.isUploading = true;
                        EventBus.getDefault().post(new MessageEvent(30021));
                    }
                    uploadClient.start();
                }
            }
        } else {
            // An intent without extras resumes the client after a pause.
            uploadClient.resume();
        }

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so nothing can bind to it.
        return null;
    }

    /**
     * Called from onUploadTokenExpired. The response is handled on the main thread by
     * handleAuthRefreshed, and a network error by handleError.
     */
    public void fetchUploadAuth(String videoId) {
        subscription = ApiManager.getInstance().refreshUploadVideo(videoId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleAuthRefreshed(videoId,customResponse), this::handleError);
    }

    /**
     * Holds only the most recent backend request. Each create, update or refresh call overwrites
     * it, and onDestroy cancels whichever one is current.
     */
    private Subscription subscription;

    ///////////////////////////////////////////// 创建相册接口////////////////////////////////////////////////////////////
    public synchronized void createSchoolPhotos(int cateId, String title, String desc, int level, UploadFileInfo info, ArrayList<String> fileUrls,String topicId) {
        // The class and student ids come from the shared preferences keys defaultClassID and
        // defaultBabyID, as in the other create and update calls. The method holds the service's
        // lock while the request is built and subscribed.
        subscription = ApiManager.getInstance().createAlyAlbum(cateId, title, desc, SPUtils.getInstance().getString("defaultClassID"), SPUtils.getInstance().getString("defaultBabyID"), level, fileUrls,topicId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleSchoolPhotosCreated(fileUrls,info,customResponse), this::handleError);
    }

    ///////////////////////////////////////////// 创建视频接口////////////////////////////////////////////////////////////
    public synchronized void createSchoolVideo(String fileId, String url, String title, String remark, int level, UploadFileInfo info,String topicId) {
        // The result goes to handleSchoolVideoCreated together with every argument, so that
        // handler can repeat this same call for its retries.
        subscription = ApiManager.getInstance().createAlyVideo(fileId, url, title, remark, SPUtils.getInstance().getString("defaultClassID"), SPUtils.getInstance().getString("defaultBabyID"), level,topicId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleSchoolVideoCreated(info,fileId,url,title,remark,level,topicId,customResponse), this::handleError);
    }

    ///////////////////////////////////////////// 成长档案的创建个人相册接口////////////////////////////////////////////////////////////
    public synchronized void createStudentPhotos(UploadFileInfo info, ArrayList<String> fileIds) {

        // Only file ids are sent for a student album, and the result handler receives the same
        // list.
        subscription = ApiManager.getInstance().uploadAlyStudentImage(SPUtils.getInstance().getString("defaultClassID"), SPUtils.getInstance().getString("defaultBabyID"), fileIds)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleStudentPhotosCreated(fileIds,info,customResponse), this::handleError);
    }

    /**
     * 分段上传逻辑
     * @param fileType
     * @param fileId
     * @param title
     * @param remark
     * @param level
     * @param fileTag
     * @param type
     * @param Url
     * @param info
     */
    public void handleSegmentUpload(String fileType, String fileId, String title, String remark, int level, String fileTag, int type, String Url, UploadFileInfo info,boolean isEdit,String albumId,String topicId) {
        // fileType matches the VodInfo userData values that finishUpload switches on: 0 for a
        // school video, 1 for a school album, 2 for a student album. Here every field comes from
        // the start intent rather than from tags.
        switch (fileType) {
            case "0":
                //学校视频
                retryCount = 0;
                // The url extra gets the media host prefix here, as finishUpload does with the
                // object key. retryCount restarts so this video gets the full ten retries.
                createSchoolVideo(fileId, "https://media.example/" + Url, title, remark, level, info,topicId);
                break;
            case "1":
                //校园风采
                switch (fileTag) {
                    // START opens a new batch, MID appends, and END appends and then submits. For
                    // example, three finished photos tagged START, MID and END produce one request
                    // with three entries.
                    case "START":
                        fileIds = new ArrayList<>();
                        fileUrls = new ArrayList<>();
                        fileIds.add(fileId);
                        fileUrls.add(Url);
                        break;
                    case "MID":
                        fileIds.add(fileId);
                        fileUrls.add(Url);
                        break;
                    case "END":
                        fileIds.add(fileId);
                        fileUrls.add(Url);
                        // An edit sends the collected URLs to updateAlbum, while a new album sends
                        // the collected file ids to createSchoolPhotos.
                        if (isEdit) {
                            updateAlbum(albumId,title, remark, level, info,fileUrls,topicId);
                        }else {
                            createSchoolPhotos(type, title, remark, level, info, fileIds,topicId);
                        }
                        break;
                }
                break;
            case "2":
                switch (fileTag) {
                    // For student albums START replaces only fileIds, and END submits only
                    // fileIds.
                    case "START":
                        fileIds = new ArrayList<>();
                        fileIds.add(fileId);
                        fileUrls.add(Url);
                        break;
                    case "MID":
                        fileIds.add(fileId);
                        fileUrls.add(Url);
                        break;
                    case "END":
                        fileIds.add(fileId);
                        fileUrls.add(Url);
                        createStudentPhotos(info, fileIds);
                        break;
                }
                break;
        }

    }

    /**
     * 上传完成的回调逻辑
     * @param list
     * @param info
     */
    public void finishUpload(List<String> list, UploadFileInfo info) {
        // 如果属于学校视频
        if (info.getVodInfo().getUserData().equals("0")) {
            // userData holds the fileType set by buildVodInfo. For a video, the tag list supplies
            // the file id (index 0), the level (index 3, parsed back from the String.valueOf text)
            // and the topic id (index 6).
            retryCount = 0;
            createSchoolVideo(list.get(0), "https://media.example/" + info.getObject(), info.getVodInfo().getTitle(), info.getVodInfo().getDesc(), Integer.parseInt(list.get(3)), info,list.get(6));
        } else {
            /*相册上传的逻辑**/
            if (info.getVodInfo().getUserData().equals("1")) {
                /*上传多张逻辑*/
                switch (info.getVodInfo().getFileName()) {
                    // fileName carries the CREATE_TAG batch marker. The lists are the same fields
                    // that handleSegmentUpload fills, so one batch can include both
                    // already-finished files and fresh uploads.
                    case "START":
                        fileIds = new ArrayList<>();
                        fileUrls = new ArrayList<>();
                        fileIds.add(info.getVodInfo().getTags().get(0));
                        fileUrls.add("https://media.example/" + info.getObject());
                        break;
                    case "MID":
                        fileIds.add(info.getVodInfo().getTags().get(0));
                        fileUrls.add("https://media.example/" + info.getObject());
                        break;
                    case "END":
                        fileIds.add(info.getVodInfo().getTags().get(0));
                        fileUrls.add("https://media.example/" + info.getObject());
                            // Tag 4 is the edit flag, written as the literal true or false. Tag 5
                            // is the album id, which is "none" when the albumId extra was empty.
                            if (list.get(4).equals("true")) {
                                updateAlbum(list.get(5),
                                        info.getVodInfo().getTitle(), info.getVodInfo().getDesc(), Integer.parseInt(list.get(3)), info, fileUrls,list.get(6));
                            }else {
                                // cateId holds the Type extra stored by buildVodInfo and is sent
                                // as the album category.
                                createSchoolPhotos(info.getVodInfo().getCateId(), info.getVodInfo().getTitle(), info.getVodInfo().getDesc(), Integer.parseInt(list.get(3)), info, fileIds,list.get(6));
                            }
                        break;
                }

        }else if (info.getVodInfo().getUserData().equals("2")) {
                //如果属于学生个人相册

            /*素材上传的逻辑**/
                /*上传多张逻辑*/
                switch (info.getVodInfo().getFileName()) {
                    // Same START, MID and END handling as for school albums, but START clears only
                    // fileIds and only ids are submitted.
                    case "START":
                        fileIds = new ArrayList<>();
                        fileIds.add(info.getVodInfo().getTags().get(0));
                        fileUrls.add("https://media.example/" + info.getObject());
                        break;
                    case "MID":
                        fileIds.add(info.getVodInfo().getTags().get(0));
                        fileUrls.add("https://media.example/" + info.getObject());
                        break;
                    case "END":
                        fileIds.add(info.getVodInfo().getTags().get(0));
                        fileUrls.add("https://media.example/" + info.getObject());
                        createStudentPhotos(info, fileIds);
                        break;
                }
            }
        }
    }
    /**
     * 刷新凭证成功后的逻辑
     * @param customResponse
     */
    private void handleAuthRefreshed(String videoId,CreateUploadFileResponse customResponse ){
        // The new credential in data.UploadAuth is handed to resumeWithAuth to continue the paused
        // upload, and 20050 is posted again for currentFileInfo.
        if (customResponse.code == 200) {
            // The upload resumes only on a 200 code. Any other code leaves the client paused and
            // posts the failure event for the file in flight.
            uploadClient.resumeWithAuth(customResponse.data.UploadAuth);
            EventBus.getDefault().post(new MessageEventUploadProgress(20050, currentFileInfo));
        } else {
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, currentFileInfo));
        }
    }

    /**
     * 创建构建实体
     * @param title
     * @param Remark
     * @param level
     * @param fileType
     * @param fileTag
     * @param uploadAuth
     * @param uploadAddress
     * @param AId
     * @param type
     * @return
     */
    private VodInfo buildVodInfo(String title, String Remark, int level, String fileType, String fileTag, String uploadAuth, String uploadAddress, String AId, int type,boolean isEdit,String albumId,String topicId) {
        // setIsProcess(true) and setIsShowWaterMark(false) are fixed for every file. userData,
        // fileName and cateId carry fileType, the batch marker and the Type extra for finishUpload
        // to read back.
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(title);
        vodInfo.setUserData(fileType);
        vodInfo.setDesc(Remark);
        vodInfo.setIsProcess(true);
        vodInfo.setCateId(type);
        vodInfo.setFileName(fileTag);
        // 标签顺序：文件ID、上传凭证、上传地址、等级、是否编辑、相册ID、话题ID（上传进度另追加在末尾）
        List<String> tag = new ArrayList<>();
        // A null AId becomes "none", so tag 0 is never null and the fixed indices below line up.
        tag.add(AId == null ? "none" : AId);
        tag.add(uploadAuth);
        tag.add(uploadAddress);
        tag.add(String.valueOf(level));
        tag.add(isEdit ? "true" : "false");
        // Empty or null album and topic ids also become "none" through StringUtils.isEmpty, which
        // keeps all seven slots filled for the index-based reads elsewhere.
        tag.add(StringUtils.isEmpty(albumId) ? "none" : albumId);
        tag.add(StringUtils.isEmpty(topicId) ? "none" : topicId);
        vodInfo.setTags(tag);
        vodInfo.setIsShowWaterMark(false);
        return vodInfo;
    }


    /**
     * 创建相册完成后的逻辑
     * @param customResponse
     */
    private void handleSchoolPhotosCreated(ArrayList<String> fileIds, UploadFileInfo info, CustomResponse customResponse) {
        // The parameter shadows the field, hence this.fileIds for the reset. Only success calls
        // deleteAllSchoolActivity; failure keeps those records.
        if (customResponse.code == 200) {
            this.fileIds = new ArrayList<>();
            fileUrls = new ArrayList<>();
            DBManager.getInstance().deleteAllSchoolActivity();
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20052, info));
        }else {
            fileUrls = new ArrayList<>();
            this.fileIds = new ArrayList<>();
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, info));
        }
    }

    /**
     * 错误回调的逻辑
     * @param throwable
     */
    public void handleError(Throwable throwable) {
        // Any request error ends the current batch. The exception is reported to Bugly, the
        // collected ids and URLs are discarded, and 20053 is posted without file info.
        CrashReport.postCatchedException(throwable);
        fileIds = new ArrayList<>();
        fileUrls = new ArrayList<>();
        if (BaseApp.isUploading) {
            BaseApp.isUploading = false;
            EventBus.getDefault().post(new MessageEvent(30021));
        }
        EventBus.getDefault().post(new MessageEventUploadProgress(20053, null));
    }

    /**
     * handle 成功创建视频
     * @param info
     * @param customResponse
     */
    private void handleSchoolVideoCreated(UploadFileInfo info,String fileId,String url,String title,String remark,int level,String topicId,CustomResponse customResponse) {
        // data is a boolean flag. Code 200 with data false leads to a delayed retry, not a
        // failure.
        if (customResponse.code == 200&&customResponse.data) {
            //置空失败重试机制
            retryCount = 0;
            DBManager.getInstance().deleteAllSchoolActivity();
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20052, info));
        }else if (customResponse.code == 200){
            // retryCount is checked before scheduling and raised after each delayed call. Values 0
            // through 9 therefore allow ten retries spaced 10 seconds apart, about 100 seconds in
            // all, before 20053 is posted.
            if (retryCount<10){
                //duration配置延迟运行时间
                int duration = 10 * 1000;
                // The runnable is posted to BaseApp's main handler, and retryCount rises only once
                // the retry request has been sent.
                BaseApp.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createSchoolVideo(fileId,url,title,remark,level,info,topicId);
                        retryCount++;
                    }
                }, duration);
            }else {
                if (BaseApp.isUploading) {
                    BaseApp.isUploading = false;
                    EventBus.getDefault().post(new MessageEvent(30021));
                }
                EventBus.getDefault().post(new MessageEventUploadProgress(20053, info));
            }
        }else {
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            // Other codes go to ErrorMessages.formatErrorMessage with the server message, or with
            // the rewind string resource when msg is null.
            ErrorMessages.formatErrorMessage(customResponse.code, customResponse.msg==null?ResourceUtils.getString(R.string.rewind):customResponse.msg);
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, info));
        }
    }

    /**
     * 创建个人相册完成后的逻辑
     * @param info
     * @param customResponse
     */
    private void handleStudentPhotosCreated(ArrayList<String> fileIds, UploadFileInfo info, CustomResponse customResponse) {
        // Unlike the school handlers, success here does not call deleteAllSchoolActivity.
        if (customResponse.code == 200) {
            fileUrls = new ArrayList<>();
            this.fileIds = new ArrayList<>();
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20052, info));

        }else {
            fileUrls = new ArrayList<>();
            this.fileIds = new ArrayList<>();
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            MessageEventUploadProgress event = new MessageEventUploadProgress(20053, info);
            // The server message is attached to the failure event before posting.
            event.setErrorInfo(customResponse.msg);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 更新相册
     * @param albumId
     * @param title
     * @param remark
     * @param level
     * @param info
     * @param fileUrls
     * @param topicId
     */
    public void updateAlbum(String albumId,String title, String remark, int level, UploadFileInfo info, ArrayList<String> fileUrls,String topicId){
        // The type is fixed at 1, and the image list holds URLs rather than the file ids that
        // createSchoolPhotos sends.
        UpdateAlyAlbumRequest updateAlyAlbumRequest = new UpdateAlyAlbumRequest();
        updateAlyAlbumRequest.setAlbumId(albumId);
        updateAlyAlbumRequest.setType(1);
        updateAlyAlbumRequest.setTitle(title);
        updateAlyAlbumRequest.setRemark(remark);
        updateAlyAlbumRequest.setClassId(SPUtils.getInstance().getString("defaultClassID"));
        updateAlyAlbumRequest.setStudentId(SPUtils.getInstance().getString("defaultBabyID"));
        updateAlyAlbumRequest.setLevel(level);
        updateAlyAlbumRequest.setImgPaths(fileUrls);
        updateAlyAlbumRequest.setTopicId(topicId);
        // The result goes to handleAlbumUpdated and errors go to handleError.
        subscription = ApiManager.getInstance().updateAlyAlbum(updateAlyAlbumRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleAlbumUpdated(info,customResponse), this::handleError);
    }

    private void handleAlbumUpdated(UploadFileInfo info,CustomResponse customResponse){
        // Both outcomes reset the batch lists and clear isUploading. Only success deletes the
        // school activity records and posts 20052.
        if (customResponse.code == 200) {
            fileUrls = new ArrayList<>();
            fileIds = new ArrayList<>();
            DBManager.getInstance().deleteAllSchoolActivity();
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20052, info));

        }else {
            fileUrls = new ArrayList<>();
            fileIds = new ArrayList<>();
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, info));
        }
    }
}
