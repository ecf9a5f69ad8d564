/*
 * Queues photos on the app-wide VOD upload client and turns the client's callbacks into album
 * events. Each onStartCommand adds one file. Its VodInfo carries the CREATE_TAG as the file name
 * and the AId, auth, address and template id as tags. The client is started only when it is not
 * already running, so later photos wait their turn. The callback keeps fileUrls, currentUploadFile
 * and uploadFailed across uploads: START opens a fresh list, MID appends to it, and END either
 * posts the list or, after a failure in the batch, throws it away. An expired token or a failed
 * auth refresh ends in the same failure event as a failed upload.
 */
package com.syderio.mybaby.download;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEventAlbumAi;
import com.tencent.bugly.crashreport.CrashReport;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传 AI 相册的本地照片：每张照片一个服务启动（AlbumAiPresenter），按 CREATE_TAG
 * （START/MID/END）排队上传；END 上传完成后把全部照片地址以 30025 发回相册页面，由页面创建相册；
 * 任何一张失败发 30026。
 */
public class UploadToAliServiceAddAIAlbum extends Service {
    public static String logTag = "UploadToAliServiceAddAIAlbum";

    /**
     * 已上传照片的地址，按上传完成顺序
     */
    private ArrayList<String> fileUrls = new ArrayList<>();
    /**
     * 当前上传的文件
     */
    private UploadFileInfo currentUploadFile;
    /**
     * 本批次是否有照片上传失败
     */
    private boolean uploadFailed;

    /**
     * Registered on the shared client in onCreate; the client calls these methods as each queued
     * file moves through its upload.
     */
    VODUploadCallback uploadCallback = new VODUploadCallback() {

        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
            // One failed photo fails the whole album; the collected urls start over and the END
            // photo posts no success. A failed END ends the batch, so the next one starts clean.
            fileUrls = new ArrayList<>();
            // Marks the batch so the coming END success is dropped. For example, MID fails and the
            // flag goes true; END then succeeds, clears the list and resets the flag without
            // posting 30025.
            uploadFailed = !"END".equals(uploadFileInfo.getVodInfo().getFileName());
            EventBus.getDefault().post(new MessageEventAlbumAi(30026));
        }

        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
        }

        @Override
        public void onUploadTokenExpired() {
            // Slot 0 is the AId (or "none"), taken from the file that last started, since this
            // callback is given no file of its own.
            refreshUploadAuth(currentUploadFile.getVodInfo().getTags().get(0));
        }

        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            // Remembered for onUploadTokenExpired.
            currentUploadFile = uploadFileInfo;
            // Tag slot 1 holds the auth and slot 2 the address, in the order set by buildVodInfo.
            BaseApp.vodUploadClient.setUploadAuthAndAddress(uploadFileInfo, uploadFileInfo.getVodInfo().getTags().get(1), uploadFileInfo.getVodInfo().getTags().get(2));
        }

        @Override
        public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
            switch (uploadFileInfo.getVodInfo().getFileName()) {
                case "START":
                    // A fresh list drops any urls left from a batch that never reached END.
                    fileUrls = new ArrayList<>();
                    // The stored address is built from the object key the client reports for the
                    // finished file.
                    fileUrls.add("https://media.example/" + uploadFileInfo.getObject());
                    break;
                case "MID":
                    fileUrls.add("https://media.example/" + uploadFileInfo.getObject());
                    break;
                case "END":
                    if (uploadFailed) {
                        fileUrls = new ArrayList<>();
                        uploadFailed = false;
                        break;
                    }
                    fileUrls.add("https://media.example/" + uploadFileInfo.getObject());
                    MessageEventAlbumAi event = new MessageEventAlbumAi(30025);
                    event.setArrayListPath(fileUrls);
                    // The event keeps the filled list; the field gets a new one so later uploads
                    // cannot add to what the page received.
                    fileUrls = new ArrayList<>();
                    EventBus.getDefault().post(event);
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
     * Tags by position: 0 AId, 1 upload auth, 2 upload address, 3 template id.
     */
    private VodInfo buildVodInfo(String fileTag, String AId, String uploadAuth, String uploadAddress, String tempId) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(tempId);
        // The switch in onUploadSucceed and the END check in onUploadFailed both key off this file
        // name.
        vodInfo.setFileName(fileTag);
        List<String> tags = new ArrayList<>();
        // A null AId becomes "none" so slot 0 always holds a value for the token refresh.
        tags.add(AId == null ? "none" : AId);
        tags.add(uploadAuth);
        tags.add(uploadAddress);
        tags.add(tempId);
        vodInfo.setTags(tags);
        vodInfo.setIsShowWaterMark(false);
        return vodInfo;
    }

    public void refreshUploadAuth(String aId) {
        // The request runs on an io thread and its answer is handled on the main thread.
        ApiManager.getInstance().refreshUploadVideo(aId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 200) {
                        // Only a code 200 answer resumes the paused upload with the new auth; any
                        // other code abandons the batch.
                        BaseApp.vodUploadClient.resumeWithAuth(response.data.UploadAuth);
                    } else {
                        fileUrls = new ArrayList<>();
                        EventBus.getDefault().post(new MessageEventAlbumAi(30026));
                    }
                }, this::onRequestError);
    }

    public void onRequestError(Throwable throwable) {
        // Reported to crash reporting, then handled like a failed upload.
        CrashReport.postCatchedException(throwable);
        fileUrls = new ArrayList<>();
        EventBus.getDefault().post(new MessageEventAlbumAi(30026));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; nothing binds to it.
        return null;
    }

    @Override
    public void onCreate() {
        // The callback must be in place before onStartCommand adds any file.
        BaseApp.vodUploadClient.init(uploadCallback);
        // Files go up in parts of 1048576 bytes (1 MiB).
        BaseApp.vodUploadClient.setPartSize(1048576L);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent (a service restarted by the system) does nothing.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // One photo per start; its extras become the file's VodInfo.
                BaseApp.vodUploadClient.addFile(bundle.getString("filePath"),
                        buildVodInfo(bundle.getString("CREATE_TAG"), bundle.getString("AId"),
                                bundle.getString("uploadAuth"), bundle.getString("uploadAddress"),
                                bundle.getString("tempId")));
                // A start that arrives while uploads are running only queues the file.
                if (BaseApp.vodUploadClient.getStatus() != VodUploadStateType.STARTED) {
                    BaseApp.vodUploadClient.start();
                }
            } else {
                // A start without extras resumes a paused client.
                BaseApp.vodUploadClient.resume();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
