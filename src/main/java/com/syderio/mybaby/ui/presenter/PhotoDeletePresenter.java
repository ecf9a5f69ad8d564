/*
 * Confirms and deletes one album file through the API, and downloads a file URL into the device
 * gallery. confirmDelete opens a two-button dialog. Confirming calls deletePhoto, which sends the
 * request with a cancellable loading dialog, and onDeleteResponse then reports the result on the
 * main thread. A successful delete casts the host activity to ShowPhotoStudentActivity, so this
 * presenter must be created with that activity. downloadFile resets the download settings,
 * downloads under a hashed name, and saves the result as a video or an image depending on its
 * path.
 */
package com.syderio.mybaby.ui.presenter;

import android.annotation.SuppressLint;
import android.view.View;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.activity.ShowPhotoStudentActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.AlbumSaver;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.FileDownloadHelper;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

public class PhotoDeletePresenter extends BasePresenter{

    public PhotoDeletePresenter(BaseActivity activity) {
        super(activity);
    }

    public void confirmDelete(String fileId) {
        activity.showTwoButtonDialog(
                "确定删除吗？",
                "确定",
                "取消",
                v -> deletePhoto(fileId, v),
                this::onCancelDeleteClick);
    }

    public void downloadFile(String fileUrl){
        CommonUtils.resetDownloadSettings();
        // The loading dialog's cancel handler does nothing, so dismissing it does not stop the
        // download; only onError or onFinish hide it.
        activity.showLoading("下载中...", dialog -> {});
        FileDownloadHelper.startDownloadHashed(fileUrl, new DownloadListener(this) {
            @Override
            public void onStart(Progress progress) {

            }

            @Override
            public void onProgress(Progress progress) {

            }

            @Override
            public void onError(Progress progress) {
                PhotoDeletePresenter.this.activity.hideLoading();
                PhotoDeletePresenter.this.activity.showToast("下载失败");
            }

            @Override
            public void onFinish(File file, Progress progress) {
                // The saved file's path decides whether it goes to the album as a video or as an
                // image.
                if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
                    AlbumSaver.saveVideoFileToAlbum(PhotoDeletePresenter.this.activity, file.getAbsolutePath());
                }
                else {
                    AlbumSaver.saveImageFileToAlbum(PhotoDeletePresenter.this.activity, file.getAbsolutePath());
                }
                PhotoDeletePresenter.this.activity.hideLoading();
                PhotoDeletePresenter.this.activity.showToast("下载完成");
            }

            @Override
            public void onRemove(Progress progress) {

            }
        });
    }

    @SuppressLint("CheckResult")
    public void onDownloadClick(String url) {
        downloadFile(url);
    }

    private void onCancelDeleteClick(View v){
        activity.dismissDialog();
    }

    private void onDeleteResponse(CustomResponse response){
        int code = response.code;
        activity.hideLoading();
        // On success the host activity is told to drop the deleted photo; other codes fall back to
        // a generic message when the server gives none.
        if (code == 200) {
            activity.showToast("删除成功");
            ((ShowPhotoStudentActivity)activity).onPhotoDeleted();
        }
        else
        {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.unknownException) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg));
        }
    }

    /**
     * Only reached from the dialog shown in deletePhoto, which assigns subscription first.
     */
    private void cancelDelete(LoadingDialog loadingDialog){
        subscription.unsubscribe();
    }

    private void deletePhoto(String fileId, View v){
        activity.dismissDialog();
        // The confirm dialog is closed before the request starts, and the literal 3 is passed to
        // the API as is.
        subscription = ApiManager.getInstance().deleteAlbumFile(fileId, 3)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        this::onDeleteResponse,
                        this::handleError
                );
        activity.showLoading(ResourceUtils.getString(R.string.loading_dialog), this::cancelDelete);
    }
}
