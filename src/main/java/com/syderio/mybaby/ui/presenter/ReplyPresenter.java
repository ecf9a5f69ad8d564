/*
 * Submits feedback text with optional media through addFeedBack. A single video attachment is
 * first transcoded by VideoCompressor on a background thread into outputPath, and progress and
 * results come back through the handler; any other attachment set is uploaded directly. Handler
 * messages drive the loading dialog: 1002 shows a percentage, 2223 and 2224 end with a toast, and
 * 2225 and 1112 upload outputPath. cancelled is set by the cut dialog's cancel action and checked
 * before upload, so a transcode that finishes after cancelling is not sent.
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
import com.syderio.mybaby.contract.SingleInputView2;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.activity.ReplyRecordActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.util.VideoCompressor;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class ReplyPresenter extends BasePresenter<SingleInputView2> {
    /**
     * Set by startCutVideo before transcoding begins. A 2225 message replaces it with the path
     * carried in msg.obj.
     */
    private String outputPath;
    /**
     * 该变量控制中途不再上传已剪辑的视频
     */
    private boolean cancelled = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 2225:
                    // 已剪辑视频，得到输出路径,开始上传:msg.obj
                    outputPath = (String) msg.obj;
                // Case 2225 has no break and falls through into this case, so both messages upload
                // outputPath.
                case 1112:
                    // Upload is skipped when the activity is finishing or destroyed, or when the
                    // user cancelled the cut.
                    if (activity.isDestroyed() || activity.isFinishing() || cancelled) {
                        return;
                    }

                    final ArrayList<LocalMedia> client = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(outputPath);
                    localMedia.setRealPath(outputPath);
                    localMedia.setOriginalPath(outputPath);
                    client.add(localMedia);

                    activity.runOnUiThread(() -> uploadMedia(client));
                    break;
                case 1002:
                    // 进度
                    activity.updateLoadingText(msg.arg1 + "%");
                    break;
                case 2223:
                    // 失败
                    activity.hideLoading();
                    activity.showToast("视频编辑失败：" + msg.arg2);
                    break;
                case 2224:
                    activity.hideLoading();
                    activity.showToast("暂不支持的视频格式，开发中，请耐心等待");
                    break;
            }

        }

        private void uploadMedia(ArrayList<LocalMedia> client) {
            uploadReply(client);
        }
    };

    public ReplyPresenter(BaseActivity activity) {
        super(activity);
    }

    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 剪辑视频
     */
    private void cutVideo(ArrayList<LocalMedia> medias) {
        // The flag is reset at the start of every cut, so a cancel from an earlier attempt cannot
        // block this upload.
        cancelled = false;
        LocalMedia media = medias.get(0);
        String path = UploadRequests.getMediaPath(media);
        // Runs on the worker thread started by startCutVideo. All results reach the presenter only
        // through handler messages.
        VideoCompressor.transcodeVideo(path, outputPath, handler);
    }

    private void onCutCancel(Thread thread, LoadingDialog dialog) {
        // The flag is set before the crop is stopped and the thread interrupted. A success message
        // that was already posted is then still ignored by the handler.
        cancelled = true;
        VideoCompressor.cancelCrop();
        thread.interrupt();
    }

    private boolean isContentEmpty() {
        String content = getView().getEditText().getText().toString();

        if (StringUtils.isEmpty(content)) {
            activity.showToast("请填写反馈内容");
            return true;
        }

        return false;
    }

    private void onReplySuccess(View view) {
        activity.hideLoading();
        activity.dismissOneButtonDialog();
        activity.openActivity(ReplyRecordActivity.class);
    }

    private void onReplyResponse(CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            activity.showOneButtonDialog("反馈已提交成功，感谢您的宝贵意见！", "确定", false, this::onReplySuccess);
        } else {
            handleErrorCode(response.code, response.msg == null ? ErrorMessages.formatErrorMessage(response.code, ResourceUtils.getString(R.string.network_data_exception)) : ErrorMessages.formatErrorMessage(response.code, response.msg));
        }
    }

    public void submit(ArrayList<LocalMedia> medias) {
        if (isContentEmpty()) {
            return;
        }

        // Only a list with exactly one item that is a video is transcoded. Two videos, a video
        // plus an image, an empty list or null all go straight to uploadReply.
        if (medias != null && medias.size() == 1 && MediaTypeUtils.isVideo(UploadRequests.getMediaPath(medias.get(0)))) {
            startCutVideo(medias);
        } else {
            uploadReply(medias);
        }
    }

    public void uploadReply(ArrayList<LocalMedia> medias) {
        // Sends feedback type 1 with the device model and brand, the current text of the edit
        // field, and the media list as given.
        subscription = ApiManager.getInstance().addFeedBack(1, Build.MODEL, Build.BRAND, getView().getEditText().getText().toString(), medias).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onReplyResponse, this::onError);
        activity.showLoading(ResourceUtils.getString(R.string.request_msg), this::cancelRequest);
    }

    public void startCutVideo(ArrayList<LocalMedia> medias) {
        if (StringUtils.isEmpty(UploadRequests.getMediaPath(medias.get(0)))) {
            activity.showToast("视频路径错误，请重新选择");
            return;
        }

        // The output file goes in the video directory, named with the current time in milliseconds
        // plus "_cut_video.mp4", so each attempt gets a new name.
        outputPath = StorageUtils.getVideoDir() + TimeUtils.getNowMills() + "_cut_video.mp4";

        Thread thread = new Thread(() -> cutVideo(medias));
        thread.start();

        // The dialog's cancel callback captures this thread, so onCutCancel can interrupt it.
        activity.showLoading("视频处理中，请稍等", dialog -> onCutCancel(thread, dialog));
    }
}
