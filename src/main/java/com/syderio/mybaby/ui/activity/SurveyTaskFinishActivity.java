/*
 * Runs the screen where a task is completed: the user types text, optionally attaches images or
 * one video, and submits. The toolbar submit action checks the start time and the text, then
 * either calls finishTaskDay directly or, when media is attached, asks the server for upload
 * entries and hands the media and the serialized request to UploadToAliServiceFinishTaskDayNew.
 * With media, the outcome arrives later as MessageEventUploadProgress events on the main thread.
 * Images are compressed on a worker through processImagesTask, and a picked video is transcoded on
 * its own thread that reports through uiHandler. selectedMedia is the shared list that the grid
 * shows and the upload sends; previousMedia lets a cancelled video pick restore it.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.download.UploadToAliServiceFinishTaskDayNew;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.model.request.FinishTaskDayNewRequest;
import com.syderio.mybaby.model.response.CreateUploadFileResponse;
import com.syderio.mybaby.model.response.CreateUploadImageResponse;
import com.syderio.mybaby.model.response.CustomResponse3;
import com.syderio.mybaby.ui.adapter.SelectGridImageAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.KeyboardUtils2;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.util.VideoCompressor;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SurveyTaskFinishActivity extends BaseActivity {


    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SelectGridImageAdapter mediaAdapter;
    /**
     * The list the grid shows and the upload sends; compressed images are appended to it, while a
     * video pick replaces it entirely.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();//多图最终选择集合
    /**
     * Raw picker output for images, read by processImagesTask before compression.
     */
    private ArrayList<LocalMedia> pickedImages = new ArrayList<>();//压缩集合
    /**
     * The selection held before a video pick, put back by cancelVideoProcessing when transcoding
     * is cancelled.
     */
    private ArrayList<LocalMedia> previousMedia = new ArrayList<>();
    private String taskId;
    private String startTime;
    private String taskContent;
    private String taskName;
    /**
     * Output file of transcoding, set by cutVideo and replaced by the path carried in handler
     * message 2225.
     */
    private String cutVideoPath;
    /**
     * The pending network call; every loading-dialog cancel callback unsubscribes it.
     */
    public Subscription subscription;
    /**
     * Set when video processing is cancelled and reset at the start of compressVideo; uiHandler
     * checks it before swapping in the transcoded path.
     */
    private boolean isInterrupt;
    // 回调式选择器 launcher
    private ActivityResultLauncher<Intent> galleryLauncher;   // 选图
    private ActivityResultLauncher<Intent> videoLauncher;    // 选视频

    /**
     * Launchers must be registered before the activity reaches STARTED, which is why initView
     * creates both before anything else.
     */
    private ActivityResultLauncher<Intent> createGalleryLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onImagePicked);
    }

    private ActivityResultLauncher<Intent> createVideoLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onVideoPicked);
    }
    @Override
    public void initView() {
        this.galleryLauncher = createGalleryLauncher();
        this.videoLauncher = createVideoLauncher();
        taskId = getIntent().getStringExtra("taskId");
        taskContent = getIntent().getStringExtra("taskContent");
        taskName = getIntent().getStringExtra("taskName");
        startTime = getIntent().getStringExtra("StartTime");
        // Only when IsMark is 0 does the toolbar get the submit action; for any other value the
        // grid is shown with no submit action.
        if (getIntent().getExtras().getInt("IsMark") == 0) {//完成任务
            setToolbarTitle("完成任务");
            setToolbarSubTitle("提交");
            setToolbarSubTitleClickListener(view -> {
                //1、检查所有填窗
               if (!StringUtils.isEmpty(startTime) && startTime.length() >= 18){
                   Date now = TimeUtils.getNowDate();
                   SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                   Date startDate = com.xuexiang.xutil.data.DateUtils.string2Date(startTime, simpleDateFormat);
                   // Submission is blocked while the current time is still before the parsed start
                   // time.
                   if (now.before(startDate)) {//系统时间在 后一个时间之前
                       showToast("未到开始时间");
                       return;
                   }
               }else{
                   showToast("未到开始时间");
                   return;
               }
                // Text is required even when media is attached.
                if (StringUtils.isEmpty(edt.getText().toString())) {
                    showToast("内容不能为空");
                    return;
                }
                //2、上传
                if (selectedMedia != null && selectedMedia.size() > 0) {
                    //判断视频文件
                    if (!StringUtils.isEmpty(UploadRequests.getMediaPath(selectedMedia.get(0))) && MediaTypeUtils.isVideo(UploadRequests.getMediaPath(selectedMedia.get(0)))) {
                        uploadVideo();
                    } else {
                        uploadImages();
                    }
                } else {//不需要上传文件
                    // With no media, the text is sent at once and the reply is handled by
                    // handleSubmitResponse rather than by the EventBus events.
                    submitTask();
                }

                return;
            });
        }
        // Four-column grid; the spacing decoration is given the same column count.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true, false));
        mediaAdapter = new SelectGridImageAdapter(this, addPhotoListener);
        mediaAdapter.setData(selectedMedia == null ? new ArrayList<>() : selectedMedia);
        // This starting cap is replaced by 9 after images are compressed and by 1 after a video is
        // transcoded.
        mediaAdapter.setMaxSelectNum(999);
        recyclerView.setAdapter(mediaAdapter);
        mediaAdapter.setOnItemClickListener((position, v) -> {
            //预览图片
            previewMedia(position, v);
        });
        //避免重复注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_task_finish;
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Receives the upload service's outcome on the main thread; the success dialog leads to the
     * result page, while the failure toast keeps the screen open for a retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress event) {
        switch (event.getMessageType()) {

            case 30015: //提交资料成功
                hideLoading();
                showOneButtonDialog("提交成功", "确定", false, v1 -> {
                    onSubmitSuccessClick(v1);

                });
                break;
            case 30016: //添加评论失败
                hideLoading();
                showToast("添加评论失败，请重试");
                break;
            default:
                break;
        }
    }

    //不上传文件，直接提交任务内容
    public synchronized void submitTask() {
        subscription = ApiManager.getInstance().finishTaskDay(taskId, SPUtils.getInstance().getString("defaultBabyID"), edt.getText().toString(), "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    handleSubmitResponse(result);
                }, this::handleUploadError);
        showLoading(ResourceUtils.getString(R.string.dlg_loading), this::cancelSubmitRequest);
    }

    private void previewMedia(int position, View v) {
        PictureSelectorUtils.openPreview(SurveyTaskFinishActivity.this,
                position, selectedMedia, false);
    }


    /**
     * Style 0 opens the image picker, allowing 9 minus the current count (for example, 3 selected
     * leaves 6 more); any other style opens the video picker for one item and passes the current
     * selection along.
     */
    public void pickMedia(int style) {

        CommonUtils.resetDownloadSettings();

        if (style == 0) {
            PictureSelectorHelper.getInstance().openGallery2(
                    SelectMimeType.ofImage(),
                    2,
                    true,
                    false,
                    false,
                    9 - selectedMedia.size(),     // 最多再选几张
                    0,
                    new ArrayList<>(),
                    1001,
                    3,
                    galleryLauncher,              // 刚注册的 launcher
                    null
            );
        } else {
            PictureSelectorHelper.getInstance().openGallery2(
                    SelectMimeType.ofVideo(),
                    2,
                    true,
                    false,
                    false,
                    1,
                    1,
                    selectedMedia,
                    1002,
                    3,
                    videoLauncher,              // 刚注册的 launcher
                    null
            );
        }

    }

    /**
     * RESULT_OK is set before finishing so the caller sees success; the result page gets the baby
     * name from SPUtils plus the task name, id and content.
     */
    private void onSubmitSuccessClick(View v) {
        setResult(RESULT_OK);
        startActivity(new Intent(SurveyTaskFinishActivity.this, SurveyTaskFinishResultActivity.class)
                .putExtra("name", SPUtils.getInstance().getString("defaultBabyName"))
                .putExtra("name_task", taskName)
                .putExtra("taskId", taskId)
                .putExtra("taskContent", taskContent));
        finish();
    }

    // 收起键盘后延迟弹出选择框
    private void requestPickPermission() {
        KeyboardUtils2.hideSoftInput(this);
        BaseApp.getMainHandler().postDelayed(this::onAddMediaClick, 100);
    }


    private SelectGridImageAdapter.OnAddPicClickListener addPhotoListener = () -> requestPickPermission();

    /**
     * The first prompt button picks images and the second picks a video.
     */
    private void onAddMediaClick() {
        PictureUtil.getInstance().showMediaChooser(promptDialog, new PromptButtonListener() {
            @Override
            public void onClick(PromptButton item) {
                pickMedia(0);
            }
        }, new PromptButtonListener() {
            @Override
            public void onClick(PromptButton item) {
                pickMedia(1);
            }
        });
    }

    private void cutVideo() {
        // The output name uses the current milliseconds, so each transcode writes a new file in
        // the video directory.
        cutVideoPath = StorageUtils.getVideoDir() + TimeUtils.getNowMills() + "_cut_video.mp4";
        if (StringUtils.isEmpty(UploadRequests.getMediaPath(selectedMedia.get(0)))) {
            showToast("视频路径错误，请重新选择");
            return;
        }
        // Transcoding runs on a plain thread; the loading dialog's cancel restores the old
        // selection and interrupts that thread.
        Thread thread = new Thread(this::compressVideo);
        thread.start();
        showLoading("视频处理中，请稍等", dialog -> cancelVideoProcessing(thread, dialog));
    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that builds the
     * activity. VideoCompressor posts 1002 with a percentage in arg1, 2225 with the new path in
     * obj, 1112 when done, and 2223 or 2224 on failure.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1002: //进度条
                    updateLoadingText(msg.arg1 + "%");
                    break;
                // There is no break here on purpose: after storing the path from obj, the 1112
                // steps apply it.
                case 2225: //裁剪
                    cutVideoPath = (String) msg.obj;
                    // 继续执行 1112 的处理
                case 1112:
                    // A cancelled or closing screen ignores the result, so a restored selection is
                    // not overwritten.
                    if (isDestroyed() || isFinishing() || isInterrupt) {
                        return;
                    }
                    // Path, real path and compress path all point to the transcoded file, so any
                    // later read of the item gets the new file.
                    selectedMedia.get(0).setPath(cutVideoPath);
                    selectedMedia.get(0).setRealPath(cutVideoPath);
                    selectedMedia.get(0).setCompressPath(cutVideoPath);

                    runOnUiThread(() -> {
                        if (mediaAdapter != null) {
                            mediaAdapter.setData(selectedMedia);
                            // Capping the grid at 1 keeps the selection to the single video.
                            mediaAdapter.setMaxSelectNum(1);
                            recyclerView.setAdapter(mediaAdapter);
                        }
                        hideLoading();
                    });
                    break;
                case 2223: //裁剪失败
                    hideLoading();
                    showToast("视频编辑失败：" + msg.arg2);
                    break;
                case 2224: //暂不支持的视频格式
                    hideLoading();
                    showToast("暂不支持的视频格式，开发中，请耐心等待");
                    break;

            }
        }
    };

    private void cancelVideoProcessing(Thread thread, LoadingDialog dialog) {
        isInterrupt = true;
        // The list captured in onVideoPicked becomes current again, so the grid data returns to
        // what it was before the video pick.
        selectedMedia = previousMedia;
        VideoCompressor.cancelCrop();
        thread.interrupt();
    }

    private void compressVideo() {
        // The flag is cleared on the worker thread just before transcoding starts.
        isInterrupt = false;
        VideoCompressor.transcodeVideo(UploadRequests.getMediaPath(selectedMedia.get(0)), cutVideoPath, uiHandler);
    }

    // 图片压缩
    private void onImagePicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            pickedImages = PictureSelector.obtainSelectorList(result.getData());
            showLoading("图片处理中，请稍等", this::cancelImageProcessing);
            ThreadUtils.execute(processImagesTask);// 开始图片处理
        }
    }



    // 停止压缩图片
    private void cancelImageProcessing(LoadingDialog dialog) {
        ThreadUtils.cancel(processImagesTask);
    }


    /**
     * Runs on a worker thread. The success callback appends the compressed images and refreshes
     * the grid on the UI thread. The failure callback closes the loading dialog and shows a
     * message on the UI thread.
     */
    private final Runnable processImagesTask = new Runnable() {
        @Override
        public void run() {
            // Each picked image is compressed toward AppConstants.imageCompressKb, and the outcome
            // comes back through the callback.
            PictureUtil.compressSelected(pickedImages, AppConstants.imageCompressKb, false, new com.netease.image.library.callback.CompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.model.ImageItem> images) {
                    // Compressed images are appended after any already selected, and the grid
                    // refresh is moved to the UI thread.
                    selectedMedia.addAll(PictureUtil.toLocalMedia(images));
                    ThreadUtils.runOnUiThread(() -> refreshAdapter());
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.model.ImageItem> images, String message) {
                    ThreadUtils.runOnUiThread(() -> {
                        hideLoading();
                        showToast("图片处理失败，请重试");
                    });
                }
            });
        }

        private void refreshAdapter() {
            if (mediaAdapter != null) {
                mediaAdapter.setData(selectedMedia);
                // The cap returns to 9 once images are present.
                mediaAdapter.setMaxSelectNum(9);
                recyclerView.setAdapter(mediaAdapter);
            }
            hideLoading();
        }
    };


    // 视频
    private void onVideoPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            previousMedia = selectedMedia;
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());

            if (selectedMedia.size() > 0) {  //处理视频文件
                cutVideo();
            }
        }
    }


    /**
     * Asks the server to create one upload entry per selected image; the reply goes to
     * handleImageUploadResponse.
     */
    public void uploadImages() {

        subscription = ApiManager.getInstance().createUploadImages(selectedMedia.size())//调用创建图片接口
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    handleImageUploadResponse(result);
                }, this::handleUploadError);
        showLoading(ResourceUtils.getString(R.string.dlg_loading), this::cancelImageUpload);
    }


    public void uploadVideo() {
        // Creates a single upload entry named after the first item's file; the reply goes to
        // handleVideoUploadResponse.
        subscription = ApiManager.getInstance().createUploadVideoFile("",
                        StorageUtils.getFileName(UploadRequests.getMediaPath(selectedMedia.get(0))), "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    handleVideoUploadResponse(result);
                }, this::handleUploadError);
        showLoading(ResourceUtils.getString(R.string.dlg_loading), this::cancelVideoUpload);
    }

    /**
     * Shared error path for all three network calls: the throwable is sent to Bugly, the dialog is
     * closed, and a generic message is shown.
     */
    public void handleUploadError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        hideLoading();
        showToast(ResourceUtils.getString(R.string.unknown_error));
    }

    /**
     * On code 200, the single returned entry is wrapped in a list so the service receives the same
     * list shape as for images. The loading dialog stays open until the service's EventBus message
     * arrives.
     */
    private void handleVideoUploadResponse(CreateUploadFileResponse model) {
        switch (model.code) {
            case 200: //上传图片 视频文件 成功
                if (model.data == null) {//异常
                    hideLoading();
                    showToast("视频上传失败，请重试");
                    return;
                }
                FinishTaskDayNewRequest request = new FinishTaskDayNewRequest(taskId, SPUtils.getInstance().getString("defaultBabyID"), edt.getText().toString(), "");
                ArrayList<Object> uploadTargets = new ArrayList<>();
                uploadTargets.add(model.data);
                String jsonData = new Gson().toJson(request);
                //开启服务执行上传任务
                Intent serviceIntent = new Intent(this, UploadToAliServiceFinishTaskDayNew.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectListActivity", selectedMedia);
                bundle.putSerializable("data", uploadTargets);
                bundle.putString("jsonData", jsonData);//将请求数据传递给service
                serviceIntent.putExtras(bundle);
                startService(serviceIntent);//开启新的service
                break;
            // For these codes, the dialog is only closed when the user confirms, inside
            // logoutAndRelogin.
            case 10011:
            case 10010:
                showOneButtonDialog(ResourceUtils.getString(R.string.re_login), "确定", true, v -> {
                    logoutAndRelogin(v);
                });
                break;
            default:
                hideLoading();
                showToast(ErrorMessages.formatErrorMessage(model.code,
                        model.msg == null ? ResourceUtils.getString(R.string.unknown_error) : model.msg));
                break;
        }
    }


    /**
     * Code 200 also requires a non-empty entry list. The service receives the selected media, the
     * server's entries and the request as JSON, while the loading dialog stays open for the
     * EventBus outcome.
     */
    private void handleImageUploadResponse(CreateUploadImageResponse model) {
        switch (model.code) {
            case 200: //上传图片 视频文件 成功
                if (model.data == null || model.data.size() == 0) {//异常
                    hideLoading();
                    showToast("图片上传失败，请重试");
                    return;
                }

                FinishTaskDayNewRequest request = new FinishTaskDayNewRequest(taskId, SPUtils.getInstance().getString("defaultBabyID"), edt.getText().toString(), "");
                String jsonData = new Gson().toJson(request);
                //开启服务执行上传任务
                Intent serviceIntent = new Intent(this, UploadToAliServiceFinishTaskDayNew.class);
                Bundle b = new Bundle();
                b.putSerializable("selectListActivity", selectedMedia);
                b.putSerializable("data", model.data);
                b.putString("jsonData", jsonData);//将请求数据传递给service
                serviceIntent.putExtras(b);
                startService(serviceIntent);//开启新的service
                break;
            case 10011:
            case 10010:
                // Unlike the video path, the loading dialog is closed before the re-login prompt
                // appears.
                hideLoading();
                showOneButtonDialog(ResourceUtils.getString(R.string.re_login), "确定", true, v1 -> reloginOnError(v1));
                break;
            default:
                hideLoading();
                showToast(ErrorMessages.formatErrorMessage(model.code,
                        model.msg == null ? ResourceUtils.getString(R.string.unknown_error) : model.msg));
                break;
        }
    }


    /**
     * Clears the stored session, opens the login screen and closes this one.
     */
    private void reloginOnError(View v) {
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void logoutAndRelogin(View v) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * Stops the pending create-entries call; the dialog cancel does nothing else.
     */
    private void cancelImageUpload(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void cancelVideoUpload(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void cancelSubmitRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * The dialog is hidden before the code is checked, so every branch starts with it closed.
     */
    private void handleSubmitResponse(CustomResponse3 model) {
        int code = model.code;
        hideLoading();
        switch (code) {
            case 200:
                showOneButtonDialog("提交成功", "确定", false, v -> {
                    openResultPage(v);
                });
                break;
            case 10011:
            case 10010:
                // These codes clear the session and close the screen without opening the login
                // screen.
                showOneButtonDialog(ResourceUtils.getString(R.string.re_login), "确定", true, v -> exitAppAndFinish(v));
                break;
            case 10020:
                // A password change leads to the login screen after the session is cleared.
                showOneButtonDialog(ResourceUtils.getString(R.string.password_change), "确定", true, v -> logoutToLogin(v));
                break;
            default:
                showToast(ErrorMessages.formatErrorMessage(model.code, model.msg == null ?
                        ResourceUtils.getString(R.string.unknown_error) : model.msg));
                break;
        }
    }

    private void logoutToLogin(View v) {
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void exitAppAndFinish(View v) {
        BaseApp.clearUserSession();
        finish();
    }

    private void openResultPage(View v) {
        setResult(RESULT_OK);
        startActivity(new Intent(this, SurveyTaskFinishResultActivity.class)
                .putExtra("name", SPUtils.getInstance().getString("defaultBabyName"))
                .putExtra("name_task", taskName)
                .putExtra("taskId", taskId)
                .putExtra("taskContent", taskContent));
        finish();
    }

}
