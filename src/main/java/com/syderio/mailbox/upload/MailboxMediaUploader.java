/*
 * Uploads one local video or image to Alibaba Cloud VOD and reports a public URL through an
 * UploadListener. upload asks the backend for an upload credential through Retrofit and RxJava.
 * startUpload then builds a VODUploadClient, stores the credential in the VodInfo tags and starts
 * the upload. The callback from getCallback reads those tags back when the upload starts, builds
 * the URL on success and calls release on success, failure and token expiry. Every listener call
 * is posted to the main-thread Handler, and mActiveUploaders holds each client from init until
 * release.
 */
package com.syderio.mailbox.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.syderio.mailbox.im.AlyUploadApi;
import com.syderio.mailbox.im.AlyUploadCredential;
import com.syderio.mailbox.im.AlyUploadData;
import com.syderio.mailbox.im.AuthInterceptor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 邮信媒体上传器（视频 / 图片 → 阿里云 VOD → URL）
 *
 * <h3>上传链路</h3>
 * <pre>
 *   本地文件
 *      │
 *      ├─ 视频：直接上传（不转码）
 *      └─ 图片：上传源文件，非 jpg 时拼接 OSS 图片处理参数转成 jpg 输出
 *              │
 *              ▼
 *        VODUploadClient (阿里云 VOD SDK)
 *              ▼
 *        上传成功回调 → 拼接固定域名 + {object}
 *              （非 jpg 图片再拼 ?x-oss-process=image/format,jpg）
 *              ▼
 *        回调业务层 UploadListener
 * </pre>
 */
public class MailboxMediaUploader {

    private static final String TAG = "MailboxUpload";

    /** 上传成功后拼接对象地址使用的域名 */
    private static final String ALI_MAIN = "https://media.cdn.example/";
    /** 阿里云 VOD 上传区域固定 cn-shanghai */
    private static final String VOD_REGION = "cn-shanghai";

    /**
     * The application context is kept so that no Activity is held; it is passed to every
     * VODUploadClientImpl this class creates.
     */
    private final Context mContext;
    private final AlyUploadApi mApi;
    /**
     * All listener calls go through this main-looper handler, whichever thread the SDK or RxJava
     * callback runs on.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());

    /** 保存正在上传的 uploader */
    private final Set<VODUploadClient> mActiveUploaders =
            Collections.newSetFromMap(new ConcurrentHashMap<>());

    /** 上传结果回调 */
    public interface UploadListener {
        /**
         * Receives the integer percentage from onUploadProgress on the main thread; the same value
         * may arrive more than once.
         */
        void onProgress(int percent);
        void onSuccess(String finalUrl);
        /**
         * msg is a server message, a throwable message, a fixed local message, or the text "null"
         * when the source was null.
         */
        void onError(String msg);
    }

    /**
     * Each instance builds its own OkHttp client with AuthInterceptor and its own Retrofit;
     * Retrofit rejects a base URL whose path does not end in '/'.
     */
    public MailboxMediaUploader(Context context, String apiBaseUrl) {
        this.mContext = context.getApplicationContext();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        this.mApi = retrofit.create(AlyUploadApi.class);
    }

