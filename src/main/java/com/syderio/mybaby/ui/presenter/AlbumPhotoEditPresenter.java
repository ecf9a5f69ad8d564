/*
 * Handles saving one album page that is being edited. It checks the page's photo slots, renders
 * the page layout to an image file, uploads that file on a background thread, then posts the page
 * info to the server and reports the outcome. Locally picked photos and videos go onto a shared
 * static VOD upload client once the server returns per-file credentials (videos first, then
 * images). When every listed file has succeeded, the page save starts with the rewritten contents.
 * Save failures post a status event of 0 and call onPageSelected(-1), while a successful save
 * shows a popup whose dismissal calls onPageSelected(0).
 */
package com.syderio.mybaby.ui.presenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.UploadToAliService;
import com.syderio.mybaby.model.bean.AlbumMadePage;
import com.syderio.mybaby.model.bean.AlbumPagePhoto;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.request.SavePageInfoRequest;
import com.syderio.mybaby.model.response.CreateUploadImageResponse;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.contract.LayoutPair;
import com.syderio.mybaby.contract.PageChangeListener;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.AlbumMadePhotoDetailFragment;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.util.VodUploadUtil;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlbumPhotoEditPresenter extends BasePresenter<LayoutPair> {
    /**
     * Built once by the constructor and reused; its view already shows the success text and icon.
     */
    private MaskPopupWindow savePopup;
    /**
     * Listener stored by savePage and the request methods. onPageSelected(-1) reports failure,
     * onPageSelected(0) follows the success popup, and onPageScrolled carries upload progress.
     */
    private PageChangeListener uploadCallback;
    /**
     * Page being edited, set by loadPhotoIntoView, savePage and the request methods. The upload
     * client callbacks and savePageInfo read it, so one of those setters must run before any
     * upload or save.
     */
    private AlbumMadePage page;
    private AlbumMadePhotoDetailFragment photoDetailFragment;
    /**
     * Path of the rendered page image, written by startUploadThread before the thread starts and
     * read by uploadTask on that thread.
     */
    private String filePath;
    /**
     * Most recent upload thread; a still-running one is interrupted before a replacement is
     * started.
     */
    private Thread uploadThread;
    /**
     * Shared by all instances and replaced on each initUploadClient call. Its callback reads the
     * fields of the presenter that created it.
     */
    @SuppressLint("StaticFieldLeak")
    public static VODUploadClient uploadClient;

    public AlbumPhotoEditPresenter(BaseActivity activity, AlbumMadePhotoDetailFragment photoDetailFragment) {
        super(activity);
        this.photoDetailFragment = photoDetailFragment;
        initSavePopup();
    }

    /**
     * Returns false at the first photo whose content is empty, which is editable and whose Type is
     * not 2; a null or empty list counts as filled. For example, [filled, empty editable Type 1]
     * gives false, but [filled, empty Type 2] gives true.
     */
    private boolean allPhotosFilled() {
        boolean allPhotoFilled = true;
        if (page.PagePhotos != null && page.PagePhotos.size() > 0) {
            for (AlbumPagePhoto photo : page.PagePhotos) {
                if (StringUtils.isEmpty(photo.Content) && photo.CanEdit && photo.Type != 2) {
                    allPhotoFilled = false;
                    break;
                }
            }
        }
        return allPhotoFilled;
    }

    /**
     * The description carries the photo id, which onUploadSucceed matches to find the photo again.
     * The tags hold id, auth and address in that order, and onUploadStarted reads positions 1 and
     * 2, so the order must stay.
     */
    public void addUploadFile(String path, String fileName, String videoId, String uploadAuth, String uploadAddress) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("图片");
        vodInfo.setDesc(fileName);
        List<String> tagsList = new ArrayList<>();
        tagsList.add(videoId);
        tagsList.add(uploadAuth);
        tagsList.add(uploadAddress);
        vodInfo.setTags(tagsList);
        uploadClient.addFile(path, vodInfo);
    }

    private void showSaveSuccessView(View v) {
        TextView tvStatus = v.findViewById(R.id.tv_edit_status);
        tvStatus.setText("保存成功");
        ImageView ivStatus = v.findViewById(R.id.iv_album_photo_status);
        ivStatus.setBackgroundResource(R.drawable.icon_success);
    }

    /**
     * Pairs credential entries in list order with photos that are local, changed and not video;
     * photos beyond the number of entries are not queued. With three such photos and two entries,
     * only the first two are added. The client starts after queuing, and all files already in its
     * list upload together.
     */
    private void handleImageUploadInfo(AlbumMadePage page, PageChangeListener callback, CreateUploadImageResponse createUploadImageResponse) {
        if (createUploadImageResponse.code == 200) {
            if (createUploadImageResponse.data != null && createUploadImageResponse.data.size() > 0) {
                int createCount = 0;
                for (AlbumPagePhoto photo : page.PagePhotos) {
                    if (photo.isLocalPath && photo.changedValue && !photo.isVideo) {
                        if (createUploadImageResponse.data.size() > createCount) {
                            addUploadFile(photo.Content, photo.PhotoId,
                                    createUploadImageResponse.data.get(createCount).AId,
                                    createUploadImageResponse.data.get(createCount).UploadAuth,
                                    createUploadImageResponse.data.get(createCount).UploadAddress);
                            createCount += 1;
                        }
                    }
                }
                uploadClient.start();
            }
        } else {
            postSaveStatus(false);
            if (callback != null) {
                callback.onPageSelected(-1);
            }
            activity.showToast("保存失败，请重试");
        }
    }

    private void onImageUploadInfoError(PageChangeListener callback, Throwable throwable) {
        postSaveStatus(false);
        if (callback != null) {
            callback.onPageSelected(-1);
        }
        activity.showToast("保存失败，请重试");
    }

    /**
     * Queues local changed videos the same way as images. If no images are pending it starts the
     * client; otherwise it chains the image credential request, so the client starts once with
     * videos and images both queued.
     */
    private void handleVideoUploadInfo(AlbumMadePage page, int imageCount, PageChangeListener callback, CreateUploadImageResponse createUploadImageResponse) {
        if (createUploadImageResponse.code == 200) {
            if (createUploadImageResponse.data != null && createUploadImageResponse.data.size() > 0) {
                int createCount = 0;
                for (AlbumPagePhoto photo : page.PagePhotos) {
                    if (photo.isLocalPath && photo.changedValue && photo.isVideo) {
                        if (createUploadImageResponse.data.size() > createCount) {
                            addUploadFile(photo.Content, photo.PhotoId,
                                    createUploadImageResponse.data.get(createCount).AId,
                                    createUploadImageResponse.data.get(createCount).UploadAuth,
                                    createUploadImageResponse.data.get(createCount).UploadAddress);
                            createCount += 1;
                        }
                    }
                }
            }
            // imageCount is the number of image credentials to request next; zero or less means
            // videos are the whole batch.
            if (imageCount <= 0) {
                uploadClient.start();
            } else {
                requestImageUploadInfo(imageCount, page, callback);
            }
        } else {
            postSaveStatus(false);
            if (callback != null) {
                callback.onPageSelected(-1);
            }
            activity.showToast("保存失败，请重试");
        }
    }

    private void onVideoUploadInfoError(PageChangeListener callback, Throwable throwable) {
        postSaveStatus(false);
        if (callback != null) {
            callback.onPageSelected(-1);
        }
        activity.showToast("保存失败，请重试");
    }

    /**
     * Runs on the main thread after the page info request. On code 200 it shows the popup and
     * stores the new page image if one was sent. It then resets every photo's flags so later saves
     * treat them as remote and unchanged.
     */
    private void onSaveResponse(boolean editPageImage, String pageImg, CustomResponse customResponse) {
        int code = customResponse.code;
        activity.hideLoading();
        postSaveStatus(false);
        if (code == 200) {
            showSaveSuccessPopup();
            if (editPageImage) {
                page.PageImg = pageImg;
            }
            photoDetailFragment.setContentChanged(false);
            for (AlbumPagePhoto photo : page.PagePhotos) {
                photo.changedValue = false;
                photo.isLocalPath = false;
                photo.isVideo = false;
            }
        } else {
            postSaveStatus(false);
            if (uploadCallback != null) {
                uploadCallback.onPageSelected(-1);
            }
            // A null server message falls back to the generic server-error string before
            // formatting with the code.
            handleErrorCode(code, ErrorMessages.formatErrorMessage(customResponse.code,
                    customResponse.msg == null ? ResourceUtils.getString(R.string.msg_request_server_error) : customResponse.msg));
        }
    }

    private void onSaveError(Throwable throwable) {
        postSaveStatus(false);
        if (uploadCallback != null) {
            uploadCallback.onPageSelected(-1);
        }
        handleError(throwable);
    }

    /**
     * Runs when the user accepts a low-resolution photo; it applies the same state changes as the
     * normal path in onPhotoSelected.
     */
    @SuppressLint("CheckResult")
    private void onConfirmPhotoReplace(AlbumPagePhoto photo, String path, ImageView imageView, View v) {
        activity.dismissDialog();
        photo.isLocalPath = true;
        photo.Content = path;
        photo.changedValue = true;
        photoDetailFragment.setContentChanged(true);
        GlideUtils.getInstance().loadImageWithOptions(activity, new File(path), 0, 0, imageView, R.drawable.def_pic_car);
    }

    private void onCancelPhotoReplace(View v) {
        activity.dismissDialog();
    }

    /**
     * Renders the view's relative layout to a file named fileName, then uploads it off the main
     * thread. With no view or an empty path, the save ends as a failure at once.
     */
    private void startUploadThread(PageChangeListener callback, String fileName) {
        if (getView() == null) {
            postSaveStatus(false);
            if (callback != null) {
                callback.onPageSelected(-1);
            }
            return;
        }
        // filePath is assigned before the thread is created because uploadTask reads the field,
        // not a parameter.
        filePath = StorageUtils.buildFilePath(getView().getRelativeLayout(), fileName);
        if (!StringUtils.isEmpty(filePath)) {
            if (uploadThread != null && uploadThread.isAlive()) {
                uploadThread.interrupt();
            }
            uploadThread = new Thread(uploadTask);
            uploadThread.start();
        } else {
            postSaveStatus(false);
            if (callback != null) {
                callback.onPageSelected(-1);
            }
            postSaveStatus(false);
        }
    }

    /**
     * Uploads the file at filePath. Failure is moved to the main thread before touching the
     * listener, while success calls savePageInfo from the upload listener's thread. savePageInfo
     * subscribes on io and observes on main, so its result still arrives on the main thread.
     */
    private Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            VodUploadUtil.uploadImage(filePath, new VodUploadUtil.VodUploadListener() {
                @Override
                public void onFailed(int errorCode) {
                    BaseApp.runOnMainThread(AlbumPhotoEditPresenter.this::notifyUploadFailed);
                }

                @Override
                public void onSucceed(String path) {
                    // true marks the returned path as the new page image for the request.
                    savePageInfo(path, true);
                }

                @Override
                public void onProgress(long currentSize, long totalSize) {

                }

                @Override
                public void onFinished(String path) {

                }
            });
        }
    };

    /**
     * Reached on the main thread after a page image upload fails.
     */
    private void notifyUploadFailed() {
        if (uploadCallback != null) {
            uploadCallback.onPageSelected(-1);
        }
        postSaveStatus(false);
    }

    public void dismissSavePopup() {
        if (null != savePopup && savePopup.isShowing()) {
            savePopup.dismiss();
        }
    }

    /**
     * Crops a photo whose content is a remote reference. It reuses the downloaded file when the
     * download record still points to an existing file; otherwise it downloads first. The output
     * name joins page id, page index and photo index with underscores, then appends the current
     * time directly and ends in "_edit.png". For example, page 12, index 3, photo 0 at time 1700
     * gives "12_3_01700_edit.png".
     */
    public void editPhotoCrop(AlbumMadePage editPage, int pIndex, float photoRatio, Float aspectX, Float aspectY) {
        String path = editPage.PagePhotos.get(pIndex).Content;
        String url = GlideUtils.buildImageUrl(path, 0);
        final Progress progress = DownloadManager.getInstance().get(url);
        if (progress == null || StringUtils.isEmpty(progress.filePath) || !new File(progress.filePath).exists()) {
            GetRequest<File> request = OkGo.get(url);
            // Cancelling the loading dialog removes every download task, not only this one.
            activity.showLoading("请稍等", dialog -> OkDownload.getInstance().removeAll());
            OkDownload.request(url, request).save()
                    .register(new DownloadListener(this) {
                        @Override
                        public void onProgress(Progress progress) {

                        }

                        @Override
                        public void onError(Progress progress) {
                            activity.hideLoading();
                            activity.showToast("图片下载失败，请重试");
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            activity.hideLoading();
                            startCrop(progress.filePath, StorageUtils.getTempDirectory() + editPage.PageId + "_" + editPage.PageIndex + "_" + pIndex + TimeUtils.getNowDate().getTime() + "_edit.png", aspectX, aspectY);
                        }

                        @Override
                        public void onRemove(Progress progress) {

                        }

                        @Override
                        public void onStart(Progress progress) {

                        }
                    })
                    .folder(StorageUtils.getDownloadDir()).start();
        } else {
            startCrop(progress.filePath, StorageUtils.getTempDirectory() + editPage.PageId + "_" + editPage.PageIndex + "_" + pIndex + TimeUtils.getNowDate().getTime() + "_edit.png", aspectX, aspectY);
        }
    }

    /**
     * Also stores currentPage as the working page. Unlike editPhotoCrop, the content is used as
     * the URL unchanged. Whether served from cache or downloaded, the photo is marked changed, so
     * savePageInfo includes it when the fragment reports changes.
     */
    public void loadPhotoIntoView(AlbumMadePage currentPage, int pIndex, ImageView imageView) {
        page = currentPage;
        String path = currentPage.PagePhotos.get(pIndex).Content;
        String url = path;
        final Progress progress = DownloadManager.getInstance().get(url);
        if (progress != null && !StringUtils.isEmpty(progress.filePath)) {
            File currentFile = new File(progress.filePath);
            if (currentFile.exists()) {
                GlideUtils.getInstance().loadImageWithOptions(activity, currentFile, 0, 0, imageView, R.drawable.def_pic_car);
                page.PagePhotos.get(pIndex).changedValue = true;
                return;
            }
        }
        GetRequest<File> request = OkGo.get(url);
        activity.showLoading("请稍等", dialog -> OkDownload.getInstance().removeAll());
        OkDownload.request(url, request).save()
                .register(new DownloadListener(this) {
                    @Override
                    public void onProgress(Progress progress) {

                    }

                    @Override
                    public void onError(Progress progress) {
                        activity.hideLoading();
                        activity.showToast("图片下载失败，请重试");
                        // A failed or removed download also clears the save status, since this
                        // load can happen while a save is pending.
                        postSaveStatus(false);
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        activity.hideLoading();
                        GlideUtils.getInstance().loadImageWithOptions(activity, file, 0, 0, imageView,
                                R.drawable.def_pic_car);
                        page.PagePhotos.get(pIndex).changedValue = true;
                    }

                    @Override
                    public void onRemove(Progress progress) {
                        postSaveStatus(false);
                    }

                    @Override
                    public void onStart(Progress progress) {

                    }
                })
                .folder(StorageUtils.getDownloadDir()).start();
    }

    /**
     * Either the user or the 2-second timer can dismiss the popup; both paths post status 0 and
     * call onPageSelected(0).
     */
    public void initSavePopup() {
        @SuppressLint("InflateParams") View v = LayoutInflater.from(activity).inflate(R.layout.popup_confirm, null);
        savePopup = new MaskPopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        savePopup.setFocusable(true);
        savePopup.setBackgroundDrawable(new BitmapDrawable());
        savePopup.setAnimationStyle(R.style.bottom_menu_animation);
        savePopup.setMaskAnimationStyle(-1);
        savePopup.setMaskColor(Color.parseColor("#000000"));
        savePopup.setOnDismissListener(() -> {
            postSaveStatus(false);
            if (uploadCallback != null) {
                uploadCallback.onPageSelected(0);
            }
        });
        showSaveSuccessView(v);
    }

    /**
     * Must run before addUploadFile, handleImageUploadInfo or handleVideoUploadInfo use the static
     * client. Upload parts are set to 1*1024*1024 = 1048576 bytes.
     */
    public void initUploadClient() {
        uploadClient = new VODUploadClientImpl(activity);
        uploadClient.setRegion(UploadToAliService.region); // 配置默认上传是区域
        uploadClient.setTranscodeMode(false); // 配置模式,默认关闭转码
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE"); // 配置自定义模板组
        uploadClient.setRecordUploadProgressEnabled(UploadToAliService.recordUploadProgress); // 断点续传是否开启
        uploadClient.init(new VODUploadCallback() {
            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                // Gives each file its own auth and address, taken from tags 1 and 2 set in
                // addUploadFile.
                uploadClient.setUploadAuthAndAddress(uploadFileInfo, (String) uploadFileInfo.getVodInfo().getTags().get(1), (String) uploadFileInfo.getVodInfo().getTags().get(2));
            }

            @Override
            public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
                // Counts listed files not yet successful and sends it with an integer percent of
                // the current file. For example, 512 of 2048 bytes gives 25.
                int uploadCount = 0;
                if (uploadClient.listFiles() != null && uploadClient.listFiles().size() > 0) {
                    for (UploadFileInfo info : uploadClient.listFiles()) {
                        if (info.getStatus() != UploadStateType.SUCCESS) {
                            uploadCount++;
                        }
                    }
                }
                long currentProgress = (uploadedSize * 100) / (totalSize);
                uploadCallback.onPageScrolled(uploadCount, (int) currentProgress);
            }

            @Override
            public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
                //上传失败
                postSaveStatus(false);
                if (uploadCallback != null) {
                    uploadCallback.onPageSelected(-1);
                }
            }

            @Override
            public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
                // Finds the photo by the id stored in the description and replaces its local path
                // with the CDN address plus the uploaded object key.
                for (AlbumPagePhoto photo : page.PagePhotos) {
                    if (photo.PhotoId != null && photo.PhotoId.equals(uploadFileInfo.getVodInfo().getDesc())) {
                        photo.Content = "https://cdn.album.example/" + uploadFileInfo.getObject();
                    }
                }
                // Stays 1 only if every listed file is SUCCESS, so the page save starts once,
                // after the last upload. The file name is page id and page index, for example
                // "12_3".
                int uploadCount = 1;
                if (uploadClient.listFiles() != null && uploadClient.listFiles().size() > 0) {
                    for (UploadFileInfo info : uploadClient.listFiles()) {
                        if (info.getStatus() != UploadStateType.SUCCESS) {
                            uploadCount = 0;
                        }
                    }
                }
                if (uploadCount != 0) {
                    savePage(page, page.PageId + "_" + page.PageIndex, uploadCallback);
                }
            }

            @Override
            public void onUploadTokenExpired() {
                postSaveStatus(false);
                if (uploadCallback != null) {
                    uploadCallback.onPageSelected(-1);
                }
            }
        });
        uploadClient.setPartSize(1*1024*1024L);
    }

    /**
     * The cropped image arrives in the fragment's onActivityResult under UCrop.REQUEST_CROP.
     * ratioX and ratioY set the fixed crop aspect.
     */
    public void startCrop(String inputFilePath, String outputFilePath, float ratioX, Float ratioY) {
        Uri uri = Uri.fromFile(new File(inputFilePath));
        Uri outUri = Uri.fromFile(new File(outputFilePath));
        photoDetailFragment.startActivityForResult(UCrop.of(uri, outUri)
                .withAspectRatio(ratioX, ratioY)
                .getIntent(activity), UCrop.REQUEST_CROP);
    }

    /**
     * Stores the callback and page before checking the view, so failure paths and later upload
     * callbacks use them. When every required slot is filled, the layout is rendered and uploaded
     * after a 1-second delay on the main handler. Otherwise only the photo contents are saved,
     * without a page image.
     */
    public void savePage(AlbumMadePage page, String fileName, PageChangeListener uploadCallback) {
        this.uploadCallback = uploadCallback;
        this.page = page;
        if (getView() == null) {
            postSaveStatus(false);
            if (uploadCallback != null) {
                uploadCallback.onPageSelected(-1);
            }
            return;
        }
        if (allPhotosFilled()) {
            BaseApp.getMainHandler().postDelayed(() -> startUploadThread(uploadCallback, fileName), 1000);
        } else {
            savePageInfo("", false);
        }
    }

    /**
     * Sends event code 30020 with the result mapped to 1 or 0.
     */
    public void postSaveStatus(boolean result) {
        MessageEvent messageEvent = new MessageEvent(30020);
        messageEvent.setConfirmStatus(result?1:0);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * If the popup is missing, already showing or there is no view, it is treated as already
     * dismissed: status 0 and onPageSelected(0). Otherwise it shows at the bottom and closes
     * itself after 2 seconds.
     */
    public void showSaveSuccessPopup() {
        if (null == savePopup || savePopup.isShowing() || getView() == null) {
            postSaveStatus(false);
            if (uploadCallback != null) {
                uploadCallback.onPageSelected(0);
            }
            return;
        }
        savePopup.showAtLocation(getView().getLinearLayout(), Gravity.BOTTOM, 0, 0);
        BaseApp.getMainHandler().postDelayed(this::dismissSavePopup, 2000);
    }

    /**
     * Asks the server for count image upload credentials; the response is handled on the main
     * thread.
     */
    public void requestImageUploadInfo(int count, AlbumMadePage page, PageChangeListener callback) {
        this.page = page;
        this.uploadCallback = callback;
        ApiManager.getInstance().createUploadImages(count).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(createUploadImageResponse ->
                        handleImageUploadInfo(page, callback, createUploadImageResponse),
                throwable -> onImageUploadInfoError(callback, throwable));
    }

    /**
     * Asks for count video credentials; imageCount is passed through so images are requested once
     * videos are queued.
     */
    public void requestVideoUploadInfo(int count, AlbumMadePage page, PageChangeListener callback, int imageCount) {
        this.page = page;
        this.uploadCallback = callback;
        ApiManager.getInstance().createUploadVideo(count).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(createUploadImageResponse ->
                        handleVideoUploadInfo(page, imageCount, callback, createUploadImageResponse),
                throwable -> onVideoUploadInfoError(callback, throwable));
    }

    /**
     * Always sends the page id, and sends the page image only when editPageImage is true. Photo
     * contents are added only when the fragment reports changes, and then only for photos flagged
     * as changed.
     */
    public void savePageInfo(String path, boolean editPageImage) {
        SavePageInfoRequest request = new SavePageInfoRequest();
        request.setPageId(page.PageId);
        if (editPageImage) {
            request.setPageImg(path);
        }
        if (photoDetailFragment.getContentChanged()) {
            ArrayList<SavePageInfoRequest.PhotoContent> photoContents = new ArrayList<>();
            for (AlbumPagePhoto photo : page.PagePhotos) {
                if (photo.changedValue) {
                    SavePageInfoRequest.PhotoContent item = new SavePageInfoRequest.PhotoContent();
                    item.pId = photo.PhotoId;
                    item.Content = photo.Content;
                    photoContents.add(item);
                }
            }
            request.setPhotoCons(photoContents);
        }
        // Kept in the base presenter's disposable field.
        disposable = ApiManager.getInstance().savePageInfo(request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(customResponse -> onSaveResponse(editPageImage, path, customResponse), this::onSaveError);
    }

    /**
     * Accepts an existing file at once only if both sides are at least 1000 pixels. A 1200×900
     * image opens the confirm dialog, and confirming applies the same changes through
     * onConfirmPhotoReplace.
     */
    public void onPhotoSelected(String filePath, AlbumPagePhoto photo, ImageView imageView, int pageRatioX, int PageRatioY) {
        if (filePath == null) {
            activity.showToast("图片选择出错，请重新选择");
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            int[] imgSize = ImageUtils.getSize(file);
            if (imgSize[0] >= 1000 && imgSize[1] >= 1000) {
                photo.isLocalPath = true;
                photo.Content = filePath;
                photo.changedValue = true;
                photoDetailFragment.setContentChanged(true);
                GlideUtils.getInstance().loadImageWithOptions(activity, new File(filePath), 0, 0, imageView, R.drawable.def_pic_car);
            } else {
                activity.showTwoButtonDialog("您选择的照片分辨率低于1000*1000像素，将会影响相册清晰度，确认是否使用此照片？", "确定使用",
                        "取消", v -> onConfirmPhotoReplace(photo, filePath, imageView, v), this::onCancelPhotoReplace);
            }
        } else {
            activity.showToast("图片选择出错，请重新选择");
        }
    }
}
