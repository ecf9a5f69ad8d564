/*
 * Gives the page in a WebView native abilities. It picks media, compresses images or transcodes
 * videos, and uploads them to Alibaba VOD with credentials from ApiManager. It also downloads
 * files into the album, opens activities and WeChat mini programs, and controls the top bar and
 * status bar. An upload runs in this order: a picker result, a compression thread or a transcoding
 * thread with a Handler, then uploadPhotos or uploadVideos to fetch credentials, then
 * handleImageUploadAuth or handleVideoUploadAuth to queue files marked START or END. The VOD
 * callback then joins the uploaded URLs and passes them to a page callback. All steps share the
 * mutable fields: uploadClient is replaced by each init call, the path buffers fill up across
 * callbacks, and the uploading, downloading and static permissionGranted flags gate later calls. A
 * client must be set up before files are queued, because the callback it was built with decides
 * how the END file is reported.
 */
package com.syderio.mybaby.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.UploadToAliService;
import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;
import com.syderio.mybaby.model.bean.AlbumPicBean;
import com.syderio.mybaby.model.bean.CallAppInfoBean;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.response.CreateUploadImageResponse;
import com.syderio.mybaby.contract.MarkerViews;
import com.syderio.mybaby.contract.MessageSink;
import com.syderio.mybaby.contract.TextCallback;
import com.syderio.mybaby.contract.TextSink;
import com.syderio.mybaby.ui.activity.AlbumMadeOrderMainActivity;
import com.syderio.mybaby.ui.activity.AlbumMadePreviewMainActivity;
import com.syderio.mybaby.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.mybaby.ui.activity.PaySelectActivity;
import com.syderio.mybaby.ui.activity.VideoViewFullScreenActivity;
import com.syderio.mybaby.ui.activity.WebViewActivity;
import com.syderio.mybaby.ui.fragment.AlbumMadePicSelectMainFragment;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.dialog.callback.DialogCallback;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.netease.image.library.callback.CompressCallback;
import com.netease.image.library.model.ImageItem;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscription;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * JavaScript 与 Java 交互桥接类
 * 
 * <p>提供给WebView中H5页面调用的原生能力，如图片/视频选择与上传到阿里云VOD、
 * 文件下载、微信分享与小程序跳转、页面跳转及顶部栏/状态栏控制等。</p>
 * 
 * <p><b>注意：</b>所有暴露给JavaScript的方法必须加上 @JavascriptInterface 注解</p>
 */
public class WebJsBridge {

    /** WebView Activity引用 */
    public WebViewActivity activity;
    /** 图片上传完成回调接口 */
    public TextCallback babyCallback;
    /** 视频上传完成回调接口 */
    public TextSink albumCallback;
    /** 标记回调接口 */
    public MarkerViews homeCallback;
    /** 页面消息回调接口 */
    public MessageSink pageCallback;
    /** 图片选择Fragment */
    private AlbumMadePicSelectMainFragment picSelectFragment;

    /** 权限是否已授予 */
    private static boolean permissionGranted;

    /** 选中的媒体文件列表 */
    private ArrayList<LocalMedia> selectedMedia;
    /** 已完成剪辑的视频文件列表 */
    private ArrayList<LocalMedia> convertedList;
    /** 选中的视频列表 */
    private ArrayList<LocalMedia> videoList;
    /** 选中的图片列表 */
    private ArrayList<LocalMedia> imageList;
    /** 剪辑后的视频文件路径 */
    private String cutVideoPath;
    /** 是否取消了处理操作 */
    private boolean cancelled;

    // 标记返回按钮是否被禁用
    private boolean backBtnDisabled = false;

    /**
     * Replaced by a new instance each time initUploadClient or initPhotoUploadClient runs. The
     * callbacks read this field at call time, so they act on whichever client is current.
     */
    public VODUploadClient uploadClient;
    /**
     * Used by the category callback. Entries are joined by commas: uploaded files as "2^url", and
     * personal photos, added at END, as "1^ImgPath^FileId".
     */
    private StringBuffer imagePaths;
    /**
     * Used by the photo-and-video callback to hold image URLs only, without a type prefix.
     * handleImageUploadAuth resets it, but the video stage does not, so the images survive until
     * they are merged with the videos.
     */
    private StringBuffer primaryPaths;
    /**
     * Video URLs for the photo-and-video callback, comma-joined. handleVideoUploadAuth resets it
     * before each video batch.
     */
    private StringBuffer secondaryPaths;
    /**
     * Set by uploadPhotos and cleared to null by uploadVideos. It is read only when the END file
     * succeeds in the category callback.
     */
    private ArrayList<AlbumMadePersonalPhoto> personalPhotos;
    /**
     * Becomes true when a queue starts or transcoding begins. It is cleared on END success, on
     * upload failure, on token expiry, on cancel, or through handleError.
     */
    private boolean uploading = false;
    /**
     * Shared by both download entry points, so a download started by one of them makes the other
     * return at once until onFinish, onError or onRemove clears it.
     */
    private boolean downloading = false;
    /**
     * Position in videoList of the video now being transcoded. convertHandler advances it one step
     * at a time until the last index.
     */
    private int videoIndex = 0;

    /**
     * 初始化JS桥接类
     * 
     * @param activity WebView所在Activity
     * @param albumCallback 视频上传完成回调
     * @param babyCallback 图片上传完成回调
     * @param homeCallback 标记回调
     * @param pageCallback 页面消息回调
     */
    public WebJsBridge(WebViewActivity activity, TextSink albumCallback, TextCallback babyCallback, MarkerViews homeCallback, MessageSink pageCallback) {
        // Keeps the activity and the four callbacks. finishCategoryUpload and finishPhotoSelection
        // choose among the callbacks later.
        this.activity = activity;
        this.homeCallback = homeCallback;
        this.albumCallback = albumCallback;
        this.babyCallback = babyCallback;
        this.pageCallback = pageCallback;
        // Makes sure uploadClient is never null after construction and is tied to the category
        // callback until a photo-and-video flow replaces it.
        initUploadClient();
    }

    /**
     * 图片上传线程任务
     * 在后台线程中压缩选中的媒体文件，然后显示进度并开始上传
     */
    private final Runnable imageUploadTask = new Runnable() {
        // Runs on a plain Thread started by the selectMedia and selectPic entry points. It reads
        // selectedMedia when it starts, so callers assign that field before calling start().
        @Override
        public void run() {
            // 压缩选中的媒体文件
            PictureUtil.compressSelected(selectedMedia, AppConstants.imageCompressKb, false, new CompressCallback() {
                @Override
                public void onSuccess(ArrayList<ImageItem> compressed) {
                    // 转换为LocalMedia格式
                    ArrayList<LocalMedia> medias =  PictureUtil.toLocalMedia(compressed);
                    // 在主线程中显示进度对话框并开始上传
                    BaseApp.runOnMainThread(() -> {
                        // Swaps the compression "please wait" dialog for an upload dialog. That
                        // dialog's cancel action stops the VOD client rather than the finished
                        // compression thread.
                        activity.hideLoading();
                        activity.showLoading("开始上传，请稍等", dialog -> {
                            // Pause, stop, then clearFiles, so that queued files are dropped and
                            // will not resume. Resetting uploading makes isUploading report false
                            // straight away.
                            uploadClient.pause();
                            uploadClient.stop();
                            uploadClient.clearFiles();
                            uploading = false;
                        });
                        // Passes null for the personal photos, so the END entry in the category
                        // callback adds only the files uploaded here.
                        uploadPhotos(medias, null);
                    });
                }

                // Both results of the compression callback post to the main thread, because the
                // library may call back on the worker thread.
                @Override
                public void onFailure(ArrayList<ImageItem> arrayList, String msg) {
                    BaseApp.runOnMainThread(() -> {
                        activity.hideLoading();
                        activity.showToast("图片处理失败，请重试");
                    });
                }
            });
        }
    };
    /**
     * 图片队列上传线程任务
     * 在后台线程中压缩分离出的图片，然后显示进度并开始上传
     */
    private final Runnable imageQueueTask = new Runnable() {
        // Same as imageUploadTask but reads imageList. call_app_photo_video fills that list and
        // creates the client with initPhotoUploadClient, so the results reach
        // createPhotoUploadCallback, which can go on to the videos.
        @Override
        public void run() {
            // 压缩分离出的图片
            PictureUtil.compressSelected(imageList, AppConstants.imageCompressKb, false, new CompressCallback() {
                @Override
                public void onSuccess(ArrayList<ImageItem> compressed) {
                    // 转换为LocalMedia格式
                    ArrayList<LocalMedia> medias =  PictureUtil.toLocalMedia(compressed);
                    // 在主线程中显示进度对话框并开始上传
                    BaseApp.runOnMainThread(() -> {
                        activity.hideLoading();
                        activity.showLoading("开始上传，请稍等", dialog -> {
                            uploadClient.pause();
                            uploadClient.stop();
                            uploadClient.clearFiles();
                            uploading = false;
                        });
                        // uploadPhotos leads to handleImageUploadAuth, which empties primaryPaths,
                        // so this image batch starts with a clean list.
                        uploadPhotos(medias, null);
                    });
                }

                @Override
                public void onFailure(ArrayList<ImageItem> arrayList, String msg) {
                    BaseApp.runOnMainThread(() -> {
                        activity.hideLoading();
                        activity.showToast("图片处理失败，请重试");
                    });
                }
            });
        }
    };

