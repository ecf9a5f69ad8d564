/*
 * Drives a feedback form. submitFeedback checks that the text is not empty, then either uploads
 * the attached media directly or, for a single video, transcodes it first on a worker thread.
 * VideoCompressor reports progress and results to mediaHandler, and a successful result goes back
 * into uploadFeedback with the transcoded file. The server reply shows a confirmation dialog that
 * closes the page. cutVideoPath and cancelled are shared between startVideoCut, the worker thread
 * and the handler.
 */
package com.syderio.mybaby.ui.presenter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.SingleInputView;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.util.VideoCompressor;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class FeedbackPresenter extends BasePresenter<SingleInputView> {

    /**
     * Set by startVideoCut before the worker starts; it is the transcode target and then the
     * upload source, and message 2225 can replace it.
     */
    private String cutVideoPath;
    /**
     * Reset by cutVideo and set by cancelCut, so a transcode the user cancelled never leads to an
     * upload.
     */
    private boolean cancelled = false;

    public FeedbackPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Runs when the loading dialog is cancelled and drops the pending upload.
     */
    private void cancelUploadRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    @SuppressLint("HandlerLeak")
    private Handler mediaHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // arg1 is shown as a percentage, so 42 becomes "42%".
                case 1002:
                    // 处理进度
                    activity.updateLoadingText(msg.arg1 + "%");
                    break;
                // After storing the path this case falls through into the 1112 case, so both end
                // in the same upload step.
                case 2225:
                    // 记录输出路径后继续上传
                    cutVideoPath = (String) msg.obj;
                case 1112:
                    // Skips the upload if the screen is gone or the user cancelled the transcode.
                    if (activity.isDestroyed() || activity.isFinishing() || cancelled) {
                        return;
                    }
                    ArrayList<LocalMedia> mediaList = new ArrayList<>();
                    LocalMedia file = new LocalMedia();
                    file.setPath(cutVideoPath);
                    file.setRealPath(cutVideoPath);
                    file.setOriginalPath(cutVideoPath);
                    mediaList.add(file);
                    activity.runOnUiThread(
                            () -> {
                                submitMedia(mediaList);
                            });
                    break;
                // Shows the failure text with arg2 appended.
                case 2223:
                    activity.hideLoading();
                    activity.showMessage("视频编辑失败：" + msg.arg2);
                    break;
                case 2224:
                    activity.hideLoading();
                    activity.showMessage("暂不支持的视频格式，开发中，请耐心等待");
                    break;
            }
        }

        private void submitMedia(ArrayList<LocalMedia> mediaList) {
            uploadFeedback(mediaList);
        }
    };

    /**
     * Runs on the crop thread and clears any earlier cancel before starting the transcode.
     */
    private void cutVideo(ArrayList<LocalMedia> selectList) {
        cancelled = false;
        VideoCompressor.transcodeVideo(UploadRequests.getMediaPath(selectList.get(0)), cutVideoPath, mediaHandler);
    }

    /**
     * Sets the flag before stopping the transcode, so any result message that still arrives is
     * ignored by the handler.
     */
    private void cancelCut(Thread thread, LoadingDialog dialog) {
        cancelled = true;
        VideoCompressor.cancelCrop();
        thread.interrupt();
    }

    private void onFeedbackResponse(CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            activity.showOneButtonDialog("反馈已提交成功，感谢您的宝贵意见！", "确定", false, this::closePage);
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.title_request_error) :
                    response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    /**
     * Returns true after showing a prompt when the text is empty, which makes the caller stop.
     */
    private boolean checkFeedbackEmpty() {
        if (StringUtils.isEmpty(getView().getEditText().getText().toString())) {
            activity.showMessage("请填写反馈内容");
            return true;
        }
        return false;
    }

    /**
     * Called from the success dialog's button; it closes the dialogs and finishes the screen.
     */
    private void closePage(View view) {
        activity.hideLoading();
        activity.dismissOneButtonDialog();
        activity.finish();
    }

    public void submitFeedback(ArrayList<LocalMedia> selectList) {
        if (checkFeedbackEmpty()) {
            return;
        }
        // Only a list of exactly one video is transcoded. Two items, a single image, or a null
        // list go straight to uploadFeedback.
        if (selectList != null && selectList.size() == 1 && MediaTypeUtils.isVideo(UploadRequests.getMediaPath(selectList.get(0)))) {
            startVideoCut(selectList);
        } else {
            uploadFeedback(selectList);
        }
    }

    public void uploadFeedback(ArrayList<LocalMedia> selectList) {
        // The feedback text is read here at upload time, so text edited during a transcode is the
        // text that is sent, along with the device model and brand.
        subscription = ApiManager.getInstance().addFeedBack(1, Build.MODEL,
                Build.BRAND, getView().getEditText().getText().toString(), selectList)
                .subscribeOn(Schedulers.io()).observeOn
                        (AndroidSchedulers.mainThread()).subscribe(response ->
                        onFeedbackResponse(response), this::handleError);
        activity.showLoading(ResourceUtils.getString(R.string.title_request_waiting), dialog ->
                cancelUploadRequest(dialog));
    }

    public void startVideoCut(ArrayList<LocalMedia> mediaList) {
        if (StringUtils.isEmpty(UploadRequests.getMediaPath(mediaList.get(0)))) {
            activity.showMessage("视频路径错误，请重新选择");
            return;
        }
        // The output file is named from the current time in milliseconds inside the video
        // directory, which keeps repeated submissions apart.
        this.cutVideoPath = StorageUtils.getVideoDir() + TimeUtils.getNowMills() + "_cut_video.mp4";
        Thread cropThread = new Thread(() -> cutVideo(mediaList));
        cropThread.start();
        // Cancelling the dialog passes the crop thread to cancelCut so it can be interrupted.
        activity.showLoading("视频处理中，请稍等", dialog -> cancelCut(cropThread, dialog));
    }
}
