/*
 * Uploads picked images through a video-on-demand upload client, then attaches their URLs to a
 * record on the server. upload asks the API for one set of upload credentials per image.
 * startUploads queues each file with its credentials packed into a VodInfo and starts the client.
 * The client callback collects one URL per finished file, and the file tagged "END" triggers
 * submit, which sends the record id with the collected URLs. A 200 reply posts an event and
 * finishes the activity with the stored position; recordId, position and uploadedUrls are the
 * state that upload, the callback and submit share.
 */
package com.syderio.mybaby.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.response.CreateUploadImageResponse;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageUploadPresenter extends BasePresenter {

    /**
     * Record the uploaded photos are attached to; set by upload and sent by submit.
     */
    private String recordId;
    /**
     * URLs gathered by the upload callback. startUploads clears it just before the client starts,
     * and submit and onSubmitResponse read it.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    /**
     * Caller-supplied index, echoed back in the posted event and in the activity result.
     */
    private int position;

    public ImageUploadPresenter(BaseActivity activity) {
        super(activity);
        // Registers this presenter's callback on the app-wide upload client held in BaseApp, so
        // start and success notifications reach the handlers built in createUploadCallback.
        BaseApp.vodUploadClient.init(createUploadCallback());
    }

    private void startUploads(ArrayList<LocalMedia> files, CreateUploadImageResponse response) {
        // response.data is indexed in step with files, so it needs at least as many entries as
        // there are files.
        if (response.code == 200) {
            for (int i = 0; i < files.size(); i++) {
                // Every file but the last is tagged "START" and the last one "END"; a single file
                // is its own last, so it is tagged "END" too. Example: three files are tagged
                // START, START, END.
                if (files.size() == 1) {
                    BaseApp.vodUploadClient.addFile(
                            files.get(i).getRealPath(),
                            buildVodInfo("END",
                                    response.data.get(i).AId,
                                    response.data.get(i).UploadAddress,
                                    response.data.get(i).UploadAuth));
                } else if (i == files.size() - 1) {
                    BaseApp.vodUploadClient.addFile(
                            files.get(i).getRealPath(),
                            buildVodInfo("END",
                                    response.data.get(i).AId,
                                    response.data.get(i).UploadAddress,
                                    response.data.get(i).UploadAuth));
                } else {
                    BaseApp.vodUploadClient.addFile(
                            files.get(i).getRealPath(),
                            buildVodInfo("START",
                                    response.data.get(i).AId,
                                    response.data.get(i).UploadAddress,
                                    response.data.get(i).UploadAuth));
                }
            }
            // Cleared right before start so URLs from an earlier batch are not submitted with this
            // one.
            uploadedUrls = new ArrayList<>();
            BaseApp.vodUploadClient.start();
        } else {
            // A non-200 reply queues nothing. The server message, or the tips_500 string when it
            // is null, goes to handleErrorCode.
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.tips_500) : response.msg));
        }
    }

    /**
     * The dialog argument is not used. Only the credential request is unsubscribed, so files
     * already queued on the upload client are not stopped by this.
     */
    private void cancelRequest(LoadingDialog d) {
        subscription.unsubscribe();
    }

    private VODUploadCallback createUploadCallback() {
        return new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                // The tag stored as the VodInfo file name marks the batch's last file. Each
                // success appends the object key under a fixed URL prefix, and the END file also
                // sends the batch.
                switch (info.getVodInfo().getFileName()) {
                    case "END":
                        uploadedUrls.add("https://cdn.example/" + info.getObject());
                        submit();
                        break;
                    case "START":
                        uploadedUrls.add("https://cdn.example/" + info.getObject());
                        break;
                }
            }

            // Failures and the other notifications take no action here, so if the END file fails,
            // submit is not called.
            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            }

            @Override
            public void onUploadTokenExpired() {
            }

            @Override
            public void onUploadRetry(String code, String message) {
            }

            @Override
            public void onUploadRetryResume() {
            }

            // Reads the credentials back from tag indices 1 and 2, which buildVodInfo filled with
            // the upload auth and the address, so the tag order there must stay as it is.
            @Override
            public void onUploadStarted(UploadFileInfo info) {
                // tags hold: video id, upload auth, upload address
                BaseApp.vodUploadClient.setUploadAuthAndAddress(info,
                        info.getVodInfo().getTags().get(1),
                        info.getVodInfo().getTags().get(2));
            }
        };
    }

    /**
     * Does nothing, and shows no dialog, when images is null or empty. The credential request runs
     * on the io scheduler and its reply reaches startUploads on the main thread; cancelling the
     * loading dialog unsubscribes it.
     */
    public void upload(String recordId, ArrayList<LocalMedia> images, int position) {
        this.position = position;
        this.recordId = recordId;
        if (images != null && images.size() > 0) {
            subscription = ApiManager.getInstance().createUploadImages(images.size())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> startUploads(images, response), this::onError);
            activity.showLoading(ResourceUtils.getString(R.string.tips_600), d -> cancelRequest(d));
        }
    }

    /**
     * fileName carries the START/END marker rather than a real file name. The tags are stored as
     * id, auth, address, with auth before address even though the parameters list address first.
     */
    private VodInfo buildVodInfo(String fileName, String videoId, String uploadAddress, String uploadAuth) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setFileName(fileName);
        List<String> tags = new ArrayList<>();
        tags.add(videoId);
        tags.add(uploadAuth);
        tags.add(uploadAddress);
        vodInfo.setTags(tags);
        return vodInfo;
    }

    /**
     * Sends whatever URLs uploadedUrls holds when the END file succeeds; synchronized on the
     * presenter.
     */
    public synchronized void submit() {
        ApiManager.getInstance().addPhotos(recordId, uploadedUrls)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onSubmitResponse(response), this::onError);
    }

    private void onSubmitResponse(CustomResponse response) {
        if (response.code == 200) {
            // Event code 20152 carries the number of uploaded URLs and the caller's position.
            EventBus.getDefault().post(new MessageEvent(20152, uploadedUrls.size(), position));
            // The dialog's single button calls finishWithResult.
            activity.showOneButtonDialog("上传成功", "确定", false, this::finishWithResult);
        } else {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.tips_500) : response.msg));
        }
    }

    /**
     * Returns RESULT_OK with the stored position under "pos" and state 1, then closes the
     * activity.
     */
    private void finishWithResult(View v) {
        activity.dismissDialog();
        Intent i = new Intent();
        i.putExtra("pos", position);
        i.putExtra("state", 1);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}
