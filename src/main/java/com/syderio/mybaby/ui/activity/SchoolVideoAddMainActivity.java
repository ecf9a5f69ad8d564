/*
 * Lets a user pick one video, give it a title, a visibility level and a topic, then either upload
 * it as a new item or, when opened with an album id, save edited metadata for an existing one.
 * Startup reads the intent extras, then fetches visibility levels and, after that reply, the
 * topics that fill the two pickers. For a new video, submitting starts a background transcode that
 * reports back through the handler. The transcoded or cropped file replaces the media paths, an
 * upload entry is requested, and the transfer is handed to UploadToAliService. Some server codes
 * trigger a token refresh; others clear the stored session and return to the login screen.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.sdk.android.vod.upload.model.UserData;
import com.aliyun.svideosdk.crop.CropCallback;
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
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.model.bean.AlbumTopicBean;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.request.UpdateAlyVideoRequest;
import com.syderio.mybaby.model.response.CreateUploadFileResponse;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetAlbumLevelResponse;
import com.syderio.mybaby.model.response.getTemplateTopicResponse;
import com.syderio.mybaby.ui.adapter.SchoolActivityEditGridImageAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.LevelUtils;
import com.syderio.mybaby.util.VideoInfoUtil;
import com.syderio.mybaby.util.OssUploadUtil;
import com.syderio.mybaby.util.VodUploadUtil;
import com.syderio.mybaby.util.VideoCompressor;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.DialogChoosePrivateMode;
import com.syderio.mybaby.widget.SingleChoiceDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SchoolVideoAddMainActivity extends BaseActivity {
    /**
     * Built only after topics load successfully, so it stays null until then; showTopicDialog
     * checks for that.
     */
    private SingleChoiceDialog<CustomKeyValue> topicDialog;
    /**
     * Visibility options parsed from the level response and handed to DialogChoosePrivateMode.
     */
    private ArrayList<CustomKeyValue> levelList = new ArrayList<>();
    private String topicId;
    /**
     * -1 means no visibility chosen, and onSubmitClick refuses to go on while it holds that value;
     * otherwise it is the parsed level key sent as Level in both the upload and the edit request.
     */
    private int chooseMode = -1;
    /**
     * position and tabIndex are read from the intent and echoed back in the edit event posted by
     * postAlbumEdit.
     */
    private int position;
    /**
     * Only element 0 is ever transcoded or uploaded; saveUploadRecords is the one place that walks
     * the whole list.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private String title;
    private int tabIndex;
    private int likeCount;
    private String albumId;
    private String coverPath;
    private AlbumBean album;
    /**
     * Set by initData when an album id arrives; it blocks the video picker and makes submit call
     * updateVideoInfo instead of the upload flow.
     */
    private boolean isEditMode = false;
    private String uploadedVideoUrl;
    /**
     * Output path for the transcoded or cropped file, set by startVideoCut and possibly replaced
     * by message 2225; after a successful cut all three paths of the first media item point here.
     */
    private String cutPath;
    private ActivityResultLauncher<Intent> pickerLauncher;
    @BindView(R.id.edt_title)
    EditText edt_title;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.ll_mode)
    LinearLayout ll_mode;
    @BindView(R.id.ll_topic_album)
    LinearLayout ll_topic_album;
    /**
     * Holds the most recently stored request (upload, edit or token refresh); the loading-dialog
     * cancel handlers and onDestroy unsubscribe whichever one is current.
     */
    Subscription subscription;
    @BindView(R.id.tv_cancel_upload)
    TextView tv_cancel_upload;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_mode_name)
    TextView tv_mode_name;
    @BindView(R.id.tv_submit_upload)
    TextView tv_submit_upload;
    @BindView(R.id.tv_topic_name)
    TextView tv_topic_name;
    /**
     * Raised by the user's cancel actions and cleared by runVideoCut; the handler and the crop
     * callbacks check it to drop results that arrive after cancellation.
     */
    private boolean cancelled = false;
    /**
     * Used by onCoverClick to open the video picker.
     */
    private final SchoolActivityEditGridImageAdapter.AddPhotoListener addPhotoListener = this::openVideoPicker;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // arg1 carries a percentage, e.g. arg1 = 42 shows "42%" in the loading dialog.
                case 1002:
                    updateLoadingText(msg.arg1 + "%");
                    break;
                // Stores the path sent in obj and, having no break, falls through to the same
                // checks as code 1112.
                case 2225:
                    cutPath = (String) msg.obj;
                case 1112:
                    if (isDestroyed() || isFinishing() || cancelled) {
                        return;
                    }
                    // Durations of the original and of the transcoded file are read so the two can
                    // be compared below.
                    UserData userData = VideoInfoUtil.getVideoInfo(UploadRequests.getMediaPath(mediaList.get(0)));
                    UserData versionUserData = VideoInfoUtil.getVideoInfo(cutPath);
                    boolean versetion = false;
                    // 转码后时长与原视频接近时直接使用转码结果
                    try {
                        if (!StringUtils.isEmpty(userData.getDuration()) && !StringUtils.isEmpty(versionUserData.getDuration())) {
                            double apiDouble = Double.parseDouble(userData.getDuration());
                            double versionDouble = Double.parseDouble(versionUserData.getDuration());
                            // Example: "60000" and "59950" differ by 50, under 100, so the
                            // transcoded file is used; "60000" against "30000" fails and the crop
                            // fallback runs. Empty or unparseable durations leave versetion false,
                            // which also leads to the fallback.
                            versetion = Math.abs(apiDouble - versionDouble) < 100;
                        }
                    } catch (NumberFormatException ignored) {
                    }
                    if (!versetion) {
                        cutVideoWithFallback(msg);
                        return;
                    }
                    // All three path fields are overwritten because uploadVideo names the file
                    // from getPath and handleCreateUploadResponse passes getPath to the service.
                    mediaList.get(0).setPath(cutPath);
                    mediaList.get(0).setRealPath(cutPath);
                    mediaList.get(0).setCompressPath(cutPath);
                    uploadVideo();
                    break;
                case 2223:
                    showToast("视频编辑失败");
                    break;
                // Unlike 2223, this case also closes the loading dialog.
                case 2224:
                    hideLoading();
                    showToast("暂不支持的视频格式，开发中，请耐心等待");
                    break;
            }
        }
    };

    /**
     * Copies the edited title, level and topic into the album bean received at launch and
     * broadcasts it with event code 20054, carrying position and tabIndex so the receiver can
     * locate the entry; album is non-null only when the launching intent supplied it under "data".
     */
    private void postAlbumEdit(View v) {
        album.Title = edt_title.getText().toString();
        album.Level = chooseMode;
        album.TopicId = topicId;
        album.TopicName = tv_topic_name.getText().toString();
        MessageEvent messageEvent = new MessageEvent(20054, album);
        messageEvent.setMessagePosition(position);
        messageEvent.setMessageCount(tabIndex);
        EventBus.getDefault().post(messageEvent);
        finish();
    }

    /**
     * Clears the stored session and replaces this screen with the login screen; the other
     * loginAfter handlers in this class do exactly the same and differ only in which dialog
     * triggers them.
     */
    private void loginAfterEditError(View v) {
        hideLoading();
        com.syderio.mybaby.app.base.BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void loginAfterEditForbidden(View v) {
        hideLoading();
        com.syderio.mybaby.app.base.BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * The returned launcher receives the picker result: the selection replaces mediaList
     * wholesale, an empty selection stops there, otherwise the first item's file is loaded as the
     * thumbnail.
     */
    private ActivityResultLauncher<Intent> registerPicker() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        mediaList = PictureSelector.obtainSelectorList(result.getData());
                        if (mediaList.size() == 0) {
                            return;
                        }
                        GlideUtils.getInstance().loadImageWithOptions(this, new java.io.File(UploadRequests.getMediaPath(mediaList.get(0))), 2, 8, iv_video, R.drawable.medicine_feed_apply_res);
                    }
                });
    }

    /**
     * Reply to updateVideoInfo: code 200 with data true shows a confirmation whose button posts
     * the edit event and closes, 200 with false shows a failure toast, 10010/10011 and 10020 lead
     * to login, and anything else is shown as a formatted toast.
     */
    private void handleEditResponse(CustomResponse response) {
        switch (response.code) {
            case 200:
                hideLoading();
                if (response.data) {
                    showOneButtonDialog("修改成功", "确定", true, this::postAlbumEdit);
                } else {
                    showToast("修改失败");
                }
                break;
            case 10011:
            case 10010:
                showOneButtonDialog(ResourceUtils.getString(R.string.login_out_time), "确定", true, this::loginAfterEditError);
                break;
            case 10020:
                showOneButtonDialog(ResourceUtils.getString(R.string.login_out_other), "确定", true, this::loginAfterEditForbidden);
                break;
            default:
                showToast(ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
                break;
        }
    }

    /**
     * Topics are requested for the class stored under defaultClassID; this subscription is not
     * kept in the subscription field.
     */
    private void loadTopics() {
        ApiManager.getInstance().getTemplateTopic(SPUtils.getInstance().getString("defaultClassID")).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::handleTopicsResponse, this::handleError);
    }

    private void cancelEditRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Writes a local record of the upload: one SchoolActivityModel keyed by the current time in
     * milliseconds as a string, and one FileUploadModel per selected media item linked to it by
     * that key, each with status 3 and type 0.
     */
    private void saveUploadRecords() {
        SchoolActivityModel schoolActivityModel = new SchoolActivityModel();
        schoolActivityModel.setAlbumId(String.valueOf(TimeUtils.getNowMills()));
        schoolActivityModel.setLevel(chooseMode);
        schoolActivityModel.setTopicId(topicId);
        schoolActivityModel.setTitle(edt_title.getText().toString());
        schoolActivityModel.setType(0);
        DBManager.getInstance().insertSchoolActivity(schoolActivityModel);
        for (int i = 0; i < mediaList.size(); i++) {
            FileUploadModel fileUploadModel = new FileUploadModel();
            fileUploadModel.setAlbumId(schoolActivityModel.getAlbumId());
            fileUploadModel.setLocalPath(UploadRequests.getMediaPath(mediaList.get(i)));
            fileUploadModel.setStatus(3);
            fileUploadModel.setType(0);
            DBManager.getInstance().insertFileUpload(fileUploadModel);
        }
    }

    /**
     * Choosing an item shows its label and stores its key as chooseMode; keys come from the level
     * response, and Integer.parseInt throws on a non-numeric key.
     */
    private void showPrivacyDialog(View v) {
        new DialogChoosePrivateMode(this, levelList) {
            @Override
            public void onItemChosen(CustomKeyValue item) {
                tv_mode_name.setText(item.Value);
                chooseMode = Integer.parseInt(item.Key);
            }
        }.show();
    }

    /**
     * Runs on the thread created by startVideoCut; the transcode reports progress and results
     * through handler, so nothing here touches views.
     */
    private void runVideoCut() {
        // Cleared here because onCancelClick sets the flag even when the user then keeps editing;
        // without this a new cut would have its results dropped.
        cancelled = false;
        VideoCompressor.transcodeVideo(UploadRequests.getMediaPath(mediaList.get(0)), cutPath, handler);
    }

    /**
     * Parses a comma-separated level list, e.g. "0,1,,2" yields items 0, 1 and 2 with the empty
     * piece skipped; the first item preselects the label and chooseMode while the label still
     * shows the placeholder, which in edit mode initData has already replaced. Topics are loaded
     * afterwards whatever the outcome.
     */
    private void handleLevelResponse(GetAlbumLevelResponse response) {
        switch (response.code) {
            case 200:
                if (!StringUtils.isEmpty(response.data.Level)) {
                    String[] Level = response.data.Level.split(",");
                    if (Level.length > 0) {
                        for (String levelItem : Level) {
                            if (!StringUtils.isEmpty(levelItem)) {
                                CustomKeyValue item = new CustomKeyValue();
                                item.Key = levelItem;
                                item.Value = LevelUtils.getLevelName(levelItem);
                                item.path = String.valueOf(LevelUtils.getLevelIcon(levelItem));
                                levelList.add(item);
                                if (tv_mode_name.getText().toString().equals("请选择")) {
                                    tv_mode_name.setText(LevelUtils.getLevelName(levelItem));
                                    chooseMode = Integer.parseInt(levelItem);
                                }
                            }
                        }
                    }
                    // The level picker becomes clickable only when a non-empty level string
                    // arrived.
                    ll_mode.setOnClickListener(this::showPrivacyDialog);
                }
                break;
            default:
                handleUploadError(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
                break;
        }
        loadTopics();
    }

    /**
     * Called from the loading dialog's cancel action: the flag is set first so late handler
     * messages and crop callbacks are ignored, then the crop is stopped and the cut thread
     * interrupted.
     */
    private void cancelVideoProcessing(Thread videoCutThread, LoadingDialog dialog) {
        cancelled = true;
        VideoCompressor.cancelCrop();
        videoCutThread.interrupt();
    }

    private void loginAfterUploadForbidden(View v) {
        hideLoading();
        com.syderio.mybaby.app.base.BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * Fallback when the transcoded file is rejected: crops the original into cutPath. On
     * completion the new file is uploaded on the UI thread; on error a non-empty output is still
     * uploaded, and only when there is no usable output is the original sent through VodUploadUtil
     * and the failure reported.
     */
    private void cutVideoWithFallback(Message msg) {
        VideoCompressor.cropVideo(UploadRequests.getMediaPath(mediaList.get(0)), cutPath, new CropCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete(long autoKeyFrameCropTime) {
                // The crop callback can arrive after a cancel or after the activity closes; both
                // are checked before mediaList is touched.
                if (!isDestroyed() && !isFinishing() && !cancelled) {
                    mediaList.get(0).setPath(cutPath);
                    mediaList.get(0).setRealPath(cutPath);
                    mediaList.get(0).setCompressPath(cutPath);
                    SchoolVideoAddMainActivity.this.runOnUiThread(() -> uploadVideo());
                }
            }

            @Override
            public void onError(int errorCode) {
                hideLoading();
                if (cancelled) {
                    return;
                }
                VideoCompressor.cancelCrop();
                File outputFile = new File(cutPath);
                // A non-empty file is treated as usable output even though the crop reported an
                // error.
                if (outputFile.exists() && outputFile.length() > 0) {
                    SchoolVideoAddMainActivity.this.runOnUiThread(() -> {
                        if (!isDestroyed() && !isFinishing()) {
                            mediaList.get(0).setPath(cutPath);
                            mediaList.get(0).setRealPath(cutPath);
                            mediaList.get(0).setCompressPath(cutPath);
                            uploadVideo();
                        }
                    });
                    return;
                }
                SchoolVideoAddMainActivity.this.runOnUiThread(() -> {
                    hideLoading();
                    // 上传原视频并上报剪辑失败信息
                    VodUploadUtil.uploadVideo(UploadRequests.getMediaPath(mediaList.get(0)), new VodUploadUtil.UploadCallback() {
                        @Override
                        public void onFailure(int code) {
                            BaseApp.runOnMainThread(() -> showToast("图片上传失败" + code));
                            new OssUploadUtil().fetchOssInfo("", "", "图片上传失败：" + code);
                        }

                        @Override
                        public void onSuccess(String url) {
                            uploadedVideoUrl = url;
                            File videoPath = new File(StorageUtils.getCacheDirPath() + "/ShortVideo/");
                            if (videoPath.exists() && videoPath.isDirectory()) {
                                File[] files = videoPath.listFiles();
                                Objects.requireNonNull(files);
                                for (File file1 : files) {
                                    new OssUploadUtil().fetchOssInfo(file1.getAbsolutePath(), uploadedVideoUrl, "视频编辑失败");
                                }
                            }
                        }

                        @Override
                        public void onProgress(long uploadedSize, long totalSize) {
                        }

                        @Override
                        public void onStatus(String status) {
                        }
                    });
                });
                // msg is the handler message that triggered the fallback, so arg2 comes from that
                // message, not from errorCode.
                showToast("视频编辑失败：" + msg.arg2);
            }

            @Override
            public void onCancelComplete() {
            }
        });
    }

    /**
     * Reply to uploadVideo. On 200 the local records are saved, a dialog whose button closes this
     * screen is shown, and UploadToAliService is started with the upload auth, address, returned
     * AId and form values; the file path is read from the first media item, which after a cut
     * points at cutPath.
     */
    private void handleCreateUploadResponse(CreateUploadFileResponse response) {
        switch (response.code) {
            case 200:
                hideLoading();
                saveUploadRecords();
                showOneButtonDialog("开始上传，请稍后查看上传结果", "确定", false, this::closeAfterUploadStart);
                Bundle bundle = new Bundle();
                bundle.putString("uploadAuth", response.data.UploadAuth);
                bundle.putString("uploadAddress", response.data.UploadAddress);
                bundle.putString("filePath", mediaList.get(0).getPath());
                bundle.putString("AId", response.data.AId);
                bundle.putString("Title", edt_title.getText().toString());
                bundle.putString("Remark", "");
                bundle.putString("fileType", "0");
                bundle.putString("CREATE_TAG", "END");
                bundle.putInt("Level", chooseMode);
                bundle.putString("TopicId", topicId);
                Intent intent = new Intent(SchoolVideoAddMainActivity.this, UploadToAliService.class);
                intent.putExtras(bundle);
                startService(intent);
                break;
            case 10011:
            case 10010:
                showOneButtonDialog(ResourceUtils.getString(R.string.login_out_time), "确定", true, this::loginAfterUploadError);
                break;
            case 10020:
                showOneButtonDialog(ResourceUtils.getString(R.string.login_out_other), "确定", true, this::loginAfterUploadForbidden);
                break;
            default:
                showToast(ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
                break;
        }
    }

    private void cancelUploadRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void closeAfterUploadStart(View v) {
        dismissDialog();
        finish();
    }

    private void loginAfterUploadError(View v) {
        hideLoading();
        com.syderio.mybaby.app.base.BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * Hides the soft keyboard before showing the dialog; the null check covers clicks before
     * topics have loaded, and the isShowing check avoids showing it twice.
     */
    private void showTopicDialog(View v) {
        KeyboardUtils.hideSoftInput(this);
        if (topicDialog != null && !topicDialog.isShowing()) {
            topicDialog.show();
        }
    }

    /**
     * Success here is code 0, unlike the 200 used by the other replies; only then is the topic
     * list built and the topic row made clickable.
     */
    private void handleTopicsResponse(getTemplateTopicResponse response) {
        int code = response.code;
        hideLoading();
        if (code == 0) {
            buildTopicList(response.data);
            ll_topic_album.setOnClickListener(this::showTopicDialog);
        } else {
            handleUploadError(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }
    }

    private void loginAfterInvalidUser(View v) {
        hideLoading();
        com.syderio.mybaby.app.base.BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void loginAfterForbidden(View v) {
        hideLoading();
        com.syderio.mybaby.app.base.BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * In edit mode the video cannot be replaced, so the cover ignores clicks.
     */
    private void onCoverClick(View v) {
        if (!isEditMode) {
            addPhotoListener.onAddPhoto();
        }
    }

    private void discardAndFinish(View v) {
        dismissDialog();
        finish();
    }

    private void stayEditing(View v) {
        dismissDialog();
    }

    /**
     * cancelled is set before asking, so a processing result arriving while the dialog is open is
     * dropped even if the user stays; with nothing selected the screen closes at once.
     */
    private void onCancelClick(View v) {
        cancelled = true;
        if (mediaList.size() > 0) {
            showTwoButtonDialog("放弃上传视频吗？", "确定", "取消", this::discardAndFinish, this::stayEditing);
        } else {
            dismissDialog();
            finish();
        }
    }

    private void confirmUpload(View v) {
        startVideoCut();
        dismissDialog();
    }

    private void cancelUploadConfirm(View v) {
        dismissDialog();
    }

    /**
     * Checks run in order: an empty title stops first, then chooseMode still at -1; a new upload
     * also needs at least one selected video, which is what keeps mediaList.get(0) in
     * startVideoCut valid.
     */
    private void onSubmitClick(View v) {
        if (StringUtils.isEmpty(edt_title.getText().toString())) {
            showToast("请输入标题");
            return;
        }
        if (chooseMode == -1) {
            showToast("请选择谁可以看");
            return;
        }
        if (!isEditMode) {
            if (mediaList.size() > 0) {
                showTwoButtonDialog("确定上传视频吗？", "确定", "取消", this::confirmUpload, this::cancelUploadConfirm);
            } else {
                showToast("请选择视频");
            }
        } else {
            updateVideoInfo();
        }
    }

    private void loadPrivacyLevels() {
        ApiManager.getInstance().getAlbumLevel().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::handleLevelResponse, this::handleError);
    }

    /**
     * Reply to refreshSession: on 200 the returned data is stored under the cookie header key and
     * the user is told to retry; the failed request is not repeated automatically.
     */
    private void handleSessionResponse(CustomResponse2 response) {
        int code = response.code;
        hideLoading();
        if (code == 200) {
            SPUtils.getInstance().put(AppConstants.cookieHeaderKey, response.data);
            showToast("登陆状态已过期，重新登陆中，请重试~");
        } else {
            handleUploadError(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }
    }

    private void cancelSessionRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Asks the server to create an upload entry named after the title and the first item's file
     * name; the subscription is stored before the loading dialog opens so its cancel action can
     * unsubscribe this request.
     */
    public void uploadVideo() {
        subscription = ApiManager.getInstance().createUploadVideoFile(
                edt_title.getText().toString(),
                StorageUtils.getFileName(mediaList.get(0).getPath()),
                "").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::handleCreateUploadResponse, this::handleError);
        showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelUploadRequest(dialog));
    }

    /**
     * Shared by the level, topic and session replies: 10010/10011 trigger a token refresh, 10012
     * and 10020 show a dialog that clears the session and opens login, and other codes just show
     * msg.
     */
    public void handleUploadError(int code, String msg) {
        hideLoading();
        switch (code) {
            case 10011:
            case 10010:
                refreshSession();
                break;
            case 10012:
                showOneButtonDialog(ResourceUtils.getString(R.string.account_enable), "确定", true, this::loginAfterInvalidUser);
                break;
            case 10020:
                showOneButtonDialog(ResourceUtils.getString(R.string.login_out_other), "确定", true, this::loginAfterForbidden);
                break;
            default:
                showToast(msg);
                break;
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mediaList = bundle.getParcelableArrayList("datas");
                albumId = bundle.getString("albumId");
                title = bundle.getString("title");
                topicId = bundle.getString("TopicId");
                coverPath = bundle.getString("CoverPath");
                chooseMode = bundle.getInt("chooseMode", -1);
                position = bundle.getInt("pos", 0);
                likeCount = bundle.getInt("LikeCount", 0);
                tabIndex = bundle.getInt("tabIndex", 0);
                album = (AlbumBean) bundle.getSerializable("data");
                // getParcelableArrayList returns null when the key is absent; replacing it with an
                // empty list keeps the later size checks from failing.
                if (mediaList == null) {
                    mediaList = new ArrayList<>();
                }
                Object object = null;
                if (mediaList.size() > 0) {
                    object = new java.io.File(UploadRequests.getMediaPath(mediaList.get(0)));
                }
                if (!StringUtils.isEmpty(coverPath)) {
                    object = coverPath;
                }
                if (object != null) {
                    GlideUtils.getInstance().loadImageWithDiskCache(this, object, 2, 8, R.drawable.medicine_feed_apply_res, true, -5, iv_video);
                }
                if (!StringUtils.isEmpty(albumId)) {
                    edt_title.setText(title);
                    switch (chooseMode) {
                        case 0:
                            tv_mode_name.setText("全校：全校所有老师及家长可见");
                            chooseMode = 0;
                            break;
                        case 1:
                            tv_mode_name.setText("本班：本班老师及家长可见");
                            chooseMode = 1;
                            break;
                        case 2:
                            tv_mode_name.setText("私密：仅自己可见");
                            chooseMode = 2;
                            break;
                    }
                    isEditMode = true;
                }
            }
        }
        iv_video.setOnClickListener(this::onCoverClick);
        // Starts the chain of levels then topics; the topic request is issued from
        // handleLevelResponse.
        loadPrivacyLevels();
    }

    @Override
    public void initListeners() {
        tv_cancel_upload.setOnClickListener(this::onCancelClick);
        tv_submit_upload.setOnClickListener(this::onSubmitClick);
        // Keeps the counter in the form "n/150"; e.g. a 150-character title shows "150/150", and
        // from that length on each edit also shows the limit toast.
        edt_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    tv_count.setText(s.length() + "/150");
                } else {
                    tv_count.setText("0/150");
                }
                if (edt_title.getText().toString().length() >= 150) {
                    com.xuexiang.xutil.tip.ToastUtils.toast("输入内容不能超过150字哦~");
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_video_add_main;
    }

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so the
     * launcher has to be created here before openVideoPicker can be used.
     */
    @Override
    public void initViews() {
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.baby_examine_list_main_color), 0);
        pickerLauncher = registerPicker();
    }

    /**
     * 创建相册主题选项
     */
    public void buildTopicList(ArrayList<AlbumTopicBean> data) {
        // Maps each topic's value to Key and its label to Name; a topic whose non-null value
        // equals the current topicId has its label shown, which restores the selection in edit
        // mode, and picking from the dialog updates both topicId and the label.
        ArrayList<CustomKeyValue> recorders = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            CustomKeyValue recorder = new CustomKeyValue();
            recorder.Key = data.get(i).value;
            recorder.Name = data.get(i).label;
            recorders.add(recorder);
            if (data.get(i).value != null && data.get(i).value.equals(topicId)) {
                tv_topic_name.setText(data.get(i).label);
            }
        }
        topicDialog = new SingleChoiceDialog<CustomKeyValue>(this, recorders, "请选择相册主题") {
            @Override
            public void onItemSelected(int pos, CustomKeyValue data) {
                topicId = data.Key;
                tv_topic_name.setText(data.Name);
            }
        };
    }

    /**
     * Results come back through pickerLauncher and are handled by the callback built in
     * registerPicker.
     */
    public void openVideoPicker() {
        CommonUtils.resetDownloadSettings();
        PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofVideo(), 2, true, false, false, 1, 1, mediaList, 1001, 3, pickerLauncher, null);
    }

    /**
     * Error path for every request here: reports the exception to the crash reporter, closes the
     * loading dialog and shows a generic error toast.
     */
    public void handleError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        hideLoading();
        showToast(ResourceUtils.getString(R.string.request_error));
    }

    /**
     * Requests a new token for the stored schoolId; the reply goes to handleSessionResponse, and
     * the stored subscription lets the loading dialog cancel it.
     */
    public void refreshSession() {
        subscription = ApiManager.getInstance().getNewToken(SPUtils.getInstance().getString("schoolId")).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::handleSessionResponse, this::handleError);
        showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelSessionRequest(dialog));
    }

    @Override
    public void onDestroy() {
        // Only the request last stored in subscription is cancelled; the level and topic requests
        // are never stored there.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160644);
    }

    /**
     * Sends the edited title, level and topic for albumId together with the stored class and child
     * ids; handleEditResponse handles the reply.
     */
    public void updateVideoInfo() {
        UpdateAlyVideoRequest request = new UpdateAlyVideoRequest();
        request.setId(albumId);
        request.setClassId(SPUtils.getInstance().getString("defaultClassID"));
        request.setLevel(chooseMode);
        request.setTopicId(topicId);
        request.setTitle(edt_title.getText().toString());
        request.setRemark("");
        request.setStudentId(SPUtils.getInstance().getString("defaultBabyID"));
        subscription = ApiManager.getInstance().updateAlyVideo(request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::handleEditResponse, this::handleError);
        showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelEditRequest(dialog));
    }

    public void startVideoCut() {
        // Builds a unique output name from the cache directory and the current milliseconds, e.g.
        // 12345 gives a name ending in "12345_cut_video.mp4".
        cutPath = StorageUtils.getCacheDirPath() + TimeUtils.getNowMills() + "_cut_video.mp4";
        if (StringUtils.isEmpty(UploadRequests.getMediaPath(mediaList.get(0)))) {
            showToast("视频路径错误，请重新选择");
            return;
        }
        // The cut runs off the UI thread; the thread is passed to the loading dialog's cancel
        // action so cancelVideoProcessing can interrupt it.
        Thread videoCutThread = new Thread(this::runVideoCut);
        videoCutThread.start();
        showLoading("视频处理中，请稍等", dialog -> cancelVideoProcessing(videoCutThread, dialog));
    }
}
