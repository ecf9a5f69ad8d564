/*
 * Wraps the PictureSelector library behind a few preset ways of opening the gallery or camera, and
 * holds the shared state those calls need. getInstance creates the singleton and, on the same
 * first call, the window animation style, UI style and image engine that every gallery method
 * passes to the builder. init stores an application context that the directory helpers and the
 * top-activity fallback depend on, so it must run before any directory is requested. Each gallery
 * method builds a selection model with the same set of listeners and sandbox folders, adds
 * type-specific size or duration caps from the instance fields, and hands the model to
 * dispatchResult, which picks one of three ways to deliver the result.
 */
package com.syderio.picselector_util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：图片选择器封装类
 */
public class PictureSelectorHelper {

    /**
     * Set once by init and null until then. Every directory getter dereferences it.
     */
    private static Context appContext = null;
    private static ImageEngineProvider imageEngine;
    private static boolean initialized = false;

    /**
     * The lazy setup also fills selectorStyle and imageEngine, which the gallery methods read. An
     * instance obtained here is therefore the one to call those methods on.
     */
    public static PictureSelectorHelper getInstance() {
        if (instance == null) {
            synchronized (PictureSelectorHelper.class) {
                if (instance == null) {
                    windowAnimationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();
                    selectorStyle = new PictureSelectorStyle();
                    imageEngine = ImageEngineProvider.createEngine();
                    instance = new PictureSelectorHelper();
                }
            }
        }
        return instance;

    }

    /**
     * Only the first call is kept; later calls return early and do not replace the stored context.
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }
        appContext = context;
        initialized = true;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The selector opens from an Activity: the one on top, else the context given to init. */
    private static Context topActivity() {
        // When no activity is on top, the builder is created from the init context, which may be
        // an application context rather than an Activity.
        android.app.Activity top = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        return top != null ? top : appContext;
    }

    public static PictureSelectorHelper instance = null;
    public static PictureWindowAnimationStyle windowAnimationStyle;
    private static PictureSelectorStyle selectorStyle;

