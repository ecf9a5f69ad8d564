/*
 * Restores the first saved school activity record from the local database and lets the user retry
 * or replace its video and then publish it, with a title, a topic and a visibility level. initData
 * fills the form from the record and its upload rows, then calls loadAlbumLevel, whose handler
 * always goes on to loadTemplateTopics. On submit, a row already at status 0 is published straight
 * through uploadVideo. Any other row is transcoded on a background thread; messageHandler receives
 * the result and calls startUpload, which fetches upload credentials and passes the file to
 * UploadToAliService. All steps share uploadFiles.get(0), selectedMedia, selectedLevel, topicId
 * and the subscription field.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.download.UploadToAliService;
import com.syderio.mybaby.download.greendao.DBManager;
import com.syderio.mybaby.download.greendao.FileUploadModel;
import com.syderio.mybaby.download.greendao.SchoolActivityModel;
import com.syderio.mybaby.model.bean.AlbumTopicBean;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.model.response.CreateUploadFileResponse;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetAlbumLevelResponse;
import com.syderio.mybaby.model.response.getTemplateTopicResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.LevelUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.util.VideoCompressor;
import com.syderio.mybaby.util.VodUploadUtil;
import com.syderio.mybaby.widget.DialogChoosePrivateMode;
import com.syderio.mybaby.widget.MyRoundImageView;
import com.syderio.mybaby.widget.SingleChoiceDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;
import com.xuexiang.xui.widget.progress.CircleProgressView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SchoolVideoAlbumAddFailItemMainActivity extends BaseActivity {

    @BindView(R.id.fiv)
    MyRoundImageView fiv;
    @BindView(R.id.ll_topic_album)
    LinearLayout ll_topic_album;
    @BindView(R.id.tv_topic_name)
    TextView tv_topic_name;
    @BindView(R.id.edt_title_name)
    EditText edt_title_name;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;
    @BindView(R.id.tv_mode_name)
    TextView tv_mode_name;
    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;
    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    @BindView(R.id.rl_fail)
    RelativeLayout rl_fail;
    @BindView(R.id.rl_edit)
    LinearLayout rl_edit;
    @BindView(R.id.tv_replace)
    TextView tv_replace;
    @BindView(R.id.tv_retry)
    TextView tv_retry;
    @BindView(R.id.progressView_circle)
    CircleProgressView progressView_circle;

    /**
     * Created in initView; openVideoPicker hands it to the picker, and its result goes to
     * onVideoPicked.
     */
    private ActivityResultLauncher<Intent> pickVideoLauncher;
    /**
     * Only element 0 is ever read, as the thumbnail source, the transcode input and the upload
     * path. It is rebuilt from uploadFiles by buildMediaList, or replaced by the picker result.
     */
    private ArrayList<LocalMedia> selectedMedia;
    private String topicId;
    /**
     * Filled by handleAlbumLevelResponse with one entry per non-empty level key; showModePicker
     * shows these entries.
     */
    private final ArrayList<CustomKeyValue> modeList = new ArrayList<>();
    private SingleChoiceDialog<CustomKeyValue> topicDialog;
    /**
     * -1 means no level is chosen yet, and onSubmitClick refuses to continue while it holds -1.
     * The stored level or a picker choice replaces it.
     */
    private int selectedLevel = -1;
    /**
     * Set by the cancel button and by the loading dialog's cancel. messageHandler reads it so that
     * a transcode finishing after a cancel does not start an upload.
     */
    private boolean uploadCancelled = false;

    private SchoolActivityModel activityModel;
    /**
     * Upload rows for the record's album; the code reads and writes only index 0, so any path that
     * touches them needs at least one row.
     */
    private List<FileUploadModel> uploadFiles;
    /**
     * Target file of the transcode; a message with what 2225 can replace it with the path in
     * msg.obj.
     */
    private String cutVideoPath;
    /**
     * Shared by startUpload and loadSchoolInfo, so a later call overwrites the earlier handle; the
     * loading-dialog cancels and onDestroy unsubscribe whichever handle it holds.
     */
    Subscription subscription;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_activity_item_add_fail_video;
    }

    @Override
    public void initData() {
        // With no saved record nothing is filled in, and activityModel, uploadFiles and
        // selectedMedia stay null.
        if (DBManager.getInstance().querySchoolActivityList() != null && DBManager.getInstance().querySchoolActivityList().size() > 0) {
            activityModel = DBManager.getInstance().querySchoolActivityList().get(0);
            edt_title_name.setText(activityModel.getTitle());
            topicId = activityModel.getTopicId();
            uploadFiles = DBManager.getInstance().queryFileUploadByAlbumId(activityModel.getAlbumId());
            // Must run before the thumbnail load, which reads selectedMedia.get(0); it assumes the
            // album has at least one upload row.
            buildMediaList();
            GlideUtils.getInstance().loadImageWithOptions(this, UploadRequests.getMediaPath(selectedMedia.get(0)), 0, 0, fiv, R.mipmap.image_error);

            // After 500 ms the view has been measured; its height is set to its measured width,
            // which makes the bottom area square.
            BaseApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_bottom.getLayoutParams();
                    params.height = rl_bottom.getMeasuredWidth();
                    rl_bottom.setLayoutParams(params);
                }
            }, 500);
            // The stored level is passed along so the level handler can preselect it once the
            // server's level list arrives.
            loadAlbumLevel(activityModel.getLevel());
        }
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.white), 0);
        pickVideoLauncher = registerPickerLauncher();
    }

    @Override
    public void bindListeners() {
        fiv.setOnClickListener(v -> {

        });
        tv_cancel_upload.setOnClickListener(this::onCancelClick);
        tv_submit_upload.setOnClickListener(this::onSubmitClick);
        edt_title_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != s) {
                    // Shows the length against a 150-character cap, for example "37/150".
                    tv_count.setText(s.length() + "/" + 150);
                } else {
                    tv_count.setText("0/" + 150);
                }
                // Every edit is written back to the database at once, so this listener needs the
                // activityModel that initData sets.
                activityModel.setTitle(edt_title_name.getText().toString());
                DBManager.getInstance().updateSchoolActivity(activityModel);
                if (edt_title_name.getText().toString().length() >= 150) {
                    com.xuexiang.xutil.tip.ToastUtils.toast("输入内容不能超过" + 150 + "字哦~");
                }
            }
        });
        tv_retry.setOnClickListener(retryClickListener);
        tv_replace.setOnClickListener(replaceClickListener);
    }

    /**
     * Turns each upload row into a LocalMedia on its local path. When uploadFiles is null or
     * empty, selectedMedia keeps its previous value, which may be null.
     */
    public void buildMediaList() {
        if (uploadFiles != null && uploadFiles.size() > 0) {
            selectedMedia = new ArrayList<>();
            for (FileUploadModel uploadFile : uploadFiles) {
                LocalMedia media = new LocalMedia();
                media.setPath(uploadFile.getLocalPath());
                media.setRealPath(uploadFile.getLocalPath());
                // Status 0 is the state onFinished writes, with the stored url kept as custom
                // data, and it switches the card to the success view.
                if (uploadFile.getStatus() == 0) {
                    media.setCustomData(uploadFile.getUrl());
                    ll_success.setVisibility(View.VISIBLE);
                    rl_fail.setVisibility(View.GONE);
                } else if (uploadFile.getStatus() == 1) {
                    // A row still at status 1 (in progress) is rewritten as 2, the state onFailed
                    // writes. This happens on every rebuild, including the ones from the cancel
                    // and submit buttons.
                    uploadFile.setStatus(2);
                    DBManager.getInstance().updateFileUpload(uploadFile);
                }
                selectedMedia.add(media);
            }
        }
    }

    /**
     * Retries the upload of the stored local file for row 0 and mirrors each callback into that
     * row and into the overlay views.
     */
    private final View.OnClickListener retryClickListener = v -> VodUploadUtil.uploadVideo(uploadFiles.get(0).getLocalPath(),
            new VodUploadUtil.VodUploadListener() {
                @Override
                public void onSucceed(String videoId) {
                    // Stores the returned video id as the row's url; that url is the json argument
                    // that onSubmitConfirm later passes to uploadVideo. This callback does not
                    // switch to the main thread.
                    uploadFiles.get(0).setUrl(videoId);
                    DBManager.getInstance().updateFileUpload(uploadFiles.get(0));
                }

                @Override
                public void onFailed(int code) {
                    // On failure, row 0 goes to status 2 and the edit overlay comes back in place
                    // of the progress ring.
                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadFiles.get(0).setStatus(2);
                            DBManager.getInstance().updateFileUpload(uploadFiles.get(0));
                            rl_edit.setVisibility(View.VISIBLE);
                            progressView_circle.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onFinished(String id) {
                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status 0 together with the file id lets a later submit skip
                            // transcoding and publish right away.
                            uploadFiles.get(0).setStatus(0);
                            uploadFiles.get(0).setFileId(id);
                            DBManager.getInstance().updateFileUpload(uploadFiles.get(0));
                            rl_fail.setVisibility(View.GONE);
                            ll_success.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onProgress(long currentSize, long totalSize) {
                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Uses long integer division, so the percent is truncated and
                            // totalSize must be above zero. For example, 1023 of 2048 gives 102300
                            // / 2048 = 49, which is formatted as "49.00" and parsed back as 49.0.
                            float progress = Float.parseFloat(percentFormat.format((float) (currentSize * 100L / totalSize)));
                            uploadFiles.get(0).setStatus(1);
                            uploadFiles.get(0).setProgress(progress);
                            DBManager.getInstance().updateFileUpload(uploadFiles.get(0));
                            if (progressView_circle.getVisibility() == View.GONE) {
                                progressView_circle.setVisibility(View.VISIBLE);
                                rl_edit.setVisibility(View.GONE);
                            }
                            progressView_circle.setProgress(progress);
                        }
                    });
                }
            });

    /**
     * Locale.ROOT keeps '.' as the decimal separator, so Float.parseFloat in onProgress can parse
     * the formatted text whatever the device locale.
     */
    private DecimalFormat percentFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));

    private final View.OnClickListener replaceClickListener = v -> onReplaceClick(v);

    private void onReplaceClick(View view) {
        openVideoPicker();
    }

    public void openVideoPicker() {
        // The picker delivers its result through pickVideoLauncher, so the launcher must already
        // be registered in initView.
        CommonUtils.resetDownloadSettings();
        PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofVideo(), 2, true, false, false, 1,
                1, new ArrayList<>(), 1001, 3, pickVideoLauncher, null);
    }

    private ActivityResultLauncher<Intent> registerPickerLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onVideoPicked);
    }

    private void onCancelClick(View view) {
        // Set before the dialog appears, so a transcode result arriving while the dialog is open
        // is already ignored.
        uploadCancelled = true;
        buildMediaList();
        // The rebuild decides whether there is anything to discard; with media it asks for
        // confirmation, and without it the screen closes.
        if (selectedMedia.size() > 0)
            showTwoButtonDialog("放弃上传视频？", "确定", "取消", this::onDiscardConfirm, this::onDiscardCancel);
        else finish();
    }

    private void onDiscardConfirm(View view) {
        dismissDialog();
        finish();
    }

    private void onDiscardCancel(View view) {
        dismissDialog();
    }

    private void onSubmitClick(View view) {
        // The checks run in a fixed order (title, then level, then video), and only the first
        // failing one shows its toast.
        if (StringUtils.isEmpty(edt_title_name.getText().toString())) {
            showToast("请输入标题");
            return;
        }
        if (selectedLevel == -1) {
            showToast("请选择谁可以看");
            return;
        }
        buildMediaList();
        if (selectedMedia.size() > 0) {
            showTwoButtonDialog("确定上传视频？",
                    "确定", "取消", this::onSubmitConfirm, this::onSubmitCancel);
        } else {
            showToast("请选择视频");
        }
    }

    private void onSubmitConfirm(View view) {
        // A row at status 0 already has a file id and a video id, so it is published directly;
        // anything else is transcoded and uploaded again.
        if (uploadFiles != null && uploadFiles.size() > 0 && uploadFiles.get(0).getStatus() == 0) {
            uploadVideo(uploadFiles.get(0).getFileId(), uploadFiles.get(0).getUrl(), edt_title_name.getText().toString(), "", selectedLevel);
        } else {
            startVideoCompression();
        }
        dismissDialog();
    }

    private void onSubmitCancel(View view) {
        dismissDialog();
    }

    private void compressVideo() {
        // Cleared on the worker thread just before transcoding, so an earlier cancel does not
        // block this run.
        uploadCancelled = false;
        VideoCompressor.transcodeVideo(UploadRequests.getMediaPath(selectedMedia.get(0)), cutVideoPath, messageHandler);
    }

    private void cancelCompression(Thread thread, LoadingDialog dialog) {
        // Flags the cancel first so any late handler message is dropped, then stops the transcoder
        // and interrupts the worker.
        uploadCancelled = true;
        VideoCompressor.cancelCrop();
        thread.interrupt();
    }

    public void startVideoCompression() {
        // Each run writes to a new file named from the current time in milliseconds, under the
        // app's video directory.
        cutVideoPath = StorageUtils.getVideoDir() + TimeUtils.getNowMills() + "_cut_video.mp4";
        // Checked before the worker starts, so an empty path only shows a toast.
        if (StringUtils.isEmpty(UploadRequests.getMediaPath(selectedMedia.get(0)))) {
            showToast("视频路径错误，请重新选择");
            return;
        }
        // Transcoding runs off the main thread, and its outcome comes back as messages to
        // messageHandler.
        Thread thread = new Thread(this::compressVideo);
        thread.start();
        showLoading("视频处理中，请稍等", dialog -> cancelCompression(thread, dialog));

    }

    private void finishAfterUploadStart(View view) {
        dismissDialog();
        finish();
    }

    private void cancelUploadRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void startUpload() {
        // Asks the server to create the upload, sending the title and the file name of the
        // transcoded path; the response goes to handleCreateUploadResponse.
        subscription = ApiManager.getInstance().createUploadVideoFile(edt_title_name.getText().toString(),
                        StorageUtils.getFileName(selectedMedia.get(0).getPath()), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCreateUploadResponse, this::onRequestError);
        // Cancelling this dialog unsubscribes the create request, so no response is handled.
        showLoading(ResourceUtils.getString(R.string.string_download_hint), this::cancelUploadRequest);
    }

    private void handleCreateUploadResponse(CreateUploadFileResponse response) {
        int errorCode = response.code;
        hideLoading();
        // On 200 the dialog, whose button closes the screen, is shown and the service is started
        // in the same pass; the service takes over the file upload with the returned credentials
        // and album id.
        if (errorCode == 200) {
            showOneButtonDialog("开始上传，请稍后查看上传结果", "确定", false, this::finishAfterUploadStart);
            Bundle bundle = new Bundle();
            bundle.putString("uploadAuth", response.data.UploadAuth);
            bundle.putString("uploadAddress", response.data.UploadAddress);
            bundle.putString("filePath", selectedMedia.get(0).getPath());
            bundle.putString("AId", response.data.AId);
            bundle.putString("Title", edt_title_name.getText().toString());
            bundle.putString("Remark", "");
            bundle.putString("fileType", "0");
            bundle.putString("CREATE_TAG", "END");
            bundle.putInt("Level", selectedLevel);
            bundle.putString("TopicId", topicId);
            Intent intent = new Intent(this, UploadToAliService.class);
            intent.putExtras(bundle);
            startService(intent);
        } else if (errorCode == 10011 || errorCode == 10010) {
            // Here session codes go straight to the login screen, whereas handleApiError first
            // tries to refresh the token.
            showOneButtonDialog(ResourceUtils.getString(R.string.my_baby_session_expired), "确定", true, this::redirectToLoginOnError);
        } else if (errorCode == 10020) {
            showOneButtonDialog(ResourceUtils.getString(R.string.my_baby_token_error), "确定", true, this::redirectToLoginOnRetry);
        } else {
            showToast(ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.str_data_error_tips)));
        }
    }

    /**
     * Clears the session and swaps this screen for the login screen; the other redirect methods do
     * exactly the same.
     */
    private void redirectToLoginOnError(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void redirectToLoginOnRetry(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void loadTemplateTopics() {
        // Topics are requested for the class id stored in SPUtils under "defaultClassID".
        ApiManager.getInstance().getTemplateTopic(SPUtils.getInstance().getString("defaultClassID")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleTemplateTopicResponse, this::onRequestError);
    }

    private void handleTemplateTopicResponse(getTemplateTopicResponse response) {
        int errorCode = response.code;
        hideLoading();
        // This endpoint counts code 0 as success, while the other responses in this screen check
        // for 200.
        if (errorCode == 0) {
            setupTopicDialog(response.data);
            // The topic row becomes clickable only after the dialog exists, so showTopicPicker
            // never finds it null on this path.
            ll_topic_album.setOnClickListener(this::showTopicPicker);
        } else {
            handleApiError(errorCode, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.str_data_error_tips)));
        }
    }

    public void handleApiError(int errorCode, String errorMsg) {
        hideLoading();
        // Codes 10010 and 10011 trigger a token refresh instead of a logout. The failed request is
        // not sent again.
        if (errorCode == 10011 || errorCode == 10010) {
            loadSchoolInfo();
        } else if (errorCode == 10012) {
            showOneButtonDialog(ResourceUtils.getString(R.string.string_relog), "确定", true, this::redirectToLoginOnSession);
        } else if (errorCode == 10020) {
            showOneButtonDialog(ResourceUtils.getString(R.string.my_baby_token_error), "确定", true, this::redirectToLoginOnTokenError);
        } else {
            showToast(errorMsg);
        }
    }

    private void redirectToLoginOnSession(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void redirectToLoginOnTokenError(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    public void loadSchoolInfo() {
        // Requests a new token for the stored school id; cancelling the loading dialog
        // unsubscribes it.
        subscription = ApiManager.getInstance().getNewToken(SPUtils.getInstance().getString("schoolId")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLoginResponse, this::onRequestError);
        showLoading(ResourceUtils.getString(R.string.string_download_hint), this::cancelTopicRequest);
    }

    private void handleLoginResponse(CustomResponse2 response) {
        int errorCode = response.code;
        hideLoading();
        if (errorCode == 200) {
            // The new token is saved under the cookie header key, and the toast asks the user to
            // repeat the action by hand.
            SPUtils.getInstance().put(AppConstants.cookieHeaderKey, response.data);
            showToast("登陆状态已过期，重新登陆中，请重试~");
        } else {
            // A failed refresh goes back through handleApiError, so another 10010 or 10011 starts
            // one more refresh.
            handleApiError(errorCode, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.str_data_error_tips)));
        }
    }

    private void cancelTopicRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void onRequestError(Throwable throwable) {
        // Reports the exception to Bugly before telling the user, for every subscription in this
        // screen.
        CrashReport.postCatchedException(throwable);
        hideLoading();
        showToast(ResourceUtils.getString(R.string.str_data_error_tips));
    }

    private void onVideoPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Replaces the whole media list with the picker's selection; a cancelled picker leaves
            // it untouched.
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() > 0) {
                GlideUtils.getInstance().loadImageWithOptions(this, selectedMedia.get(0).getPath(), 0, 0, fiv, R.mipmap.image_error);
                // Row 0 now points to the new file, so a later retry or transcode uses it; this
                // requires the row to exist.
                uploadFiles.get(0).setLocalPath(UploadRequests.getMediaPath(selectedMedia.get(0)));
                // Status 3 is set only here, and it is not 0, so the next submit transcodes the
                // new file.
                uploadFiles.get(0).setStatus(3);
                DBManager.getInstance().updateFileUpload(uploadFiles.get(0));
                rl_edit.setVisibility(View.GONE);
            }
        }
    }

    public void setupTopicDialog(ArrayList<AlbumTopicBean> topics) {
        ArrayList<CustomKeyValue> list = new ArrayList<>();
        for (AlbumTopicBean bean : topics) {
            CustomKeyValue value = new CustomKeyValue();
            value.Key = bean.value;
            value.Name = bean.label;
            list.add(value);
            // When the stored topic id matches one of the topics, its label is shown and topicId
            // is kept.
            if (bean.value != null && bean.value.equals(activityModel.getTopicId())) {
                tv_topic_name.setText(bean.label);
                topicId = activityModel.getTopicId();
            }
        }
        topicDialog = new SingleChoiceDialog<CustomKeyValue>(this, list, "请选择相册主题") {
            @Override
            public void onItemSelected(int position, CustomKeyValue item) {
                // A choice changes only the field and the label; activityModel keeps its stored
                // topic id.
                topicId = item.Key;
                tv_topic_name.setText(item.Name);
            }
        };
    }

    private void showTopicPicker(View view) {
        KeyboardUtils.hideSoftInput(this);
        // The check avoids showing the same dialog twice when taps come quickly.
        if (topicDialog != null && !topicDialog.isShowing()) {
            topicDialog.show();
        }
    }

    private void loadAlbumLevel(int level) {
        // The stored level is carried through the lambda so the response handler can preselect it.
        ApiManager.getInstance().getAlbumLevel().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> handleAlbumLevelResponse(level, response), this::onRequestError);
    }

    private void handleAlbumLevelResponse(int level, GetAlbumLevelResponse response) {
        int errorCode = response.code;
        if (errorCode == 200) {
            if (!StringUtils.isEmpty(response.data.Level)) {
                // For example "1,2,,3" splits into "1", "2", "" and "3"; the empty piece is
                // skipped, leaving three entries.
                String[] levelList = response.data.Level.split(",");
                if (levelList.length > 0) {
                    for (String s : levelList) {
                        if (!StringUtils.isEmpty(s)) {
                            CustomKeyValue value = new CustomKeyValue();
                            value.Key = s;
                            value.Value = LevelUtils.getLevelName(s);
                            value.path = String.valueOf(LevelUtils.getLevelIcon(s));
                            modeList.add(value);
                            // Applied once, because the label stops reading "请选择" after the
                            // first setText: the label and selectedLevel take the stored level.
                            if (tv_mode_name.getText().toString().equals("请选择")) {
                                tv_mode_name.setText(LevelUtils.getLevelName(String.valueOf(level)));
                                selectedLevel = level;
                                activityModel.setLevel(selectedLevel);
                                DBManager.getInstance().updateFileUpload(uploadFiles.get(0));
                            }
                        }
                    }
                }

                // Without a non-empty level string the row gets no click listener and the level
                // can only come from the stored value.
                ll_mode.setOnClickListener(this::showModePicker);
            }
        } else {
            handleApiError(errorCode, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.str_data_error_tips)));
        }
        // Runs after success and after failure alike, so topics always load after levels.
        loadTemplateTopics();
    }

    private void showModePicker(View view) {
        new DialogChoosePrivateMode(this, modeList) {
            @Override
            public void onItemChosen(CustomKeyValue item) {
                tv_mode_name.setText(item.Value);
                // The key must be a numeric string; parseInt throws NumberFormatException on
                // anything else.
                selectedLevel = Integer.parseInt(item.Key);
            }
        }.show();
    }

    @Override
    public void onDestroy() {
        // Releases only the handle in the field; uploadVideo keeps its own local subscription.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160644);
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1002:
                    // arg1 carries the transcode percent, which is shown as the loading text, for
                    // example "42%".
                    int percent = msg.arg1;
                    updateLoadingText(percent + "%");
                    break;
                case 2225:
                    // This case takes the output path from msg.obj and then goes on into the 1112
                    // case.
                    cutVideoPath = (String) msg.obj;
                    // falls through: the cut video is ready for upload
                case 1112:
                    // Drops the result if the screen is closing or the user cancelled, so no
                    // upload starts after leaving.
                    if (isDestroyed() || isFinishing()) return;
                    if (uploadCancelled) return;
                    // All three paths point to the transcoded file, so startUpload sends that
                    // file.
                    selectedMedia.get(0).setPath(cutVideoPath);
                    selectedMedia.get(0).setRealPath(cutVideoPath);
                    selectedMedia.get(0).setCompressPath(cutVideoPath);
                    // Already on the main thread here, so runOnUiThread runs startUpload straight
                    // away.
                    runOnUiThread(this::updateProgressFromHandler);
                    break;
                case 2223:
                    // Both failure cases close the loading dialog and only inform the user;
                    // selectedMedia is left unchanged.
                    hideLoading();
                    showToast("视频编辑失败：" + msg.arg2);
                    break;
                case 2224:
                    hideLoading();
                    showToast("暂不支持的视频格式，开发中，请耐心等待");
                    break;
            }
        }

        private void updateProgressFromHandler() {
            startUpload();
        }
    };

    private void handleUploadResult(CustomResponse response) {
        int errorCode = response.code;
        hideLoading();
        // Success needs both code 200 and a true data flag.
        if (errorCode == 200 && response.data) {
            // Publishing removes every saved school activity record, so this screen has nothing to
            // restore next time.
            DBManager.getInstance().deleteAllSchoolActivity();
            // The flag makes event 30021 go out only once, until something sets it again.
            if (BaseApp.initialized) {
                BaseApp.initialized = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20052, null));
            showToast("上传成功");
            // The 2-second delay gives the success toast time to show before the screen closes.
            BaseApp.getMainHandler().postDelayed(this::finish, 2000);
        } else if (errorCode == 200) {
            showToast("上传失败，请重试");
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, null));
        } else if (errorCode == 10011 || errorCode == 10010) {
            // Every failure path posts event 20053, whatever it shows the user.
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, null));
            showOneButtonDialog(ResourceUtils.getString(R.string.my_baby_session_expired), "确定", true, this::redirectToLoginOnLogout);
        } else if (errorCode == 10020) {
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, null));
            showOneButtonDialog(ResourceUtils.getString(R.string.my_baby_token_error), "确定", true, this::redirectToLoginOnExpired);
        } else {
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, null));
            showToast(ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.str_data_error_tips)));
        }
    }

    private void redirectToLoginOnLogout(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void redirectToLoginOnExpired(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * Publishes an already uploaded video, using the stored class and baby ids, the given level
     * and the current topicId; the result goes to handleUploadResult.
     */
    public synchronized void uploadVideo(String fileId, String json, String title, String description, int level) {
        Subscription subscription = ApiManager.getInstance().createAlyVideo(fileId, json, title, description, SPUtils.getInstance().getString("defaultClassID"),
                        SPUtils.getInstance().getString("defaultBabyID"), level, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUploadResult, this::onRequestError);
        // Cancelling the loading dialog unsubscribes this local handle, which the field-based
        // cleanup in onDestroy does not cover.
        showLoading("上传中，请稍等", unused -> subscription.unsubscribe());
    }
}
