/*
 * Backs a photo viewer that deletes a photo, marks it as cover, records a view, saves the file to
 * the device album and shares it to WeChat. Server calls run through Rx on the io scheduler with
 * results on the main thread, and their success paths cast the activity to ShowPhotoActivity to
 * update the viewer. Saving and sharing first look up the URL in the OkGo download database and
 * reuse a finished file that still exists; otherwise they download it with OkDownload and act when
 * it finishes. shareToWeChat must run before shareImageToWeChat or supportsWeChatImageFile, since
 * it sets the WeChat API and the scene they read.
 */
package com.syderio.mybaby.ui.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.activity.ShowPhotoActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.AlbumSaver;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ImageCompressor;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PhotoSharePresenter extends BasePresenter {

    /**
     * Set by shareToWeChat and null until then; shareScene is passed unchanged as the request
     * scene.
     */
    private IWXAPI wxApi;
    private int shareScene;

    public PhotoSharePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * On success it posts MessageEvent 20017 and tells the viewer which position changed; the
     * activity must be a ShowPhotoActivity.
     */
    private void onPhotoCoverUpdated(int position, CustomResponse customResponse) {
        int code = customResponse.code;

        activity.hideLoading();
        if (code != 200) {
            String msg = customResponse.msg;
            if (msg == null) msg = ResourceUtils.getString(R.string.error_occurred);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(customResponse.code, msg));
            return;
        }

        EventBus.getDefault().post(new MessageEvent(20017));
        ((ShowPhotoActivity)activity).onPointSuccess(position);
    }

    /**
     * On success it toasts and removes the current photo from the viewer; failures leave the
     * viewer unchanged.
     */
    private void onDeleteResponse(CustomResponse customResponse) {
        int code = customResponse.code;

        activity.hideLoading();
        if (code != 200) {
            String msg = customResponse.msg;
            if (msg == null) msg = ResourceUtils.getString(R.string.error_occurred);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(customResponse.code, msg));
            return;
        }

        activity.showToast("删除成功");
        ((ShowPhotoActivity)activity).removeCurrentPhoto();
    }

    private void cancelDelete(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Dismisses the confirmation dialog, then deletes with type argument 2; cancelling the loading
     * dialog unsubscribes the request.
     */
    private void deletePhoto(String imageId, View view) {
        activity.dismissDialog();
        subscription = ApiManager.getInstance().deleteAlbumFile(imageId, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteResponse(response), this::onError);
        activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> cancelDelete(loadingDialog));
    }

    private void dismissDeleteDialog(View view) {
        activity.dismissDialog();
    }

    /**
     * With a new enough WeChat on Android 7.0 or later, it passes a FileProvider content uri as
     * the image path; otherwise it passes the raw absolute path.
     */
    private void shareImageToWeChat(File file) {
        WXImageObject wxImageObject32 = new WXImageObject();
        if (supportsWeChatImageFile() && isNougatOrLater()) {
            wxImageObject32.setImagePath(getShareUri(activity, file));
        } else {
            wxImageObject32.setImagePath(file.getAbsolutePath());
        }

        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject32;

        // The full image is decoded only to make a 150 by 150 thumbnail. It is recycled right away
        // to free memory (unless it was returned as the thumbnail itself), and only the compressed
        // thumbnail bytes are attached.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // If the file cannot be decoded, the message is still sent, just without a thumbnail.
        if (bitmap != null) {
            // createScaledBitmap stretches to exactly 150 by 150 without keeping the aspect ratio.
            Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            if (thumbnail != bitmap) {
                bitmap.recycle();
            }
            wxMediaMessage.thumbData = ImageCompressor.compressToJpeg(thumbnail, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current time in milliseconds.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = wxMediaMessage;
        req.scene = shareScene;
        wxApi.sendReq(req);
    }

    /**
     * Returns null when the file is missing. Otherwise it maps the file through the app's
     * FileProvider authority and grants the WeChat package read access to that uri before
     * returning it as a string.
     */
    public String getShareUri(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        Uri uri = FileProvider.getUriForFile(context, "com.syderio.mybaby.fileprovider", file);
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

    /**
     * Marks the photo through likeAlbum with action 1 for the default baby, without a loading
     * dialog.
     */
    public void setCoverPhoto(String imageId, int position) {
        subscription = ApiManager.getInstance().likeAlbum(1, imageId, SPUtils.getInstance().getString("defaultBabyID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPhotoCoverUpdated(position, response), this::onError);
    }

    /**
     * Reports a view and ignores the response body; only errors are handled.
     */
    public synchronized void recordPhotoView(String imageId) {
        subscription = ApiManager.getInstance().addViewRecord(imageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                }, this::onError);
    }

    /**
     * API level 24 is Android 7.0, from which a content uri is used for sharing.
     */
    public boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= 24;
    }

    @SuppressLint("CheckResult")
    public void downloadPhoto(PhotoItem photoItem) {
        openOrDownloadPhoto(photoItem);
    }

    // WeChat API level from which a FileProvider uri is shared instead of a plain path
    public boolean supportsWeChatImageFile() {
        return this.wxApi.getWXAppSupportAPI() >= 654314752;
    }

    /**
     * Both buttons dismiss the dialog; only confirm starts the delete request.
     */
    public void confirmDelete(String imageId) {
        activity.showTwoButtonDialog("确定删除吗？", "确定", "取消",
                (view) -> deletePhoto(imageId, view),
                (view) -> dismissDeleteDialog(view)
        );
    }

    /**
     * A size above 10000 requests the image with parameter 4000, otherwise null; for example, size
     * 12000 gives 4000 and 8000 gives null. The URL is also the download key, so the two variants
     * are cached separately.
     */
    public void shareToWeChat(IWXAPI wxApi, PhotoItem photoItem, int shareScene) {
        this.wxApi = wxApi;
        this.shareScene = shareScene;

        File file;
        String url = GlideUtils.buildImageUrl(photoItem.getIMGPATH(), photoItem.getSize() > 10000 ? 4000 : null);
        Progress progress = DownloadManager.getInstance().get(url);
        boolean isFileExist = false;
        if (progress != null && !StringUtils.isEmpty(progress.filePath)) {
            file = new File(progress.filePath);
            // A finished record whose file was deleted counts as missing, and the file is
            // downloaded again.
            if (progress.status == Progress.FINISH && file.exists()) {
                isFileExist = true;
                shareImageToWeChat(file);
            }
        }

        // Without a finished cached file, the image is shared after a fresh download.
        if (progress == null || progress.status != Progress.FINISH || !isFileExist) {
            // The loading dialog's cancel callback does nothing, so the dialog stays until
            // onFinish or onError hides it.
            GetRequest<File> request = OkGo.get(url);
            activity.showLoading("请稍等...", dialog -> {
            });
            // The photo item is stored as JSON in extra1 and the task is saved, so later lookups
            // by this URL find the finished download.
            OkDownload.request(url, request)
                    .extra1(new Gson().toJson(photoItem))
                    .save()
                    .register(new DownloadListener(activity) {
                        @Override
                        public void onStart(Progress progress) {
                        }

                        @Override
                        public void onProgress(Progress progress) {
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            activity.hideLoading();
                            shareImageToWeChat(file);
                        }

                        @Override
                        public void onError(Progress progress) {
                            activity.hideLoading();
                            activity.showToast("分享图片下载失败请重试");
                        }

                        @Override
                        public void onRemove(Progress progress) {
                        }
                    }).folder(StorageUtils.getDownloadDir())
                    .start();
        }
    }

    /**
     * Same cache-or-download flow as sharing, with size argument 0. A cached file is saved to the
     * album again at once; a new one is saved after download. The file path decides whether it
     * goes in as a video or an image.
     */
    public void openOrDownloadPhoto(PhotoItem photoItem) {
        File file;
        String url = GlideUtils.buildImageUrl(photoItem.getIMGPATH(), 0);
        Progress progress = DownloadManager.getInstance().get(url);
        boolean isFileExist = false;
        if (progress != null && !StringUtils.isEmpty(progress.filePath)) {
            file = new File(progress.filePath);
            if (progress.status == Progress.FINISH && file.exists()) {
                isFileExist = true;
                activity.showToast("已下载");
                if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
                    AlbumSaver.saveVideoFileToAlbum(activity, file.getAbsolutePath());
                } else {
                    AlbumSaver.saveImageFileToAlbum(activity, file.getAbsolutePath());
                }
            }
        }

        // Without a finished cached file, the photo is downloaded and saved when the download
        // finishes.
        if (progress == null || progress.status != Progress.FINISH || !isFileExist) {
            GetRequest<File> request = OkGo.get(url);
            activity.showLoading("下载中...", dialog -> {
            });
            OkDownload.request(url, request)
                    .extra1(new Gson().toJson(photoItem))
                    .save()
                    .register(new DownloadListener(activity) {
                        @Override
                        public void onStart(Progress progress) {
                        }

                        @Override
                        public void onProgress(Progress progress) {
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            // The file is saved to the album before the dialog is hidden and
                            // completion is reported.
                            if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
                                AlbumSaver.saveVideoFileToAlbum(activity, file.getAbsolutePath());
                            } else {
                                AlbumSaver.saveImageFileToAlbum(activity, file.getAbsolutePath());
                            }
                            activity.hideLoading();
                            activity.showToast("下载完成");
                        }

                        @Override
                        public void onError(Progress progress) {
                            activity.hideLoading();
                            activity.showToast("下载失败");
                        }

                        @Override
                        public void onRemove(Progress progress) {
                        }
                    }).folder(StorageUtils.getDownloadDir())
                    .start();
        }
    }
}