    /**
     * 上传本地文件到阿里云 VOD
     *
     * @param localPath 本地媒体文件路径（视频/图片）
     * @param isVideo   是否视频
     * @param listener  结果回调
     */
    public void upload(String localPath,
                       boolean isVideo,
                       final UploadListener listener) {
        // A null or empty path fails through the listener without any network call.
        if (TextUtils.isEmpty(localPath)) {
            fail(listener, "\u672c\u5730\u6587\u4ef6\u8def\u5f84\u4e3a\u7a7a");
            return;
        }

        // Video and image credentials come from separate backend endpoints.
        final Observable<AlyUploadCredential> credentialObservable;
        if (isVideo) {
            credentialObservable = mApi.createVideos(1);
        } else {
            credentialObservable = mApi.createImages(1);
        }

        // The request runs on the IO scheduler and the result is observed on the main thread, so
        // startUpload and the VOD client setup run on the main thread.
        credentialObservable
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        credential -> {
                            // A response is accepted only with code 200 and a non-empty data list;
                            // otherwise the server msg, or "null" for a null response, goes to
                            // onError.
                            if (credential == null || credential.code != 200
                                    || credential.data == null || credential.data.isEmpty()) {
                                fail(listener, "" + (credential == null ? "null" : credential.msg));
                                return;
                            }

                            // Only the first credential in the list is used, matching the single
                            // file added in startUpload.
                            AlyUploadData data = credential.data.get(0);
                            startUpload(localPath, isVideo, data, listener);
                        },
                        throwable -> fail(listener, "" + throwable.getMessage())
                );
    }

    // ==================== 阿里 VOD 上传 ====================


    private void startUpload(String localFile,
                             boolean isVideo,
                             AlyUploadData data,
                             final UploadListener listener) {
        // A new client is made for every upload, so concurrent uploads share no SDK state; each
        // one is released from its own callback.
        VODUploadClient uploader = new VODUploadClientImpl(mContext);
        uploader.setRegion(VOD_REGION);

        // Transcoding is turned off, so the source file is uploaded without conversion.
        uploader.setTranscodeMode(false);
        uploader.setTemplateGroupId("VOD_NO_TRANSCODE");

        uploader.setRecordUploadProgressEnabled(true);
        // The part size is 1 * 1024 * 1024 = 1,048,576 bytes, so a 10.5 MiB file goes up in 11
        // parts.
        uploader.setPartSize(1 * 1024 * 1024L);

        // init must come before addFile and start; the callback captures this client so it can set
        // credentials on it and later release it.
        uploader.init(getCallback(uploader, isVideo, listener));
        mActiveUploaders.add(uploader);

        VodInfo vodInfo = new VodInfo();
        vodInfo.setFileName("END");
        // 分类：视频为 1，图片为 0
        vodInfo.setCateId(isVideo ? 1 : 0);
        // tags 依次保存 AId、UploadAuth、UploadAddress，开始上传时取出设置凭证
        List<String> tags = new ArrayList<>();
        // The order is a contract with onUploadStarted, which reads index 1 as the upload auth and
        // index 2 as the address; index 0 only carries AId.
        tags.add(data.AId);
        tags.add(data.UploadAuth);
        tags.add(data.UploadAddress);
        vodInfo.setTags(tags);
        uploader.addFile(localFile, vodInfo);
        uploader.start();
    }

    private VODUploadCallback getCallback(final VODUploadClient uploader,
                                          final boolean isVideo,
                                          final UploadListener listener) {
        return new VODUploadCallback() {
            @Override
            public void onUploadStarted(UploadFileInfo fileInfo) {
                try {
                    // Credentials are applied only when at least three tags are present; any
                    // exception is caught so that it does not escape into the SDK.
                    if (uploader != null && fileInfo != null
                            && fileInfo.getVodInfo() != null
                            && fileInfo.getVodInfo().getTags() != null
                            && fileInfo.getVodInfo().getTags().size() >= 3) {
                        uploader.setUploadAuthAndAddress(fileInfo,
                                fileInfo.getVodInfo().getTags().get(1),
                                fileInfo.getVodInfo().getTags().get(2));
                    }
                } catch (Throwable t) {
                }
            }

            @Override
            public void onUploadSucceed(UploadFileInfo fileInfo) {
                // A null fileInfo or an empty object key counts as a failure, and the client is
                // still released.
                String objectKey = fileInfo == null ? null : fileInfo.getObject();
                if (TextUtils.isEmpty(objectKey)) {
                    fail(listener, "\u4e0a\u4f20\u5b8c\u6210\u4f46\u672a\u53d6\u5230\u6587\u4ef6\u5730\u5740");
                    release(uploader);
                    return;
                }
                String url;
                // For example, object key "image/a.png" on an image gives the domain plus
                // "image/a.png?x-oss-process=image/format,jpg", while a video key gets no suffix.
                url = ALI_MAIN + objectKey;
                if (!isVideo) {
                    // 非 jpg 图片通过 OSS 图片处理转成 jpg 输出
                    if (!objectKey.endsWith(".jpg") && !objectKey.endsWith(".jpeg")) {
                        url = url + "?x-oss-process=image/format,jpg";
                    }
                }
                // An effectively final copy is needed for capture by the posted lambda.
                final String finalUrl = url;
                mMain.post(() -> {
                    if (listener != null) listener.onSuccess(finalUrl);
                });
                // The release happens right after posting, so the client is stopped before the
                // listener runs on the main thread.
                release(uploader);
            }

            @Override
            public void onUploadFailed(UploadFileInfo fileInfo, String code, String message) {
                // Appending "" turns a null SDK message into the text "null"; the error code is
                // not passed on.
                fail(listener, message + "");
                release(uploader);
            }

            @Override
            public void onUploadProgress(UploadFileInfo fileInfo, long uploadedSize, long totalSize) {
                // Long arithmetic is used, so for example 512 of 2048 bytes gives 25; a zero or
                // unknown total gives 0 and avoids division by zero.
                int percent = totalSize > 0 ? (int) (uploadedSize * 100 / totalSize) : 0;
                mMain.post(() -> {
                    if (listener != null) listener.onProgress(percent);
                });
            }

            @Override
            public void onUploadTokenExpired() {
                // An expired token ends the upload as an error and is not refreshed.
                fail(listener, "\u4e0a\u4f20\u51ed\u8bc1\u5df2\u8fc7\u671f");
                release(uploader);
            }

            // Retry events are not forwarded to the listener.
            @Override public void onUploadRetry(String code, String message) {
            }
            @Override public void onUploadRetryResume() {
            }
        };
    }

    /**
     * Errors from stop and clearFiles are ignored, and removal from mActiveUploaders still happens
     * after they throw.
     */
    private void release(VODUploadClient uploader) {
        if (uploader != null) {
            try {
                uploader.stop();
                uploader.clearFiles();
            } catch (Throwable ignore) {}
        }
        mActiveUploaders.remove(uploader);
    }

    /**
     * Posting makes onError run on the main thread, even when fail is called synchronously from
     * upload.
     */
    private void fail(final UploadListener listener, final String msg) {
        mMain.post(() -> {
            if (listener != null) listener.onError(msg);
        });
    }
}