    /**
     * 单个视频处理回调Handler
     * 处理视频剪辑进度、完成和失败等事件
     */
    @SuppressLint("HandlerLeak")
    private Handler videoHandler = new Handler() {
        // Built with the no-argument Handler constructor, so messages are handled on the Looper of
        // the thread that creates the bridge. VideoCompressor posts progress and result codes here
        // for the single-video flow started by trimVideoTimed.
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1002:
                    // 更新处理进度
                    int progress = msg.arg1;
                    // Caps the progress at 100 so the dialog never shows more. For example, an
                    // arg1 of 103 is shown as "100%".
                    progress = progress > 100 ? 100 : progress;
                    activity.updateLoadingText(progress + "%");
                    break;
                // The lack of a break is deliberate. Code 2225 stores the output path from msg.obj
                // and then falls into 1112, so both codes reach the upload. With 1112 alone,
                // cutVideoPath keeps the name set by trimVideoTimed.
                case 2225:
                    // 处理完成，记录输出路径后准备上传
                    cutVideoPath = (String) msg.obj;
                // Returns without uploading once the activity is closing or cancelled has been set
                // by a cancel. In that case the loading dialog is left for the cancel path to
                // handle.
                case 1112:
                    // 检查环境是否有效
                    if (activity.isDestroyed() || activity.isFinishing() || cancelled) return;
                    // 创建媒体对象并添加到列表
                    ArrayList<LocalMedia> list = new ArrayList<>();
                    // The output path is stored in all three path fields. handleVideoUploadAuth
                    // queues getRealPath, so at least that field must point at the transcoded
                    // file.
                    LocalMedia media = new LocalMedia();
                    media.setPath(cutVideoPath);
                    media.setRealPath(cutVideoPath);
                    media.setOriginalPath(cutVideoPath);
                    list.add(media);
                    // 在主线程中开始上传
                    BaseApp.runOnMainThread(()-> {
                        // Sends a one-item list to uploadVideos, which fetches one credential and
                        // marks the file END. The category callback then reports it through
                        // albumCallback.
                        uploadVideos(list);
                    });
                    break;
                case 2223:
                    // 处理错误
                    activity.hideLoading();
                    // arg2 carries the compressor's error value, which is shown as is after the
                    // text.
                    activity.showToast("视频编辑失败：" + msg.arg2);
                    break;
                case 2224:
                    // 不支持的视频格式
                    activity.hideLoading();
                    activity.showToast("暂不支持的视频格式，开发中，请耐心等待");
                    break;
            }
        }
    };

    /**
     * 多视频处理Handler
     * 依次处理多个视频，全部完成后统一上传
     */
    @SuppressLint("HandlerLeak")
    private Handler convertHandler = new Handler() {
        // Same message codes as videoHandler, but each finished file is added to convertedList and
        // the next video in videoList is started, so a single upload runs only after every video
        // has been transcoded.
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1002:
                    // 更新处理进度
                    int progress = msg.arg1;
                    progress = progress > 100 ? 100 : progress;
                    activity.updateLoadingText(progress + "%");
                    break;
                case 2225:
                    // 处理完成，记录输出路径
                    cutVideoPath = (String) msg.obj;
                // As in videoHandler, 2225 falls through to 1112 on purpose after storing the
                // output path.
                case 1112:
                    // 检查环境是否有效
                    if (activity.isDestroyed() || activity.isFinishing() || cancelled) return;
                    // 创建媒体对象并添加到转换列表
                    LocalMedia media = new LocalMedia();
                    media.setPath(cutVideoPath);
                    media.setRealPath(cutVideoPath);
                    media.setOriginalPath(cutVideoPath);
                    // Items are added in transcoding order, so convertedList follows the order of
                    // videoList.
                    convertedList.add(media);
                    // 判断是否所有视频都已处理
                    if (videoIndex == videoList.size() - 1) {
                        // 所有视频处理完成，开始上传
                        BaseApp.runOnMainThread(()-> {
                            // Reached once the file at the last index has been added. For example,
                            // with three videos, indexes 0 and 1 each start the next trim, and at
                            // index 2 all three converted files are uploaded together.
                            uploadVideos(convertedList);
                        });
                    }
                    else {
                        // 继续处理下一个视频
                        videoIndex++;
                        // trimVideo chooses a new cutVideoPath before its thread starts and opens
                        // a new loading dialog for each video.
                        trimVideo(videoList.get(videoIndex).getRealPath());
                    }
                    break;
                case 2223:
                    // 处理错误
                    activity.hideLoading();
                    activity.showToast("视频编辑失败：" + msg.arg2);
                    break;
                case 2224:
                    // 不支持的视频格式
                    activity.hideLoading();
                    activity.showToast("暂不支持的视频格式，开发中，请耐心等待");
                    break;
            }
        }
    };

    /**
     * 创建上传回调
     * 处理上传的开始、成功和失败事件
     *
     * @return VOD上传回调
     */
    private VODUploadCallback createUploadCallback() {
        // Callback for the client built by initUploadClient. The VodInfo file name does not hold
        // the real file name but a START or END marker, and the cateId tells images (0) from
        // videos (1).
        return new VODUploadCallback() {
            // Every file carries its own credential. This reads the auth at tag index 1 and the
            // address at tag index 2, in the order buildVodInfo stored them; the AId at index 0 is
            // not read here.
            @Override
            public void onUploadStarted(UploadFileInfo info) {
                // 标签中依次保存了AId、UploadAuth、UploadAddress
                uploadClient.setUploadAuthAndAddress(info, info.getVodInfo().getTags().get(1), info.getVodInfo().getTags().get(2));
            }

            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                // 根据文件名判断是否为最后一个文件
                switch (info.getVodInfo().getFileName()) {
                    // START marks any file that is not last. Its URL is added to imagePaths, and
                    // the dialog shows how many files have succeeded out of the total.
                    case "START":
                        // START标记：非最后一个文件
                        if (null == imagePaths) {
                            // Creates the buffer if it is still null, so the appends below cannot
                            // fail on a client that handleImageUploadAuth never prepared.
                            imagePaths = new StringBuffer();
                        }
                        // AlbumPicBean serves only to hold the built ImgPath for this one file.
                        AlbumPicBean uploadImg = new AlbumPicBean();
                        // 构建文件路径，根据分类ID设置不同的格式
                        if (info.getVodInfo().getCateId() == 0) {
                            // 分类0：图片，非JPG时转换为JPG格式
                            if (info.getObject().endsWith(".jpg") || info.getObject().endsWith(".jpeg")) {
                                // endsWith is case-sensitive, so only lowercase ".jpg" and ".jpeg"
                                // keep the plain URL. An object such as "a/b.png" or "a/b.JPG"
                                // gets the image-format query appended.
                                uploadImg.ImgPath = "https://cdn.example/" + info.getObject();
                            } else {
                                uploadImg.ImgPath = "https://cdn.example/" + info.getObject() + "?x-oss-process=image/format,jpg";
                            }
                        } else {
                            // 分类1：视频，直接使用原路径
                            uploadImg.ImgPath = "https://cdn.example/" + info.getObject();
                        }
                        // 将路径添加到StringBuffer，格式：类型^路径
                        if (!StringUtils.isEmpty(imagePaths.toString())) {
                            // Only the first entry has no leading comma. For example, two START
                            // successes give "2^u1,2^u2".
                            imagePaths.append(",").append("2").append("^").append(uploadImg.ImgPath);
                        } else {
                            imagePaths.append("2").append("^").append(uploadImg.ImgPath);
                        }
                        // 更新上传进度
                        if (uploadClient.listFiles() != null) {
                            // 计算已上传成功的文件数量
                            int count = 0;
                            // Counts the queue entries whose status is SUCCESS when this callback
                            // runs. With three files, the text might read "2/3" after the second
                            // one.
                            for (UploadFileInfo fileInfo : uploadClient.listFiles()) {
                                if (null != fileInfo && fileInfo.getStatus() == UploadStateType.SUCCESS) {
                                    count++;
                                }
                            }
                            // Copied into an effectively final local variable so that the
                            // main-thread lambda can capture it.
                            final int uploaded = count;
                            BaseApp.runOnMainThread(() -> {
                                activity.updateLoadingText("上传中，请稍等\n" + uploaded + "/" + uploadClient.listFiles().size());
                            });
                        }
                        break;
                    // END is attached to the last queued file, so its success is treated as the
                    // end of the batch: the flag is cleared, the last URL is added and the result
                    // is delivered.
                    case "END":
                        // END标记：最后一个文件
                        uploading = false;
                        AlbumPicBean endImg = new AlbumPicBean();
                        // 构建最后一个文件的路径
                        if (info.getVodInfo().getCateId() == 0) {
                            // 分类0：图片，非JPG时转换为JPG格式
                            if (info.getObject().endsWith(".jpg") || info.getObject().endsWith(".jpeg")) {
                                endImg.ImgPath = "https://cdn.example/" + info.getObject();
                            } else {
                                endImg.ImgPath = "https://cdn.example/" + info.getObject() + "?x-oss-process=image/format,jpg";
                            }
                        } else {
                            // 分类1：视频，直接使用原路径
                            endImg.ImgPath = "https://cdn.example/" + info.getObject();
                        }
                        // 将最后一个路径添加到StringBuffer
                        if (!StringUtils.isEmpty(imagePaths.toString())) {
                            // Adds the last uploaded file to the list in the same "2^url" form
                            // used by START entries.
                            imagePaths.append(",").append("2").append("^").append(endImg.ImgPath);
                        } else {
                            imagePaths.append("2").append("^").append(endImg.ImgPath);
                        }
                        // 如果存在个人照片，也将它们添加到路径字符串中
                        if (personalPhotos != null && personalPhotos.size() > 0) {
                            // Personal photos passed to uploadPhotos follow the uploaded files as
                            // "1^ImgPath^FileId". For example, one of them turns "2^u1,2^u2" into
                            // "2^u1,2^u2,1^p^f".
                            for (AlbumMadePersonalPhoto item : personalPhotos) {
                                if (!StringUtils.isEmpty(imagePaths.toString())) {
                                    imagePaths.append(",").append("1").append("^").append(item.ImgPath).append("^").append(item.FileId);
                                } else {
                                    imagePaths.append("1").append("^").append(item.ImgPath).append("^").append(item.FileId);
                                }
                            }
                        }
                        // 回到主线程，完成上传流程
                        BaseApp.runOnMainThread(() -> {
                            // 根据分类ID返回不同的结果
                            if (info.getVodInfo().getCateId() == 0) {
                                // 分类0：返回拼接后的图片路径
                                finishCategoryUpload(imagePaths.toString(), info.getVodInfo().getCateId());
                            } else {
                                // 分类1：返回视频地址
                                finishCategoryUpload("https://cdn.example/" + info.getObject(), info.getVodInfo().getCateId());
                            }
                            // For category 0 the whole imagePaths string goes to babyCallback. For
                            // category 1 only this END file's URL goes to albumCallback. The
                            // dialog is hidden after the result has been handed over.
                            activity.hideLoading();
                        });
                        break;
                }
            }

            // Clears the flag and reports the failure on the main thread. The remaining queue is
            // not changed here.
            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                // 上传失败，回到主线程显示错误提示
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        uploading = false;
                        if (null != activity) {
                            activity.hideLoading();
                            activity.showToast("上传失败，请重试");
                        }
                    }
                });
            }

            // Byte-level progress is ignored, so the dialog text changes only when a START file
            // succeeds.
            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                // 上传进度回调，此处不处理
            }

            // An expired token ends the flow just as a failed upload does, with the same message.
            @Override
            public void onUploadTokenExpired() {
                // 上传凭证过期，提示上传失败
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        uploading = false;
                        activity.hideLoading();
                        activity.showToast("上传失败，请重试");
                    }
                });
            }

            @Override
            public void onUploadRetry(String code, String message) {
                // 上传重试，此处不处理
            }

            @Override
            public void onUploadRetryResume() {
                // 上传重试后恢复，此处不处理
            }
        };
    }

    /**
     * 创建照片和视频上传回调
     * 图片上传完成后若有视频，会继续视频处理和上传流程
     *
     * @return 照片和视频上传回调
     */
    private VODUploadCallback createPhotoUploadCallback() {
        // Callback for the client built by initPhotoUploadClient. It splits URLs into primaryPaths
        // (images) and secondaryPaths (videos). At the end of an image batch it either starts
        // transcoding the videos or reports the images.
        return new VODUploadCallback() {
            @Override
            public void onUploadStarted(UploadFileInfo info) {
                // 标签中依次保存了AId、UploadAuth、UploadAddress
                uploadClient.setUploadAuthAndAddress(info, info.getVodInfo().getTags().get(1), info.getVodInfo().getTags().get(2));
            }

            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                // 根据文件名判断是否为最后一个文件
                switch (info.getVodInfo().getFileName()) {
                    // As in the category callback, START files add their URL and update the "k/n"
                    // dialog text, but here the URL goes to the list matching its cateId.
                    case "START":
                        // START标记：非最后一个文件
                        if (null == primaryPaths) {
                            // Creates either buffer if it is missing, so a START callback never
                            // appends to null.
                            primaryPaths = new StringBuffer();  // 图片路径集合
                        }
                        if (null == secondaryPaths) {
                            secondaryPaths = new StringBuffer();  // 视频路径集合
                        }
                        AlbumPicBean startPic = new AlbumPicBean();
                        // 根据分类ID分别处理图片和视频
                        if (info.getVodInfo().getCateId() == 0) {
                            // 分类0：图片，非JPG时转换为JPG格式
                            if (info.getObject().endsWith(".jpg") || info.getObject().endsWith(".jpeg")) {
                                startPic.ImgPath = "https://cdn.example/" + info.getObject();
                            } else {
                                startPic.ImgPath = "https://cdn.example/" + info.getObject() + "?x-oss-process=image/format,jpg";
                            }
                            // 将图片路径添加到StringBuffer
                            if (!StringUtils.isEmpty(primaryPaths.toString())) {
                                // URLs here carry no type prefix. For example, two images give
                                // "i1,i2".
                                primaryPaths.append(",").append(startPic.ImgPath);
                            } else {
                                primaryPaths.append(startPic.ImgPath);
                            }
                        } else {
                            // 分类1：视频，直接使用原路径
                            startPic.ImgPath = "https://cdn.example/" + info.getObject();
                            // 将视频路径添加到StringBuffer
                            if (!StringUtils.isEmpty(secondaryPaths.toString())) {
                                secondaryPaths.append(",").append(startPic.ImgPath);
                            } else {
                                secondaryPaths.append(startPic.ImgPath);
                            }
                        }
                        // 更新上传进度
                        if (uploadClient.listFiles() != null) {
                            // 计算已上传成功的文件数量
                            int count = 0;
                            for (UploadFileInfo fileInfo : uploadClient.listFiles()) {
                                if (null != fileInfo && fileInfo.getStatus() == UploadStateType.SUCCESS) {
                                    count++;
                                }
                            }
                            final int uploaded = count;
                            BaseApp.runOnMainThread(() -> {
                                activity.updateLoadingText("上传中，请稍等\n" + uploaded + "/" + uploadClient.listFiles().size());
                            });
                        }
                        break;
                    // The END file of an image batch leads to the video stage or to the result.
                    // The END file of a video batch merges both lists and delivers them through
                    // pageCallback.
                    case "END":
                        // END标记：最后一个文件
                        uploading = false;
                        AlbumPicBean endPic = new AlbumPicBean();
                        // 构建最后一个文件的路径
                        if (info.getVodInfo().getCateId() == 0) {
                            // 分类0：图片
                            if (info.getObject().endsWith(".jpg") || info.getObject().endsWith(".jpeg")) {
                                endPic.ImgPath = "https://cdn.example/" + info.getObject();
                            } else {
                                endPic.ImgPath = "https://cdn.example/" + info.getObject() + "?x-oss-process=image/format,jpg";
                            }
                            // 将最后一个图片路径添加到StringBuffer
                            if (!StringUtils.isEmpty(primaryPaths.toString())) {
                                primaryPaths.append(",").append(endPic.ImgPath);
                            } else {
                                primaryPaths.append(endPic.ImgPath);
                            }
                        } else {
                            // 分类1：视频
                            endPic.ImgPath = "https://cdn.example/" + info.getObject();
                            // 将最后一个视频路径添加到StringBuffer
                            if (!StringUtils.isEmpty(secondaryPaths.toString())) {
                                secondaryPaths.append(",").append(endPic.ImgPath);
                            } else {
                                secondaryPaths.append(endPic.ImgPath);
                            }
                        }
                        // 回到主线程，完成上传流程
                        BaseApp.runOnMainThread(() -> {
                            // Chooses by the cateId of the END file: 0 means the image batch has
                            // finished, and 1 means the video batch that followed it has finished.
                            if (info.getVodInfo().getCateId() == 0) {
                                // 图片上传完成
                                if (videoList.size() > 0) {
                                    // 如果有视频，转为处理视频队列
                                    videoIndex = 0;
                                    // A new client replaces the one that uploaded the images, so
                                    // the video queue starts empty. primaryPaths is kept, because
                                    // handleVideoUploadAuth resets only imagePaths and
                                    // secondaryPaths.
                                    initPhotoUploadClient();
                                    convertedList = new ArrayList<>();
                                    // Starts transcoding videoList[0]. From here convertHandler
                                    // steps through the rest and then calls uploadVideos.
                                    trimVideo(videoList.get(videoIndex).getRealPath());
                                }
                                else {
                                    // 没有视频，直接返回图片路径
                                    finishPhotoSelection(primaryPaths.toString());
                                    // Images only: the dialog closes right after
                                    // finishPhotoSelection has passed the comma-joined image URLs
                                    // to pageCallback.
                                    activity.hideLoading();
                                }
                            } else {
                                // 视频上传完成，合并图片和视频路径后返回
                                if (null == primaryPaths) {
                                    // Creates empty buffers when needed so the merge below cannot
                                    // fail on null.
                                    primaryPaths = new StringBuffer();
                                }
                                if (null == secondaryPaths) {
                                    secondaryPaths = new StringBuffer();
                                }
                                // Images and videos are joined with one comma. For example,
                                // "i1,i2" and "v1" give "i1,i2,v1". When no images were chosen the
                                // result starts with the comma, as in ",v1".
                                primaryPaths.append(",").append(secondaryPaths.toString());
                                finishPhotoSelection(primaryPaths.toString());
                                activity.hideLoading();
                            }
                        });
                        break;
                }
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                // 上传失败，回到主线程显示错误提示
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        uploading = false;
                        if (null != activity) {
                            activity.hideLoading();
                            activity.showToast("上传失败，请重试");
                        }
                    }
                });
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                // 上传进度回调，此处不处理
            }

            @Override
            public void onUploadTokenExpired() {
                // 上传凭证过期，提示上传失败
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        uploading = false;
                        activity.hideLoading();
                        activity.showToast("上传失败，请重试");
                    }
                });
            }

            @Override
            public void onUploadRetry(String code, String message) {
                // 上传重试，此处不处理
            }

            @Override
            public void onUploadRetryResume() {
                // 上传重试后恢复，此处不处理
            }
        };
    }

    /**
     * 构建VOD文件信息对象
     * 用于配置上传文件的标记和认证信息
     *
     * @param fileName 文件标记（START/END）
     * @param aid 凭证ID
     * @param uploadAddress 上传地址
     * @param uploadAuth 上传凭证
     * @param cateId 分类ID（0=图片，1=视频）
     * @return VodInfo配置对象
     */
    private VodInfo buildVodInfo(String fileName, String aid, String uploadAddress, String uploadAuth, int cateId) {
        // Each queued file gets its own VodInfo, which carries both the marker the callbacks
        // switch on and the credential onUploadStarted applies.
        VodInfo vodInfo = new VodInfo();
        // The marker goes into the file name field; the callbacks compare it with "START" and
        // "END".
        vodInfo.setFileName(fileName);  // 文件标记
        vodInfo.setCateId(cateId);  // 分类ID
        // 保存认证信息到标签中
        List<String> tags = new ArrayList<>();  // 标签列表
        // The tag order matters: AId, then UploadAuth, then UploadAddress. Both callbacks read
        // indexes 1 and 2, so reordering these lines would swap the auth and the address.
        tags.add(aid);  // AId
        tags.add(uploadAuth);  // UploadAuth
        tags.add(uploadAddress);  // UploadAddress
        vodInfo.setTags(tags);
        return vodInfo;
    }

    /**
     * 处理图片上传认证信息
     * 为每张图片添加到上传客户端并开始上传流程
     *
     * @param medias 待上传的媒体列表（图片）
     * @param response 创建上传认证的响应
     */
    private void handleImageUploadAuth(ArrayList<LocalMedia> medias, CreateUploadImageResponse response) {
        // Credentials are matched to files by index, so response.data[i] must belong to medias[i].
        if (response.code == 200) {
            // 检查是否获得了足够的认证信息
            if (response.data == null || response.data.size() < medias.size()) {
                // Stops the upload when there are fewer credentials than files. For example, 5
                // images with 3 credentials show "(3/5)" and nothing is queued.
                uploading = false;
                activity.hideLoading();
                activity.showToast("上传失败：获取图片上传凭证数量不足(" + (response.data == null ? 0 : response.data.size()) + "/" + medias.size() + ")");
                return;
            }
            // 清除之前上传的文件
            uploadClient.pause();
            // Empties the client's queue before adding files, so that files from an earlier batch
            // on the same client are not uploaded again.
            uploadClient.stop();
            uploadClient.clearFiles();
            // 为每张图片添加到上传客户端
            for (int i = 0; i < medias.size(); i++) {
                // Both branches put END on the last file, so every batch has exactly one END. For
                // example, three images are queued as START, START, END.
                if (medias.size() == 1) {
                    // 单张图片：标记为END
                    uploadClient.addFile(medias.get(i).getRealPath(), buildVodInfo("END", response.data.get(i).AId, response.data.get(i).UploadAddress, response.data.get(i).UploadAuth, 0));
                } else {
                    if (i == medias.size() - 1) {
                        // 最后一张图片：标记为END
                        uploadClient.addFile(medias.get(i).getRealPath(), buildVodInfo("END", response.data.get(i).AId, response.data.get(i).UploadAddress, response.data.get(i).UploadAuth, 0));
                    } else {
                        // 非最后一张图片：标记为START
                        uploadClient.addFile(medias.get(i).getRealPath(), buildVodInfo("START", response.data.get(i).AId, response.data.get(i).UploadAddress, response.data.get(i).UploadAuth, 0));
                    }
                }
            }
            // 初始化StringBuffer，准备接收上传的路径
            imagePaths = new StringBuffer();
            // Resets both image result lists for this batch. secondaryPaths is left alone, so
            // video URLs from the photo-and-video flow are not lost.
            primaryPaths = new StringBuffer();
            // 开始上传队列中的所有文件
            uploadClient.start();
            // Set after start(), so isUploading reports true while the queue runs.
            uploading = true;
        } else {
            // 获取凭证失败
            uploading = false;
            activity.hideLoading();
            activity.showToast("上传失败：获取图片上传凭证失败");
        }
    }

    /**
     * 处理视频上传认证信息
     * 为每个视频添加到上传客户端并开始上传流程
     *
     * @param medias 待上传的媒体列表（视频）
     * @param response 创建上传认证的响应
     */
    private void handleVideoUploadAuth(ArrayList<LocalMedia> medias, CreateUploadImageResponse response) {
        // The queue is not cleared here. The callers that lead here, selectVideo and the
        // photo-and-video flow, build a new client before transcoding, so the queue starts empty.
        if (response.code == 200) {
            // 为每个视频添加到上传客户端
            for (int i = 0; i < medias.size(); i++) {
                // Same START and END marking as for images, but with cateId 1, so the callbacks
                // build plain video URLs.
                if (medias.size() == 1) {
                    // 单个视频：标记为END
                    uploadClient.addFile(medias.get(i).getRealPath(), buildVodInfo("END", response.data.get(i).AId, response.data.get(i).UploadAddress, response.data.get(i).UploadAuth, 1));
                } else {
                    if (i == medias.size() - 1) {
                        // 最后一个视频：标记为END
                        uploadClient.addFile(medias.get(i).getRealPath(), buildVodInfo("END", response.data.get(i).AId, response.data.get(i).UploadAddress, response.data.get(i).UploadAuth, 1));
                    } else {
                        // 非最后一个视频：标记为START
                        uploadClient.addFile(medias.get(i).getRealPath(), buildVodInfo("START", response.data.get(i).AId, response.data.get(i).UploadAddress, response.data.get(i).UploadAuth, 1));
                    }
                }
            }
            // 初始化StringBuffer，准备接收上传的路径
            imagePaths = new StringBuffer();
            // Resets imagePaths and secondaryPaths but keeps primaryPaths, so
            // createPhotoUploadCallback can still merge the earlier image URLs at the video END.
            secondaryPaths = new StringBuffer();
            // 开始上传队列中的所有文件
            uploadClient.start();
        } else {
            // 获取凭证失败
            uploading = false;
            activity.hideLoading();
            activity.showToast("上传失败：获取图片上传凭证失败");
        }
    }

    /**
     * 处理视频（单视频Handler回调）
     *
     * @param videoPath 视频路径
     */
    private void transcodeVideo(String videoPath) {
        // Runs on the worker thread started by trimVideoTimed. Resetting cancelled first means an
        // earlier cancel does not block this run's completion. The output goes to the cutVideoPath
        // chosen before the thread started.
        cancelled = false;
        VideoCompressor.transcodeVideo(videoPath, cutVideoPath, videoHandler);
    }

    /**
     * 取消视频处理（单视频）
     *
     * @param task 处理任务
     * @param dialog 等待弹框
     */
    private void cancelTranscodeWithThread(Thread task, LoadingDialog dialog) {
        // Sets cancelled before stopping, so a completion message that arrives late is dropped by
        // videoHandler's check instead of starting an upload.
        cancelled = true;
        VideoCompressor.cancelCrop();
        task.interrupt();
        uploading = false;
    }

    /**
     * 处理视频（多视频Handler回调）
     *
     * @param videoPath 视频路径
     */
    private void transcodeVideoAlt(String videoPath) {
        // Same as transcodeVideo, but reports to convertHandler so the queue of several videos can
        // move forward.
        cancelled = false;
        VideoCompressor.transcodeVideo(videoPath, cutVideoPath, convertHandler);
    }

    /**
     * 取消视频处理（多视频）
     *
     * @param task 处理任务
     * @param dialog 等待弹框
     */
    private void cancelTranscodeAltThread(Thread task, LoadingDialog dialog) {
        // Sets cancelled so that convertHandler neither records the current file nor starts the
        // next one.
        cancelled = true;
        VideoCompressor.cancelCrop();
        task.interrupt();
        uploading = false;
    }

    /**
     * 获取图片选择Fragment
     * 
     * @return 图片选择Fragment实例
     */
    public AlbumMadePicSelectMainFragment getPicSelectFragment() {
        // Holds the fragment from the last showAlbumPhotoPage call, or null if none was shown.
        return picSelectFragment;
    }

    /**
     * 初始化上传客户端
     * 配置阿里云VOD上传SDK，包含区域、分片大小、上传回调等
     */
    public void initUploadClient() {
        // Builds a new client tied to createUploadCallback. Every selection flow that reports
        // through babyCallback or albumCallback calls this before queueing.
        uploadClient = new VODUploadClientImpl(activity.getApplicationContext());
        uploadClient.setRegion(UploadToAliService.region);  // 设置区域
        uploadClient.setTranscodeMode(false);  // 关闭转码模式
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");  // 指定转码模板
        uploadClient.setRecordUploadProgressEnabled(UploadToAliService.recordUploadProgress);  // 是否记录上传进度
        uploadClient.init(createUploadCallback());  // 初始化上传回调
        // The part size is 1 MiB, that is 1,048,576 bytes per part.
        uploadClient.setPartSize(1 * 1024 * 1024);  // 设置分片大小为1MB
    }

    /**
     * 初始化照片和视频上传客户端
     * 用于同时处理照片和视频的场景
     */
    public void initPhotoUploadClient() {
        // The same settings as initUploadClient except for the callback, which decides that
        // results go through pageCallback and that an image batch can go on to videos.
        uploadClient = new VODUploadClientImpl(activity.getApplicationContext());
        uploadClient.setRegion(UploadToAliService.region);  // 设置上传区域
        uploadClient.setTranscodeMode(false);  // 关闭转码模式
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");  // 指定转码模板
        uploadClient.setRecordUploadProgressEnabled(UploadToAliService.recordUploadProgress);  // 是否记录上传进度
        uploadClient.init(createPhotoUploadCallback());  // 初始化照片和视频上传回调
        uploadClient.setPartSize(1 * 1024 * 1024);  // 设置分片大小为1MB
    }

    /**
     * 检查返回按钮是否被禁用
     * 
     * @return 返回按钮是否被禁用
     */
    public boolean isBackBtnDisabled() {
        // True after setDisableBackBtn(true) until the page calls it again with false.
        return backBtnDisabled;
    }

    /**
     * 检查是否正在上传
     * 
     * @return 是否正在上传
     */
    public boolean isUploading() {
        // True from the start of a queue or transcode until END, failure, token expiry, cancel or
        // handleError clears it.
        return uploading;
    }

    /**
     * 处理API请求错误
     * 
     * @param error 错误异常
     */
    public void handleError(Throwable error) {
        // The onError target for both credential requests. It reports the throwable to Bugly,
        // clears the upload state and shows the exception message as the toast text.
        CrashReport.postCatchedException(error);  // 上报异常
        uploading = false;  // 标记上传已结束
        activity.hideLoading();  // 隐藏加载框
        activity.showToast(error.getMessage());  // 显示错误信息
    }

    /**
     * 上传照片
     * 获取上传凭证后将照片上传到VOD服务
     *
     * @param medias 待上传的照片媒体列表
     * @param selected 需一并返回的个人照片
     */
    public void uploadPhotos(ArrayList<LocalMedia> medias, ArrayList<AlbumMadePersonalPhoto> selected) {
        // Stored before the empty check, so even a call with no media replaces the personal photos
        // left over from an earlier batch.
        personalPhotos = selected;
        // A null or empty list does nothing: no request is sent and no dialog is shown.
        if (null != medias && medias.size() > 0) {
            // 构建API请求以获取上传凭证
            Subscription subscription = ApiManager.getInstance().createUploadImages(medias.size())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((response) -> handleImageUploadAuth(medias, response), this::handleError);
            // The request runs on the IO scheduler and its result arrives on the main thread.
            // Cancelling this dialog unsubscribes, so handleImageUploadAuth never runs.
            activity.showLoading(ResourceUtils.getString(R.string.pic_upload_loading), dialog -> {
                subscription.unsubscribe();
            });
        }
    }

    /**
     * 上传视频
     * 获取上传凭证后将视频上传到VOD服务
     *
     * @param medias 待上传的视频媒体列表
     */
    public void uploadVideos(ArrayList<LocalMedia> medias) {
        // Cleared so that a video END in the category callback adds no personal photo entries.
        personalPhotos = null;
        if (null != medias && medias.size() > 0) {
            // 构建API请求以获取上传凭证
            Subscription subscription = ApiManager.getInstance().createUploadVideo(medias.size())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((response) -> handleVideoUploadAuth(medias, response), this::handleError);
            // As with photos, cancelling before the credentials arrive drops the response and no
            // file is queued.
            activity.showLoading("开始上传视频，请稍等", dialog -> {
                subscription.unsubscribe();
            });
        }
    }

    /**
     * 处理单个视频
     * 在后台线程处理视频，完成后由单视频Handler上传
     *
     * @param videoPath 待处理的视频路径
     */
    public void trimVideoTimed(String videoPath) {
        // An empty path shows a toast and starts nothing, so uploading stays unchanged.
        if (StringUtils.isEmpty(videoPath)) {
            activity.showToast("视频路径错误，请重新选择");
            return;
        }
        // The output file is named from the current time in milliseconds, as
        // "<videoDir><millis>_cut_video.mp4", and videoHandler later uploads it.
        cutVideoPath = StorageUtils.getVideoDir() + TimeUtils.getNowMills() + "_cut_video.mp4";
        // Transcoding runs off the calling thread. Results come back only through videoHandler
        // messages.
        Thread task = new Thread(() -> transcodeVideo(videoPath));
        task.start();
        uploading = true;
        // Cancelling the dialog calls cancelTranscodeWithThread, which marks the run cancelled,
        // stops the compressor and interrupts this thread.
        activity.showLoading("视频处理中，请稍等", (dialog) -> cancelTranscodeWithThread(task, dialog));
    }

    /**
     * 处理视频队列中的一个视频
     * 在后台线程处理视频，完成后由多视频Handler继续下一个或上传
     *
     * @param videoPath 待处理的视频路径
     */
    public void trimVideo(String videoPath) {
        // Same guard as trimVideoTimed. Within the video queue, an empty path stops the sequence
        // with a toast.
        if (StringUtils.isEmpty(videoPath)) {
            activity.showToast("视频路径错误，请重新选择");
            return;
        }
        // Unlike trimVideoTimed, the name uses TimeUtils.getNowString, so it contains formatted
        // time text instead of a millisecond count.
        cutVideoPath = StorageUtils.getVideoDir() + TimeUtils.getNowString() + "_cut_video.mp4";
        // The result goes to convertHandler, which records this file and either starts the next
        // video or uploads them all.
        Thread task = new Thread(() -> transcodeVideoAlt(videoPath));
        task.start();
        uploading = true;
        activity.showLoading("视频处理中，请稍等", (dialog) -> cancelTranscodeAltThread(task, dialog));
    }

    /**
     * [JS接口] 下载文件
     * 从URL下载文件并保存到本地，支持视频和图片
     *
     * @param url 文件URL
     * @param fileName 保存的文件名
     */
    @JavascriptInterface
    public void call_app_download_file(String url, String fileName) {
        // Like every @JavascriptInterface method, this runs on the WebView's JavaScript thread.
        // The listener's UI work is therefore posted with BaseApp.runOnMainThread. A download in
        // progress makes the call return at once.
        if (downloading) return;
        // The URL is rewritten by GlideUtils.buildImageUrl before it is used as both the download
        // address and the listener's tag.
        url = GlideUtils.buildImageUrl(url, 0);
        // fileName is given as the saved name, unlike downloadFile, which uses startDownloadHashed
        // without one.
        FileDownloadHelper.startDownload(url, new DownloadListener(url) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onProgress(Progress progress) {
                // 计算和格式化下载速度
                NumberFormat percent = NumberFormat.getPercentInstance();
                // Shows the percentage as a whole number. For example, a fraction of 0.456 becomes
                // "46%".
                percent.setMaximumFractionDigits(0);
                // Speed in bytes per second is divided down to KB with integer division. Above
                // 1024 KB it is shown in MB with two decimals. For example, 2,621,440 B/s gives
                // 2560 KB, shown as "2.50m/s", while 512,000 B/s gives 500, shown as "500kb/s".
                long fileSize = progress.speed / 1024;
                String fileSizeText = "";
                if (fileSize > 1024) {
                    fileSizeText = String.format("%.2f", fileSize / 1024.0) + "m/s";
                } else {
                    fileSizeText = fileSize + "kb/s";
                }
                String finalFileSizeText = fileSizeText;
                BaseApp.runOnMainThread(() -> {
                    activity.updateLoadingText("下载中\n" + percent.format(progress.fraction) + "(" + finalFileSizeText + ")");
                });
            }

            @Override
            public void onError(Progress progress) {
                // Clears the guard first, so a new download can start as soon as this one fails.
                downloading = false;
                BaseApp.runOnMainThread(()-> {
                    activity.hideLoading();
                    activity.showToast("下载失败");
                });
            }

            @Override
            public void onFinish(File file, Progress progress) {
                // The guard is cleared before the UI work. A null or missing file is reported as a
                // failure, not as a success.
                downloading = false;
                // 下载完成，更新UI并保存到相册
                BaseApp.runOnMainThread(()-> {
                    activity.hideLoading();
                    if (null != file && file.exists()) {
                        // Offers to open DownloadAndUploadMainActivity. Both buttons close the
                        // dialog first.
                        activity.showTwoButtonDialog("下载成功，是否前往查看？", "查看", "关闭", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.dismissDialog();
                                activity.openActivity(DownloadAndUploadMainActivity.class);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.dismissDialog();
                            }
                        });
                        // Only files recognised as video or image are copied to the album; other
                        // files stay where they were downloaded.
                        if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
                            AlbumSaver.saveVideoFileToAlbum(activity, file.getAbsolutePath());
                        } else if (MediaTypeUtils.isImage(file.getAbsolutePath())) {
                            AlbumSaver.saveImageFileToAlbum(activity, file.getAbsolutePath());
                        }
                    }
                    else {
                        activity.showToast("下载失败");
                    }
                });
            }

            @Override
            public void onRemove(Progress progress) {
                downloading = false;
            }

            @Override
            public void onStart(Progress progress) {
                // The dialog's onCancel is empty, so closing it does not stop the download; only
                // the listener's end callbacks reset the guard.
                downloading = true;
                BaseApp.runOnMainThread(()-> {
                    activity.showLoading("下载中，请稍等", new DialogCallback() {
                        @Override
                        public void onCancel(LoadingDialog loadingDialog) {
                        }
                    });
                });
            }
        }, fileName);
    }

    /**
     * [JS接口] 获取应用信息
     * 返回应用版本、用户信息、学校信息等数据给JS
     * 
     * @return 包含应用信息的字符串，以逗号分隔
     */
    @JavascriptInterface
    public String call_app_info() {
        // Every value except the version and the fixed app label comes from SPUtils. Keys that are
        // missing come back as empty strings, which is SPUtils' default.
        String version = AppUtils.getAppVersionName();
        String userPhone = SPUtils.getInstance().getString("userPhoneNum");
        String BabyID = SPUtils.getInstance().getString("defaultBabyID");
        String classID = SPUtils.getInstance().getString("defaultClassID");
        String userId = SPUtils.getInstance().getString("userId");
        String schoolId = SPUtils.getInstance().getString("schoolId");
        String token = SPUtils.getInstance().getString(AppConstants.cookieHeaderKey);
        String defaultClassName = SPUtils.getInstance().getString("defaultClassNAME");
        String defaultBabyName = SPUtils.getInstance().getString("defaultBabyName");
        String schoolName = SPUtils.getInstance().getString("schoolName");
        String userName = SPUtils.getInstance().getString("trueName");
        // The app field is the fixed label "家长".
        String appVal = "家长";

        // CallAppInfoBean serves only to hold the fields before they are joined.
        CallAppInfoBean data = new CallAppInfoBean();
        data.app = appVal;
        data.classId = classID;
        data.studentId = BabyID;
        data.token = token;
        data.userId = userId;
        data.schoolId = schoolId;
        data.phone = userPhone;
        data.version = version;
        data.className = defaultClassName;
        data.studentName = defaultBabyName;
        data.schoolName = schoolName;
        data.userName = userName;
        // The page gets the twelve fields joined by commas in this order: app, classId, studentId,
        // token, userId, schoolId, phone, version, className, studentName, schoolName, userName. A
        // comma inside any value shifts every later field for a reader that splits on commas.
        String result = data.app + "," + data.classId + "," + data.studentId + "," +
                data.token + "," + data.userId + "," + data.schoolId + "," + data.phone + "," + data.version
                + "," + data.className + "," + data.studentName + "," + data.schoolName + "," + data.userName;
        return result;

    }

    /**
     * [JS接口] 调用应用选择照片和视频
     * 从相册选择多张照片和视频，自动处理上传
     *
     * @param maxSelectNum 最多选择的媒体数量
     */
    @JavascriptInterface
    public void call_app_photo_video(int maxSelectNum) {
        // permissionGranted is static, so it is shared by all bridge instances. When it is false
        // this call only calls getPermission, which sets the flag, and the page has to call again
        // to open the picker.
        if (permissionGranted) {
            // 初始化列表
            imageList = new ArrayList<>();
            videoList = new ArrayList<>();
            convertedList = new ArrayList<>();
            imagePaths = new StringBuffer();
            primaryPaths = new StringBuffer();
            secondaryPaths = new StringBuffer();
            // 打开相册
            PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofAll(),
                    2, false,
                    false, true,
                    maxSelectNum, maxSelectNum,
                    new ArrayList<>(), 2,
                    2, null,
                    new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // An empty result does nothing, and no client is created.
                            if (result.size() > 0) {
                                // Uses the photo client, so the END of the image batch goes on to
                                // the selected videos.
                                initPhotoUploadClient();
                                // 将选中的媒体分类到图片和视频列表
                                for (LocalMedia media : result) {
                                    // Videos are checked first. Items that are neither video nor
                                    // image are dropped from both lists.
                                    if (PictureMimeType.isHasVideo(media.getMimeType())) {
                                        videoList.add(media);
                                    } else if (PictureMimeType.isHasImage(media.getMimeType())) {
                                        imageList.add(media);
                                    }
                                }

                                // 如果有图片，启动处理线程
                                if (imageList.size() > 0) {
                                    // Images are uploaded first. The videos wait for the image END
                                    // in createPhotoUploadCallback.
                                    Thread task = new Thread(imageQueueTask);
                                    task.start();
                                    BaseApp.runOnMainThread(()-> {
                                        // Cancelling interrupts only the compression thread. After
                                        // upload starts, the new dialog's cancel stops the client
                                        // instead.
                                        activity.showLoading("请稍等", dialog -> task.interrupt());
                                    });
                                }
                                else if (videoList.size() > 0) {
                                    // 没有图片但有视频，仅处理视频
                                    videoIndex = 0;
                                    // No images were chosen: transcoding starts at index 0, and at
                                    // the video END an empty primaryPaths is merged with the video
                                    // URLs.
                                    initPhotoUploadClient();
                                    convertedList = new ArrayList<>();
                                    trimVideo(videoList.get(videoIndex).getRealPath());
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
        else getPermission();
    }

    /**
     * [JS接口] 切换主页面Tab
     * 根据索引发送对应的切换事件
     *
     * @param index Tab索引（0~4）
     */
    @JavascriptInterface
    public void changeMainPage(int index) {
        // Each index from 0 to 4 posts its own MessageEvent on the default EventBus. Any other
        // index posts nothing.
        switch (index) {
            case 0:
                EventBus.getDefault().post(new MessageEvent(30033));
                break;
            case 1:
                EventBus.getDefault().post(new MessageEvent(30034));
                break;
            case 2:
                EventBus.getDefault().post(new MessageEvent(30035));
                break;
            case 3:
                EventBus.getDefault().post(new MessageEvent(30036));
                break;
            case 4:
                EventBus.getDefault().post(new MessageEvent(30037));
                break;
        }
    }

    /**
     * [JS接口] 关闭当前页面
     * 结束当前WebViewActivity
     */
    @JavascriptInterface
    public void closeCurrentPage() {
        // Finishes the hosting activity when one is attached. Nothing is cleaned up here.
        if (null != activity) {
            activity.finish();
        }
    }

    /**
     * [JS接口] 下载文件
     * 通过FileDownloadHelper异步下载文件并保存到相册
     *
     * @param url 文件下载URL
     */
    @JavascriptInterface
    public void downloadFile(String url) {
        // Shares the downloading guard with call_app_download_file. When the download finishes, it
        // shows a toast instead of the go-to-page dialog.
        if (downloading) return;
        url = GlideUtils.buildImageUrl(url, 0);
        FileDownloadHelper.startDownloadHashed(url, new DownloadListener(url) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onProgress(Progress progress) {
                // 计算和格式化下载速度
                NumberFormat percent = NumberFormat.getPercentInstance();
                percent.setMaximumFractionDigits(0);
                long fileSize = progress.speed / 1024;
                String fileSizeText = "";
                if (fileSize > 1024) {
                    fileSizeText = String.format("%.2f", fileSize / 1024.0) + "m/s";
                } else {
                    fileSizeText = fileSize + "kb/s";
                }
                String finalFileSizeText = fileSizeText;
                BaseApp.runOnMainThread(() -> {
                    activity.updateLoadingText("下载中\n" + percent.format(progress.fraction) + "(" + finalFileSizeText + ")");
                });
            }

            @Override
            public void onError(Progress progress) {
                downloading = false;
                BaseApp.runOnMainThread(()-> {
                    activity.hideLoading();
                    activity.showToast("下载失败");
                });
            }

            @Override
            public void onFinish(File file, Progress progress) {
                downloading = false;
                // 下载完成，更新UI并保存到相册
                BaseApp.runOnMainThread(()-> {
                    activity.hideLoading();
                    if (null != file && file.exists()) {
                        activity.showToast("下载成功");
                        // Everything that is not detected as video is saved as an image, unlike
                        // call_app_download_file, which saves only detected images.
                        if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
                            AlbumSaver.saveVideoFileToAlbum(activity, file.getAbsolutePath());
                        }
                        else {
                            AlbumSaver.saveImageFileToAlbum(activity, file.getAbsolutePath());
                        }
                    }
                    else {
                        activity.showToast("下载失败");
                    }
                });
            }

            @Override
            public void onRemove(Progress progress) {
                downloading = false;
            }

            @Override
            public void onStart(Progress progress) {
                downloading = true;
                BaseApp.runOnMainThread(()-> {
                    // The dialog's onCancel is empty, so closing it leaves the download running.
                    activity.showLoading("下载中，请稍等", new DialogCallback() {
                        @Override
                        public void onCancel(LoadingDialog loadingDialog) {
                        }
                    });
                });
            }
        });
    }

    /**
     * [JS接口] 获取相册ID
     * 从H5获取相册ID并显示给用户
     *
     * @param id 相册ID
     */
    @JavascriptInterface
    public void getAlbumId(String id) {
        // Stores the id in the activity and also shows it as a toast.
        activity.setAlbumId(id);
        activity.showToast(id);
    }

    /**
     * [JS接口] 获取优惠券结果
     * 成功时发送刷新事件
     *
     * @param state 是否成功
     */
    @JavascriptInterface
    public void getCouponResult(boolean state) {
        if (state) {
            // A true result posts two EventBus events one after the other. A false result posts
            // nothing.
            EventBus.getDefault().post(new MessageEvent(30029));
            EventBus.getDefault().post(new MessageEvent(30030));
        }
    }

    /**
     * [JS接口] 获取媒体选择权限
     * 并将权限标记为已授予
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void getPermission() {
        // Resets the download settings and sets the static flag without waiting for any result.
        // Every later picker call in any bridge instance then goes ahead.
        CommonUtils.resetDownloadSettings();
        permissionGranted = true;
    }

    /**
     * [JS接口] 隐藏/显示顶部栏
     * 控制WebView页面顶部栏
     *
     * @param hide 是否隐藏
     */
    @JavascriptInterface
    public void hideTopBar(boolean hide) {
        if (null != activity) {
            // The value is passed unchanged to setTopBarVisible.
            activity.setTopBarVisible(hide);
        }
    }

    /**
     * [JS接口] 打开购买页面
     * 跳转到相册制作订单页面
     *
     * @param albumId 相册ID
     * @param ffcId 购买数量
     */
    @JavascriptInterface
    public void openBuyPage(String albumId,int ffcId){

        //跳转页面
        Intent intent = new Intent(activity, AlbumMadeOrderMainActivity.class);
        // ffcId is sent under the extra key "count".
        intent.putExtra("albumId",albumId);
        intent.putExtra("count",ffcId);
        activity.startActivity(intent);
    }

    /**
     * [JS接口] 打开支付页面
     * 跳转到支付选择页面，用于选择支付方式
     *
     * @param albumId 相册ID
     * @param ffcId 数量
     * @param discountMoney 支付金额
     * @param taxType 规格类型
     * @param name 收货人姓名
     * @param phone 收货人手机号
     * @param area 收货地区
     * @param address 详细收货地址
     */
    @JavascriptInterface
    public void openPayPage(String albumId, int ffcId, long discountMoney, int taxType, String name, String phone, String area, String address){
        //跳转页面
        Intent intent = new Intent(activity, PaySelectActivity.class);
        intent.putExtra("albumId",albumId);
        intent.putExtra("count",ffcId);
        intent.putExtra("PAY_AMOUNT",discountMoney);
        // PAY_FOR is always 3 for this page. discountMoney is sent as a long under PAY_AMOUNT, and
        // taxType under specType.
        intent.putExtra("PAY_FOR",3);
        intent.putExtra("receiverName",name);
        intent.putExtra("receiverPhone",phone);
        intent.putExtra("receiverArea",area);
        intent.putExtra("specType",taxType);
        intent.putExtra("receiverAddress",address);
        activity.startActivity(intent);
    }

    /**
     * [JS接口] 打开预览页面
     * 跳转到相册预览页面，学生姓名以Base64编码传递
     *
     * @param albumId 相册ID
     * @param name Base64编码的学生姓名
     */
    @JavascriptInterface
    public void openPreview(String albumId,String name){
        String decodeName = "";
        // An empty or null name leaves decodeName as "". Otherwise the name is Base64-decoded as
        // UTF-8 and then URL-decoded. For example, the Base64 of "A%20B" becomes "A B".
        if(!StringUtils.isEmpty(name)){
            // 解码Base64
            byte[] decodeBase64 = EncodeUtils.base64Decode(name.getBytes(StandardCharsets.UTF_8));
            String tempName = new String(decodeBase64, StandardCharsets.UTF_8);
            try {
                // If decoding throws, decodeName stays "" and the preview still opens.
                decodeName = URLDecoder.decode(tempName,"UTF-8");  // URL解码
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(activity, AlbumMadePreviewMainActivity.class);
        intent.putExtra("albumId",albumId);
        intent.putExtra("studentName",decodeName);
        activity.startActivity(intent);
    }

    /**
     * [JS接口] 打开微信小程序
     * 调用微信API跳转到指定的小程序页面
     *
     * @param path 小程序路径
     * @param type 小程序类型（0=正式版，1=测试版，2=体验版）
     * @param userName 小程序原始ID（如果为空，使用默认ID）
     */
    @JavascriptInterface
    public void openWXMiniProgram(String path, int type, String userName) {
        // 创建微信API
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // 创建小程序跳转请求
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // An empty userName falls back to the fixed mini program ID; type and path are passed to
        // WeChat unchanged.
        if (StringUtils.isEmpty(userName)) {
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 默认小程序ID
        }
        else {
            req.userName = userName; // 自定义小程序原始ID
        }
        req.miniprogramType = type; // 正式版：0，测试版：1，体验版：2
        req.path = path; // 小程序路径
        api.sendReq(req); // 发送请求到微信
    }

    /**
     * [JS接口] 通过微信小程序支付葱米粒
     * 打开微信小程序的支付页面
     *
     * @param orderId 订单ID
     * @param ordrId 主订单号
     */
    @JavascriptInterface
    public void openWXPayForScallionRice(String orderId, String ordrId) {
        // 创建微信API
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // 创建小程序跳转请求
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始ID
        // Always opens the release build, whatever build the page is on.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 正式版：0，测试版：1，体验版：2
        // An empty orderId shows a toast, and no request is sent.
        if (!StringUtils.isEmpty(orderId)) {
            // 构建支付路径，包含订单信息和认证令牌
            String orgPath = "publicSector/IntegratedPayment/IntegratedPayment?payType=scallionRice&orderId=" + orderId + "&mainOrdrNo=" + ordrId + "&auth=" + SPUtils.getInstance().getString(AppConstants.cookieHeaderKey);
            // The path carries payType, orderId, mainOrdrNo and an auth value read from the stored
            // cookie header key.
            req.path = orgPath; // 包含订单信息的路径
            api.sendReq(req); // 发送请求到微信
        } else activity.showToast("订单为空，无法支付");
    }

    /**
     * [JS接口] 通过微信小程序支付葱米粒（指定路径）
     * 打开微信小程序的指定页面
     *
     * @param targetUrl 小程序路径
     * @param type 小程序类型（0=正式版，1=测试版，2=体验版）
     */
    @JavascriptInterface
    public void openWXPayForScallionRiceByUrl(String targetUrl, int type) {
        // 创建微信API
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // 创建小程序跳转请求
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始ID
        req.miniprogramType = type; // 正式版：0，测试版：1，体验版：2
        // targetUrl is used unchanged as the mini program path, and only the type is taken from
        // the caller.
        String orgPath = targetUrl; // 直接使用目标URL作为路径
        req.path = orgPath;
        api.sendReq(req); // 发送请求到微信
    }

    /**
     * [JS接口] 播放视频
     * 打开视频播放页面，播放指定的视频文件
     *
     * @param url 视频URL
     */
    @JavascriptInterface
    public void playVideo(String url){
        Intent intent = new Intent(activity, VideoViewFullScreenActivity.class);
        intent.putExtra("url",url);
        // The extra "local" set to false tells VideoViewFullScreenActivity that url points to the
        // network and not to a local file.
        intent.putExtra("local", false);  // 标记为网络视频
        activity.startActivity(intent);
    }

    /**
     * [JS接口] 选择媒体文件
     * 打开相册选择照片和视频，压缩后上传
     *
     * @param num 最多选择的媒体数量
     * @param tip 加载提示文本
     */
    @JavascriptInterface
    public void selectMedia(int num, String tip) {
        if (permissionGranted) {
            // The picker allows all media types, and everything selected, videos included, goes to
            // imageUploadTask.
            PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofAll(),
                    2, false,
                    false, true,
                    num, num,
                    new ArrayList<>(), 2,
                    2, null,
                    new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result.size() > 0) {
                                // 初始化上传客户端
                                initUploadClient();
                                // Set before the thread starts, because imageUploadTask reads
                                // selectedMedia when it runs.
                                selectedMedia = result;
                                // 启动图片上传线程
                                Thread task = new Thread(imageUploadTask);
                                task.start();
                                // 显示加载框，支持取消
                                BaseApp.runOnMainThread(()-> {
                                    // The caller's tip is the loading text. Cancelling interrupts
                                    // the compression thread.
                                    activity.showLoading(tip, dialog -> task.interrupt());
                                });
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
        else getPermission();
    }

    /**
     * [JS接口] 选择并上传图片
     * 打开相册选择多张照片，自动进行压缩和上传
     * 加载提示为"爱是需要时间的"
     *
     * @param selectionLimit 最多选择的图片数量
     */
    @JavascriptInterface
    public void selectPic(int selectionLimit) {
        if (permissionGranted) {
            // The picker is limited to images and to at most selectionLimit items. The result goes
            // through the category callback to babyCallback.
            PictureSelectorHelper.getInstance().openGalleryWithPixelLimit(SelectMimeType.ofImage(),
                    2, true, 
                    false, false,
                    selectionLimit, 0, 0,
                    1000, new ArrayList<>(),
                    2, 2,
                    null, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result.size() > 0) {
                                // 初始化上传客户端
                                initUploadClient();
                                // Same order as selectMedia: new client, then the selection, then
                                // the compression thread.
                                selectedMedia = result;
                                // 启动图片上传线程
                                Thread task = new Thread(imageUploadTask);
                                task.start();
                                // 显示加载框，支持取消
                                BaseApp.runOnMainThread(()-> {
                                    activity.showLoading("爱是需要时间的", dialog -> task.interrupt());
                                });
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
        else getPermission();
    }

    /**
     * [JS接口] 选择图片并进行裁剪
     *
     * @param maxWidth 裁剪宽度参数
     * @param maxHeight 裁剪高度参数
     */
    @JavascriptInterface
    public void selectPicByCrop(int maxWidth, int maxHeight) {
        // Resets the download settings and hands the crop size to the activity. permissionGranted
        // is not checked here.
        CommonUtils.resetDownloadSettings();
        // 打开相册选择图片用于裁剪
        activity.openCropPicker(maxWidth, maxHeight);
    }

    /**
     * [JS接口] 选择视频
     * 打开相册选择一个视频，自动进行处理和上传
     */
    @JavascriptInterface
    public void selectVideo() {
        // Picks exactly one video, then transcodes and uploads it through videoHandler; the URL
        // reaches albumCallback.
        if (permissionGranted) {
            // 打开相册，仅选择视频
            PictureSelectorHelper.getInstance().openGalleryQueryType(SelectMimeType.ofVideo(),
                    2, true,
                    false, false,
                    1, 1,
                    new ArrayList<>(), 2,
                    2, null,
                    new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // Only the first item's real path is used, and trimVideoTimed rejects
                            // an empty path.
                            if (result.size() > 0) {
                                // 初始化上传客户端
                                initUploadClient();
                                // 处理选中的视频
                                trimVideoTimed(result.get(0).getRealPath());
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
        else getPermission();
    }

    /**
     * [JS接口] 禁用返回按钮
     * 禁用或启用WebView中的返回按钮功能
     *
     * @param disable 是否禁用
     */
    @JavascriptInterface
    public void setDisableBackBtn(boolean disable) {
        // Read by the host through isBackBtnDisabled.
        this.backBtnDisabled = disable;
    }

    /**
     * [JS接口] 设置状态栏颜色
     * 修改系统状态栏的背景颜色
     *
     * @param color 颜色值（如"#FF0000"）
     */
    @JavascriptInterface
    public void setStatusBarColor(String color) {
        if (null != activity) {
            // Shows the top bar before colouring the status bar. Color.parseColor accepts forms
            // such as "#RRGGBB" and throws IllegalArgumentException on text it cannot parse.
            activity.setTopBarVisible(true);
            StatusBarUtils.setColor(activity, Color.parseColor(color), 0);  // 设置背景颜色
        }
    }

    /**
     * [JS接口] 分享URL到微信
     *
     * @param title 分享标题
     * @param desc 分享描述
     * @param url 分享链接
     * @param thumb 缩略图URL
     * @param shareType 分享类型
     */
    @JavascriptInterface
    public void shareUrlToWX(String title, String desc, String url, String thumb, int shareType) {
        if (null != activity) {
            // Passes all five share arguments to the activity unchanged.
            activity.shareToWX(title, desc, url, thumb, shareType);
        }
    }

    /**
     * [JS接口] 显示相册照片选择页面
     *
     * @param ratio 照片宽高比
     * @param mode 模式
     * @param replaceMode 是否为替换模式
     * @param mainTitle 主标题
     * @param subTitle 副标题
     * @param albumId 相册ID
     */
    @JavascriptInterface
    public void showAlbumPhotoPage(double ratio, int mode, boolean replaceMode, String mainTitle, String subTitle, String albumId) {
        // Resets the fragment's static selection count before a new fragment is built, so the new
        // page does not inherit an earlier count.
        AlbumMadePicSelectMainFragment.selectedCount = 0;
        // 创建Fragment实例，配置参数
        picSelectFragment = new AlbumMadePicSelectMainFragment(ratio, replaceMode, mainTitle, subTitle, mode, albumId, WebJsBridge.this);
        // 显示Fragment
        picSelectFragment.show(activity.getSupportFragmentManager(), "AlbumMadePicSelectMainFragment");
    }

    /**
     * [JS接口] 显示分享弹窗
     *
     * @param params 分享参数
     */
    @JavascriptInterface
    public void showSharePopupWindow(String params) {
        if (null != activity) {
            // Passes the raw parameter string to the activity.
            activity.showSharePopup(params);
        }
    }

    /**
     * 完成照片和视频上传
     * 将上传后的路径交给页面回调并关闭选择页
     *
     * @param paths 上传后的路径（逗号分隔）
     */
    public void finishPhotoSelection(String paths) {
        // Used by the photo-and-video flow. The merged URL string goes to pageCallback and the
        // picker fragment is dismissed if one was shown.
        if (null != pageCallback) pageCallback.showMessage(paths);
        if (null != picSelectFragment) picSelectFragment.dismiss();
    }

    /**
     * 完成分类上传
     * 根据分类将上传后的路径交给对应回调并关闭选择页
     *
     * @param paths 上传后的路径
     * @param type 分类ID（0=图片，1=视频）
     */
    public void finishCategoryUpload(String paths, int type) {
        // Type 0 sends the joined image entries to babyCallback. Any other type sends the video
        // URL to albumCallback.
        if (type == 0) {
            if (null != babyCallback) babyCallback.onTextSubmitted(paths);
        }
        else {
            if (null != albumCallback) albumCallback.displayText(paths);
        }
        if (null != picSelectFragment) picSelectFragment.dismiss();
    }
    
    /**
     * 停止上传
     * 取消视频处理和所有进行中的上传任务
     */
    public void stopUpload() {
        // Transcoding is cancelled only while the loading dialog is showing, because the dialog is
        // taken as the sign that work is in progress.
        if (null != activity.loadingDialog && activity.loadingDialog.isShowing()) {
            activity.hideLoading();
            VideoCompressor.cancelCrop();
        }
        // Stops the client and clears uploading only when the queue holds files. An empty queue
        // leaves the flag unchanged.
        if (null != uploadClient && null != uploadClient.listFiles() && uploadClient.listFiles().size() > 0) {
            uploadClient.pause();
            uploadClient.stop();
            uploadClient.clearFiles();  // 清除所有待上传文件
            uploading = false;
        }
    }

    // ==================== 重载方法 ====================

    /**
     * [JS接口] 选择并上传图片（自定义尺寸）
     * 加载提示为"上传中，请稍等"
     *
     * @param selectionLimit 最多选择的图片数量
     * @param minSize 尺寸下限参数
     * @param maxSize 尺寸上限参数
     */
    @JavascriptInterface
    public void selectPic(int selectionLimit, int minSize, int maxSize) {
        if (permissionGranted) {
            // Same flow as selectPic(int), except that minSize and maxSize are passed to the
            // picker's size filter and the loading text is fixed.
            PictureSelectorHelper.getInstance().openGalleryWithPixelLimit(SelectMimeType.ofImage(),
                    2, false, 
                    false, false,
                    selectionLimit, 0,
                    minSize, maxSize,
                    new ArrayList<>(), 2,
                    2, null,
                    new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result.size() > 0) {
                                // 初始化上传客户端
                                initUploadClient();
                                selectedMedia = result;
                                // 启动图片上传线程
                                Thread task = new Thread(imageUploadTask);
                                task.start();
                                // 显示加载框，支持取消
                                BaseApp.runOnMainThread(()-> {
                                    // Cancelling before compression ends interrupts the worker,
                                    // and no upload starts.
                                    activity.showLoading("上传中，请稍等", dialog -> task.interrupt());
                                });
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
        else getPermission();
    }

    /**
     * [JS接口] 选择图片（自定义加载提示）
     * 
     * @param selectionLimit 最多选择的图片数量
     * @param tip 加载提示文本
     */
    @JavascriptInterface
    public void selectPic(int selectionLimit, String tip) {
        if (permissionGranted) {
            // Uses openGallery2 with no pixel limits; the loading text is the caller's tip.
            PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofImage(),
                    2, true,
                    false, false,
                    selectionLimit, 0,
                    new ArrayList<>(), 2,
                    2, null,
                    new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result.size() > 0) {
                                // 初始化上传客户端
                                initUploadClient();
                                selectedMedia = result;
                                // 启动图片上传线程
                                Thread task = new Thread(imageUploadTask);
                                task.start();
                                // 显示加载框，支持取消
                                BaseApp.runOnMainThread(()-> {
                                    // The tip is shown while compression runs and is then replaced
                                    // by the upload dialog.
                                    activity.showLoading(tip, dialog -> task.interrupt());
                                });
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
        else getPermission();
    }

    /**
     * [JS接口] 选择图片（默认配置）
     * 最多可选择9张图片
     */
    @JavascriptInterface
    public void selectPic() {
        // Selects up to 9 images. Unlike the other pickers, there is no else branch, so without
        // permission nothing happens and getPermission is not called.
        if (permissionGranted) {
            // 打开相册，最多选择9张图片
            PictureSelectorHelper.getInstance().openGalleryWithPixelLimit(SelectMimeType.ofImage(),
                    2, true,
                    false, false,
                    9, 0, 0,
                    1000, new ArrayList<>(),
                    2, 2,
                    null, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result.size() > 0) {
                                // 初始化上传客户端
                                initUploadClient();
                                selectedMedia = result;
                                // 启动图片上传线程
                                Thread task = new Thread(imageUploadTask);
                                task.start();
                                // 显示加载框，支持取消
                                BaseApp.runOnMainThread(()-> {
                                    activity.showLoading("爱是需要时间的", dialog -> task.interrupt());
                                });
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }
}