    /**
     * Creates a folder named Sound under the app's external files directory on first use and
     * returns its path with a trailing separator, so callers can append a file name directly.
     */
    public static String getSoundDir() {
        File externalFilesDir = getAppContext().getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sound");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    public static String getSandboxDir() {
        File externalFilesDir = getAppContext().getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * Resolves to the same Sandbox folder as getSandboxDir, so edited output and camera output
     * share one directory.
     */
    public static String getEditSandboxDir() {
        File externalFilesDir = getAppContext().getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    public static String getThumbnailDir() {
        File externalFilesDir = getAppContext().getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Thumbnail");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * Instance defaults that the gallery methods pass as caps. The two sizes go to
     * setSelectMaxFileSize, and the duration goes to setFilterVideoMaxSecond as seconds, so 600
     * allows videos up to ten minutes.
     */
    private int maxVideoFileSize = 3072000;
    private int maxImageFileSize = 30000;
    private int maxVideoDuration = 600;

    public void setMaxImageFileSize(int maxImageFileSize) {
        this.maxImageFileSize = maxImageFileSize;
    }

    public void setMaxVideoFileSize(int maxVideoFileSize) {
        this.maxVideoFileSize = maxVideoFileSize;
    }

    public void setMaxVideoDuration(int maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
    }

    /**
     * 直接开启相机拍摄
     *
     * @param activity                 开启照相机
     * @param mediaType                限制的类型 ofAll() OfImage()
     * @param onResultCallbackListener 回调监听
     */
    public void openCamera2(Activity activity, int mediaType, OnResultCallbackListener<LocalMedia> onResultCallbackListener) {
        //清除选择过滤监听
        SelectorProviders.getInstance().getSelectorConfig().onSelectFilterListener = null;

        // Opens the capture screen directly with no gallery grid. It uses no custom UI style or
        // image engine, saves captures to the sandbox folder and always returns through the
        // callback. The shared selector config is reset first so that a filter listener left there
        // does not apply to this capture session.
        PictureSelector.create(activity)
                .openCamera(mediaType)
                .setCameraInterceptListener(new CameraInterceptListener(false))
                .setRecordAudioInterceptListener(new RecordAudioInterceptListener())
                .setPermissionDescriptionListener(new ExplainViewHelper.PermissionExplainListener())
                .setPermissionDeniedListener(new PermissionDeniedListener())
                .setOutputCameraDir(getSandboxDir())
                .forResult(onResultCallbackListener);
    }

    /**
     * 构建裁剪参数，宽高均不为0时设置裁剪比例
     */
    public static UCrop.Options createCropOptions(int width, int height) {
        // A ratio is set only when both sides are non-zero. For example, (16, 9) locks a 16:9
        // crop, while (0, 0), which every gallery method here passes, returns default options with
        // no fixed ratio.
        UCrop.Options options = new UCrop.Options();
        if (width != 0 && height != 0) {
            options.withAspectRatio(width, height);
        }
        return options;
    }


    /**
     * 打开相册 最多 1张
     *
     * @param mediaType                mimeTpye
     * @param onResultCallbackListener 返回
     */
    public void openSingleSelect(
            int mediaType,
            OnResultCallbackListener<LocalMedia> onResultCallbackListener) {
        // For audio, the capture output, audio output and sandbox query folders all point to the
        // Sound folder; for every other type they point to Sandbox. The camera tile is hidden for
        // video-only galleries. Selection mode 1 and maximum counts of 1 make this a single pick
        // that returns straight away.
        PictureSelectionModel pictureSelector =
                PictureSelector.create(topActivity())
                        .openGallery(mediaType)
                        .setSelectorUIStyle(selectorStyle)
                        .setImageEngine(imageEngine)
                        .setCameraInterceptListener(new CameraInterceptListener(false))
                        .setRecordAudioInterceptListener(new RecordAudioInterceptListener())
                        .setSelectFilterListener(new SelectFilterListener())
                        .setSelectLimitTipsListener(new SelectLimitTipsListener())
                        .setEditMediaInterceptListener(new EditMediaInterceptListener(getEditSandboxDir(), createCropOptions(0, 0)))
                        .setPermissionDescriptionListener(new ExplainViewHelper.PermissionExplainListener())
                        .setPermissionDeniedListener(new PermissionDeniedListener())
                        .setVideoThumbnailListener(new VideoThumbnailListener(getThumbnailDir()))
                        .setSelectionMode(1)
                        .setOutputCameraDir(mediaType==SelectMimeType.ofAudio() ? getSoundDir() :getSandboxDir())
                        .setOutputAudioDir(mediaType==SelectMimeType.ofAudio() ? getSoundDir() :getSandboxDir())
                        .setQuerySandboxDir(mediaType==SelectMimeType.ofAudio() ? getSoundDir() :getSandboxDir()) // 查询沙盒目录
                        .isPageStrategy(true) // 是否分页policy
                        .isOriginalControl(true) //开启原图 功能
                        .isDisplayCamera(mediaType==SelectMimeType.ofVideo() ? false:true)
                        .isFastSlidingSelect(true) //开启滑动选择
                        .isWithSelectVideoImage(false)//视频图片不可同选
                        .isPreviewVideo(true)//是否可预览视频;
                        .isMaxSelectEnabledMask(true)//开启 选择容器 蒙层
                        .isDirectReturnSingle(true)//开启单选 直接返回
                        .setMaxSelectNum(1)
                        .setMaxVideoSelectNum(1)
                        .isGif(true)
                        .setSelectedData(new ArrayList<>());
        // Single-pick video uses a fixed limit of 60 * 5 = 300 seconds instead of
        // maxVideoDuration, and no file-size cap is applied.
        if (mediaType==SelectMimeType.ofVideo()){
            pictureSelector.setFilterVideoMaxSecond(60*5);
        }
        // Flag 2 makes dispatchResult deliver through the callback, so the request code 0 and the
        // null launcher are never used.
        dispatchResult(pictureSelector,0, 2, null, onResultCallbackListener);
    }

    /**
     * 打开相册
     *
     * @param mediaType                     mimeTpye
     * @param selectionMode                 选择模式 多选
     * @param isShowCamera                  是否显示照相机
     * @param isNeedCrop                    是否裁剪
     * @param isNeedWithVideoImage          视频图片是否可同选
     * @param maxSelectNum                  图片最大张数
     * @param maxVideoNum                   视频最大张数
     * @param originResultList              返回数据集合
     * @param requestCode                   请求码
     * @param isActivityResult              结果返回方式
     * @param activityResultBiz             activityresult方式
     * @param onResultCallbackListener      返回监听
     */
    public void openGallery2(
            int mediaType,
            int selectionMode,
            boolean isShowCamera,
            boolean isNeedCrop,
            boolean isNeedWithVideoImage,
            int maxSelectNum,
            int maxVideoNum,
            List<LocalMedia> originResultList,
            int requestCode,
            int isActivityResult,
            ActivityResultLauncher<Intent> activityResultBiz,
            OnResultCallbackListener<LocalMedia> onResultCallbackListener
    ) {
        // A crop engine is attached only when isNeedCrop is true. A null originResultList becomes
        // an empty list, so nothing is preselected. The flags and folders otherwise follow the
        // same rules as openSingleSelect, but the counts, mode and camera tile come from the
        // caller.
        PictureSelectionModel pictureSelector =
                PictureSelector.create(topActivity())
                        .openGallery(mediaType)
                        .setSelectorUIStyle(selectorStyle)
                        .setImageEngine(imageEngine)
                        .setCropEngine(isNeedCrop ? new ImageCropEngine() : null)
                        .setCameraInterceptListener(new CameraInterceptListener(false))
                        .setRecordAudioInterceptListener(new RecordAudioInterceptListener())
                        .setSelectFilterListener(new SelectFilterListener())
                        .setSelectLimitTipsListener(new SelectLimitTipsListener())
                        .setEditMediaInterceptListener(new EditMediaInterceptListener(getEditSandboxDir(), createCropOptions(0, 0)))
                        .setPermissionDescriptionListener(new ExplainViewHelper.PermissionExplainListener())
                        .setPermissionDeniedListener(new PermissionDeniedListener())
                        .setVideoThumbnailListener(new VideoThumbnailListener(getThumbnailDir()))
                        .setSelectionMode(selectionMode)
                        .setOutputCameraDir(mediaType==SelectMimeType.ofAudio() ? getSoundDir() :getSandboxDir())
                        .setOutputAudioDir(mediaType==SelectMimeType.ofAudio() ? getSoundDir() :getSandboxDir())
                        .setQuerySandboxDir(mediaType==SelectMimeType.ofAudio() ? getSoundDir() :getSandboxDir())
                        .isPageStrategy(true) // 是否分页policy
                        .isOriginalControl(true) //开启原图 功能
                        .isDisplayCamera(mediaType==SelectMimeType.ofVideo() ? false:isShowCamera)
                        .isFastSlidingSelect(true) //开启滑动选择
                        .isWithSelectVideoImage(isNeedWithVideoImage)//视频图片是否可同选
                        .isPreviewVideo(true)//是否可预览视频;
                        .isMaxSelectEnabledMask(true)//开启 选择容器 蒙层
                        .isDirectReturnSingle(true)//开启单选 直接返回
                        .setMaxSelectNum(maxSelectNum)
                        .setMaxVideoSelectNum(maxVideoNum)
                        .isGif(true)  //gif
                        .setSelectedData(originResultList != null ? originResultList : new ArrayList<>());

        // The caps depend on the media type. Video gets maxVideoFileSize and maxVideoDuration,
        // image gets maxImageFileSize, and other types such as all or audio get no size or
        // duration cap.
        if (mediaType==SelectMimeType.ofVideo()){
            pictureSelector.setSelectMaxFileSize(maxVideoFileSize);
            pictureSelector.setFilterVideoMaxSecond(maxVideoDuration);
        }else if (mediaType==SelectMimeType.ofImage()){
            pictureSelector.setSelectMaxFileSize(maxImageFileSize);
        }
        dispatchResult(pictureSelector,requestCode, isActivityResult, activityResultBiz, onResultCallbackListener);
    }



    /**
     * 打开相册  (附加限制 图片大小)
     *
     * @param mediaType                     mimeTpye
     * @param selectionMode                 选择模式
     * @param isCameraCustomHandling        是否自定义相机
     * @param isShowCamera                  是否一直显示相机
     * @param isNeedCrop                    是否裁剪
     * @param isOriginImagePreview          原文件
     * @param isNeedWithVideoImage          视频图片是否可同选
     * @param maxSelectNum                  图片最大张数
     * @param maxVideoNum                   视频最大
     * @param originResultList              原始数据
     * @param requestCode                   请求码
     * @param isActivityOrCompane           结果返回方式
     * @param activityResultBiz             activityresult接收
     * @param onResultCallbackListener      返回监听
     */
    public void openGalleryWithSizeLimit(
            int mediaType,
            int selectionMode,
            boolean isCameraCustomHandling,
            boolean isShowCamera,
            boolean isNeedCrop,
            boolean isOriginImagePreview,
            boolean isNeedWithVideoImage,
            int maxSelectNum,
            int maxVideoNum,
            List<LocalMedia> originResultList,
            int requestCode,
            int isActivityOrCompane,
            ActivityResultLauncher<Intent> activityResultBiz,
            OnResultCallbackListener<LocalMedia> onResultCallbackListener

    ) {
        // This method differs from openGallery2 in three ways: the crop engine is built with
        // explicit arguments, camera handling follows isCameraCustomHandling, and a minimum file
        // size of 30 is set for every type. The upper caps below are applied the same way as in
        // openGallery2.
        PictureSelectionModel pictureSelector =   PictureSelector.create(topActivity())
                .openGallery(mediaType)
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(imageEngine)
                .setCropEngine(isNeedCrop ? new ImageCropEngine(1000, 1000, 1, 1) : null) //裁剪大小比例
                .setCameraInterceptListener(new CameraInterceptListener(isCameraCustomHandling))//是否自定义相机逻辑
                .setRecordAudioInterceptListener(new RecordAudioInterceptListener())
                .setSelectFilterListener(new SelectFilterListener())//用于处理选择过滤
                .setSelectLimitTipsListener(new SelectLimitTipsListener())//设置自定义限制数量提示，monitor mimetype
                .setEditMediaInterceptListener(new EditMediaInterceptListener(getEditSandboxDir(), createCropOptions(0, 0)))//自定义图片编辑
                .setPermissionDescriptionListener(new ExplainViewHelper.PermissionExplainListener())//存储权限描述页面展示
                .setPermissionDeniedListener(new PermissionDeniedListener())//权限拒绝
                .setVideoThumbnailListener(new VideoThumbnailListener(getThumbnailDir()))
                .setSelectionMode(selectionMode)
                .setOutputCameraDir(mediaType==SelectMimeType.ofAudio() ? getSoundDir() :getSandboxDir())
                .setOutputAudioDir(mediaType==SelectMimeType.ofAudio() ? getSoundDir() :getSandboxDir())
                .setQuerySandboxDir(mediaType==SelectMimeType.ofAudio() ? getSoundDir() :getSandboxDir())
                .isPageStrategy(true)
                .isOriginalControl(true)
                .isDisplayCamera(mediaType==SelectMimeType.ofVideo() ? false:isShowCamera)
                .isFastSlidingSelect(true)
                .isWithSelectVideoImage(isNeedWithVideoImage)
                .isPreviewVideo(true)
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(maxSelectNum)
                .setMaxVideoSelectNum(maxVideoNum)
                .setSelectMinFileSize(30L)//筛选操作
                .isGif(true)
                .setSelectedData(originResultList != null ? originResultList : new ArrayList<>());
        if (mediaType==SelectMimeType.ofVideo()){
            pictureSelector.setSelectMaxFileSize(maxVideoFileSize);//筛选操作
            pictureSelector.setFilterVideoMaxSecond(maxVideoDuration);
        }else if (mediaType==SelectMimeType.ofImage()){
            pictureSelector.setSelectMaxFileSize(maxImageFileSize);//筛选操作

        }
        dispatchResult(pictureSelector,requestCode, isActivityOrCompane, activityResultBiz, onResultCallbackListener);
    }


    /**
     * 打开相册 附加限制 图片像素  获得新的相册
     *
     * @param mediaType                     mineType
     * @param selectionMode                 选择 多选
     * @param isShowCamera                  一直显示相机按钮
     * @param isNeedCrop                    是否开启裁剪
     * @param isNeedWithVideoImage          视频图片是否可同选
     * @param maxSelectNum                  图片最大张数
     * @param maxVideoNum                   视频最大量
     * @param maxImageSize                  图片最大像素
     * @param minImageSize                  图片最小像素
     * @param originResultList              原始数据
     * @param requestCode                   请求码
     * @param isActivityOrCompane           结果返回方式
     * @param activityResultBiz             activityresult接收
     * @param onResultCallbackListener      返回调用
     */
    public void openGalleryWithPixelLimit(
            int mediaType,
            int selectionMode,
            boolean isShowCamera,
            boolean isNeedCrop,
            boolean isNeedWithVideoImage,
            int maxSelectNum,
            int maxVideoNum,
            int maxImageSize,
            int minImageSize,
            List<LocalMedia> originResultList,
            int requestCode,
            int isActivityOrCompane,
            ActivityResultLauncher<Intent> activityResultBiz,
            OnResultCallbackListener<LocalMedia> onResultCallbackListener

    ) {
        // Builds the same model as openGallery2. For images only, it adds a query filter based on
        // pixel count.
        PictureSelectionModel pictureSelector =   PictureSelector.create(topActivity())
                .openGallery(mediaType)
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(imageEngine)
                .setCropEngine(isNeedCrop ? new ImageCropEngine() : null) //裁剪大小比例
                .setCameraInterceptListener(new CameraInterceptListener(false))//是否自定义相机逻辑
                .setRecordAudioInterceptListener(new RecordAudioInterceptListener())
                .setSelectFilterListener(new SelectFilterListener())//用于处理选择过滤
                .setSelectLimitTipsListener(new SelectLimitTipsListener())//设置自定义限制数量提示，monitor mimetype
                .setEditMediaInterceptListener(new EditMediaInterceptListener(getEditSandboxDir(), createCropOptions(0, 0)))//自定义图片编辑
                .setPermissionDescriptionListener(new ExplainViewHelper.PermissionExplainListener())//存储权限描述页面展示
                .setPermissionDeniedListener(new PermissionDeniedListener())//权限拒绝
                .setVideoThumbnailListener(new VideoThumbnailListener(getThumbnailDir()))
                .setSelectionMode(selectionMode)
                .setOutputCameraDir(mediaType==SelectMimeType.ofAudio() ? getSoundDir() :getSandboxDir())
                .setOutputAudioDir(mediaType==SelectMimeType.ofAudio() ? getSoundDir() :getSandboxDir())
                .setQuerySandboxDir(mediaType==SelectMimeType.ofAudio() ? getSoundDir() :getSandboxDir())
                .isPageStrategy(true)
                .isOriginalControl(true)
                .isDisplayCamera(mediaType==SelectMimeType.ofVideo() ? false:isShowCamera)
                .isFastSlidingSelect(true)
                .isWithSelectVideoImage(isNeedWithVideoImage)
                .isPreviewVideo(true)
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(maxSelectNum)
                .setMaxVideoSelectNum(maxVideoNum)
                .isGif(true)
                .setSelectedData(originResultList != null ? originResultList : new ArrayList<>());
        if (mediaType==SelectMimeType.ofVideo()){
            pictureSelector.setSelectMaxFileSize(maxVideoFileSize);//筛选操作
            pictureSelector.setFilterVideoMaxSecond(maxVideoDuration);
        }else if (mediaType==SelectMimeType.ofImage()){
            pictureSelector.setSelectMaxFileSize(maxImageFileSize);//筛选操作
            // The filter returns true for an image whose width and height are both known (above 0)
            // and whose area is outside the range minImageSize to maxImageSize. For example, with
            // a minimum of 10000 and a maximum of 4000000, a 1000x800 image (area 800000) gives
            // false, while an 80x100 image (area 8000) gives true. Images that report a width or
            // height of 0 always give false.
            pictureSelector.setQueryFilterListener(media -> media.getWidth() > 0 && media.getHeight() > 0
                    && (media.getWidth() * media.getHeight() < minImageSize || media.getWidth() * media.getHeight() > maxImageSize));
        }
        dispatchResult(pictureSelector,requestCode, isActivityOrCompane, activityResultBiz, onResultCallbackListener);
    }


    /**
     * 会获得新的相册  (附加）  设置只有的筛选后缀格式；
     * @param mediaType  mimetype
     * @param mode  selectionMode
     * @param isDisplayCamera  是否显示相机
     * @param isCrop 裁剪
     * @param isWithVideoImage  视频图片是否可同选
     * @param maxSelectNum  图片最大张数
     * @param maxVideoSelectNum  视频
     * @param selectCacheList  原来的候选集合
     * @param requestCode  请求码
     * @param forResultFlag  结果返回方式
     * @param activityResultBiz  activityResult 接收
     * @param onResultCallbackListener   返回解析
     * @param queryMimeTypes  只列出的格式（如 PictureMimeType.ofMP4()），不传则不筛选
     */
    public void openGalleryQueryType(
            int mediaType,
            int mode,
            boolean isDisplayCamera,
            boolean isCrop,
            boolean isWithVideoImage,
            int maxSelectNum,
            int maxVideoSelectNum,
            List<LocalMedia> selectCacheList,
            int requestCode,
            int forResultFlag,
            ActivityResultLauncher<Intent> activityResultBiz,
            OnResultCallbackListener<LocalMedia> onResultCallbackListener,
            String... queryMimeTypes
    ) {
        // Builds the same model as openGallery2, except that the listing is limited to the given
        // MIME types through setQueryOnlyMimeType.
        PictureSelectionModel pictureSelector =   PictureSelector.create(topActivity())
                .openGallery(mediaType)
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(imageEngine)
                .setCropEngine(isCrop ? new ImageCropEngine() : null) //裁剪大小比例
                .setCameraInterceptListener(new CameraInterceptListener(false))//是否自定义相机逻辑
                .setRecordAudioInterceptListener(new RecordAudioInterceptListener())
                .setQueryOnlyMimeType(queryMimeTypes)
                .setSelectFilterListener(new SelectFilterListener())//用于处理选择过滤
                .setSelectLimitTipsListener(new SelectLimitTipsListener())//设置自定义限制数量提示，monitor mimetype
                .setEditMediaInterceptListener(new EditMediaInterceptListener(getEditSandboxDir(), createCropOptions(0, 0)))//自定义图片编辑
                .setPermissionDescriptionListener(new ExplainViewHelper.PermissionExplainListener())//存储权限描述页面展示
                .setPermissionDeniedListener(new PermissionDeniedListener())//权限拒绝
                .setVideoThumbnailListener(new VideoThumbnailListener(getThumbnailDir()))
                .setSelectionMode(mode)
                .setOutputCameraDir(mediaType==SelectMimeType.ofAudio() ? getSoundDir() :getSandboxDir())
                .setOutputAudioDir(mediaType==SelectMimeType.ofAudio() ? getSoundDir() :getSandboxDir())
                .setQuerySandboxDir(mediaType==SelectMimeType.ofAudio() ? getSoundDir() :getSandboxDir())
                .isPageStrategy(true)
                .isOriginalControl(true)
                .isDisplayCamera(mediaType==SelectMimeType.ofVideo() ? false:isDisplayCamera)
                .isFastSlidingSelect(true)
                .isWithSelectVideoImage(isWithVideoImage)
                .isPreviewVideo(true)
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(maxSelectNum)
                .setMaxVideoSelectNum(maxVideoSelectNum)
                .isGif(true)
                .setSelectedData(selectCacheList != null ? selectCacheList : new ArrayList<>());
        if (mediaType==SelectMimeType.ofVideo()){
            pictureSelector.setSelectMaxFileSize(maxVideoFileSize);//筛选操作
            pictureSelector.setFilterVideoMaxSecond(maxVideoDuration);
        }else if (mediaType==SelectMimeType.ofImage()){
            pictureSelector.setSelectMaxFileSize(maxImageFileSize);//筛选操作

        }
        dispatchResult(pictureSelector,requestCode, forResultFlag, activityResultBiz, onResultCallbackListener);
    }


    /**
     * 按返回方式启动选择器
     * @param pictureSelector  选择器
     * @param requestCode  请求码
     * @param forResultFlag  1 使用requestCode方式，2 使用回调方式，其它使用activityResult方式
     * @param activityResultBiz  activityResult 接收
     * @param onResultCallbackListener  返回监听
     */
    public static void dispatchResult(
            PictureSelectionModel pictureSelector,
            int requestCode,
            int forResultFlag,
            ActivityResultLauncher<Intent> activityResultBiz,
            OnResultCallbackListener<LocalMedia> onResultCallbackListener
    ) {
        // Flag 1 delivers through onActivityResult with requestCode, flag 2 through the callback,
        // and any other value through the launcher. Only the argument that matches the chosen path
        // needs to be non-null.
        switch (forResultFlag) {
            case 1:
                pictureSelector.forResult(requestCode);
                break;
            case 2:
                pictureSelector.forResult(onResultCallbackListener);
                break;
            default:
                pictureSelector.forResult(activityResultBiz);
                break;
        }

    }

    /**
     * 获取 相册图片路径 android版本不同android q小于 进行不同方式获取
     */
    public static String getMediaPath(LocalMedia localMedia) {
        // From Android Q onward the real file path is returned; on older versions getPath is
        // returned.
        if (SdkVersionUtils.isQ()) {
            return localMedia.getRealPath();
        }
        return localMedia.getPath();
    }

}
