/*
 * Shows a survey task's answers and lets the user post a comment with optional text plus one image
 * or one video. initView reads an optional list of mark days from the intent; when it holds
 * entries, showReply builds a toolbar picker whose choice loads that mark's detail through the
 * presenter. Picked images go through a background compression runnable, and picked videos go
 * through a transcode thread that reports back on mediaHandler. Both paths fill selectedMedia,
 * which either submit view passes to the presenter and which a main-thread EventBus event clears
 * after a successful post.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.picker.SinglePicker;

import butterknife.BindView;

import com.google.gson.Gson;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.EditableListViews;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.model.bean.SurveyTaskState;
import com.syderio.mybaby.model.bean.TaskComment;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.SurveyTaskPresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.util.VideoCompressor;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyTaskCompleteDetail1MainActivity extends BaseActivity<EditableListViews, SurveyTaskPresenter> implements EditableListViews {
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edt_add_comment)
    EditText edt_add_comment;
    @BindView(R.id.iv_video)
    AppCompatImageView iv_video;
    @BindView(R.id.iv_picture)
    AppCompatImageView iv_picture;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.iv_media)
    ImageView iv_media;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    @BindView(R.id.ll_frame)
    LinearLayout ll_frame;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.tv_submit_t)
    TextView tv_submit_t;
    @BindView(R.id.rl_add_comment)
    RelativeLayout rl_add_comment;
    @BindView(R.id.rl_reply)
    RelativeLayout rl_reply;

    /**
     * Both launchers are registered in initView and handed to the gallery helper in openPicker;
     * their results arrive in onImagePicked or onVideoPicked.
     */
    private ActivityResultLauncher<Intent> imagePickLauncher;
    private ActivityResultLauncher<Intent> videoPickLauncher;
    /**
     * Output file for the video transcode, set by startVideoCut before the thread starts and also
     * written and read by mediaHandler.
     */
    private String cutVideoPath;
    /**
     * Filled from the intent's "Marks" extra; null or empty means no reply picker is built and
     * loadData cannot fall back to the first mark.
     */
    private ArrayList<SurveyTaskState.MarkDay> markDays;
    private ArrayList<CustomKeyValue> comments = new ArrayList<>();
    private SinglePicker<CustomKeyValue> optionPicker;
    /**
     * Media submitted with the comment; the preview and delete icons reflect its first item, and
     * most paths replace the list rather than edit it.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Raw images from the last image pick, read by compressRunnable off the UI thread.
     */
    private ArrayList<LocalMedia> pickedMedia = new ArrayList<>();
    /**
     * Selection saved just before a video pick so cancelVideoTask can put it back.
     */
    private ArrayList<LocalMedia> previousMedia = new ArrayList<>();
    /**
     * Set by cancelVideoTask so transcode results that still arrive in mediaHandler are ignored;
     * reset at the start of each compressVideo.
     */
    private boolean isCancelled = false;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_answer_main;
    }

    /**
     * 回复人的问答详情，选择器
     */
    public void showReply(ArrayList<SurveyTaskState.MarkDay> markDays,String babyName) {
        setTitle(babyName + "的答案");
        setRightIcon(R.drawable.survey_task_complete_detail1_main_res);
        setRightIcon(R.drawable.survey_task_complete_detail1_main_res, 40, 30);
        // The toolbar icon opens or closes the picker built on the next line.
        setToolbarRightAction(true, v -> togglePicker(v));
        initPicker(markDays);
        rl_reply.setVisibility(View.VISIBLE);
    }

    @Override
    protected SurveyTaskPresenter createPresenter() {

        return new SurveyTaskPresenter(this);
    }

    @Override
    public EditText getEditText() {

        return edt_add_comment;
    }

    @Override
    public ImageView getImageView1() {

        return iv_media;
    }

    @Override
    public void bindListeners() {
        iv_delete.setOnClickListener(this::onDeleteClick);
        iv_picture.setOnClickListener(this::onPictureClick);
        iv_video.setOnClickListener(this::onVideoClick);
        tv_submit_t.setOnClickListener(this::onSubmitTextClick);
        tv_submit.setOnClickListener(this::onSubmitButtonClick);
        iv_media.setOnClickListener(this::onMediaClick);
        edt_add_comment.getViewTreeObserver().addOnGlobalLayoutListener(this::onKeyboardVisibilityChanged);
    }

    @Override
    public void loadData() {
        // Sources are tried in order: JSON extras, then an "id" intent extra, then the first mark
        // day, else the empty view.
        if (!StringUtils.isEmpty(mExtraJson)) {
            try {
                JSONObject jsonObject = new JSONObject(mExtraJson);
                String surveyId = jsonObject.getString("id");
                String StudentId = SPUtils.getInstance().getString("defaultBabyID");
                // Without "studentid" in the JSON, the saved default baby ID is used; a
                // JSONException, such as a missing "id", stops loading without changing any view.
                if (jsonObject.has("studentid")) {
                    StudentId = jsonObject.getString("studentid");
                }
                presenter.loadSurveyTask(surveyId,StudentId);
            } catch (JSONException e) {
            }
        } else if (getIntent() != null && getIntent().hasExtra("id")) {
            String id = getIntent().getStringExtra("id");
            // studentid may be null here when the intent carries only "id".
            String studentid = getIntent().getStringExtra("studentid");
            presenter.loadSurveyTask(id,studentid);
        } else if (markDays != null && markDays.size() != 0) {
            //已经拿到markId
            presenter.loadMarkDetail(markDays.get(0).MarkId);
        }  else{
            //如果传进来考试记录啥的都没有，就直接显示空的
            recyclerView.setVisibility(View.GONE);
            ll_null.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void initView() {
        setTitle(SPUtils.getInstance().getString("defaultBabyName") + "的答案");
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The cast is unchecked: a "Marks" extra that is not an ArrayList throws
            // ClassCastException here.
            markDays = (ArrayList<SurveyTaskState.MarkDay>) getIntent().getExtras().getSerializable("Marks");
        }
        if (markDays != null && markDays.size()>0){
            showReply(markDays,SPUtils.getInstance().getString("defaultBabyName"));
        }else {
            rl_reply.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // EventBus throws on a second register of the same subscriber, hence the guard; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {EventBus.getDefault().register(this);}
        // AndroidX requires launcher registration before the activity is started, so these calls
        // must stay in a creation-time path.
        imagePickLauncher = createImageLauncher();
        videoPickLauncher = createVideoLauncher();
    }

    private ActivityResultLauncher<Intent> createImageLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onImagePicked
        );
    }
    private ActivityResultLauncher<Intent> createVideoLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onVideoPicked
        );
    }

    @Override
    public ImageView getImageView2() {
        return iv_delete;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Type 0 opens the image gallery with imagePickLauncher and any other value opens the video
     * gallery with videoPickLauncher. Each call starts from an empty preselection list, so earlier
     * picks are not shown as selected.
     */
    public void openPicker(int type) {
        CommonUtils.resetDownloadSettings();
        if (type == 0) {
            PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofImage(), 2, true,
                    false,false,1, 0,new ArrayList<>(), 1001, 0x3, imagePickLauncher, null);
        } else {
            PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofVideo(), 2, true,
                    false,false,1, 1,new ArrayList<>(), 1001, 0x3, videoPickLauncher, null);
        }
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_null;
    }

    /**
     * Builds one option per mark day, keyed by MarkId and labelled with its 1-based index and
     * date. A MarkDate longer than 9 characters is cut to its first 10, while shorter or empty
     * ones are used as they are.
     */
    private void initPicker(ArrayList<SurveyTaskState.MarkDay> markDays) {
        comments = new ArrayList<>();
        for (int i = 0; i < markDays.size(); i++) {
            CustomKeyValue comment = new CustomKeyValue();
            comment.Key = markDays.get(i).MarkId;
            String t = markDays.get(i).MarkDate;
            if (!StringUtils.isEmpty(markDays.get(i).MarkDate) && markDays.get(i).MarkDate.length()>9) {
                t = markDays.get(i).MarkDate.substring(0, 10);
            }
            int j = i + 1;
            comment.Name = "第" + j + "次 " + t;
            comments.add(comment);
        }
        optionPicker = new SinglePicker<>(this, comments);
        optionPicker.setSubmitTextColor(Color.parseColor("#FFFF6F61"));
        optionPicker.setOnItemPickListener(this::onPickItem);
    }

    private void onImagePicked(final ActivityResult result) {
        // Only RESULT_OK is handled, so backing out of the gallery keeps the current selection.
        if (result.getResultCode() == RESULT_OK) {
            Intent intent = result.getData();
            pickedMedia = PictureSelector.obtainSelectorList(intent);
            // A new image replaces a previously chosen video, and the compress callback also
            // replaces any earlier image with the new one.
            if (selectedMedia.size() > 0 && MediaTypeUtils.isVideo(UploadRequests.getMediaPath(selectedMedia.get(0)))) selectedMedia.clear();
            // Compression runs on a worker via ThreadUtils, and the loading dialog's cancel
            // callback cancels that same runnable.
            if (pickedMedia.size() > 0) {
                showLoading("图片处理中，请稍等", this::cancelImageTask);
                ThreadUtils.execute(compressRunnable);
            }
        }
    }

    private void cancelImageTask(LoadingDialog dialog) {
        ThreadUtils.cancel(compressRunnable);
    }
    /**
     * Compresses pickedMedia to AppConstants.imageCompressKb. On success it replaces selectedMedia
     * with the compressed images, then posts the preview update to the UI thread.
     */
    private final Runnable compressRunnable = new Runnable() {
        @Override public void run() {
            PictureUtil.compressSelected(pickedMedia, AppConstants.imageCompressKb,false, new com.netease.image.library.callback.CompressCallback() {
                @Override public void onSuccess(ArrayList<com.netease.image.library.model.ImageItem> images) {
                    selectedMedia = new ArrayList<>(PictureUtil.toLocalMedia(images));
                    ThreadUtils.runOnUiThread(this::handleCompressDone);
                }
                // A failed compression only hides the loading dialog.
                @Override public void onFailure(ArrayList<com.netease.image.library.model.ImageItem> fail, String reason) {
                    ThreadUtils.runOnUiThread(SurveyTaskCompleteDetail1MainActivity.this::hideLoading);
                }
                // If compression returned no images, no preview is shown and only the dialog is
                // hidden.
                private void handleCompressDone(){
                    if (selectedMedia.size() > 0){
                        iv_media.setVisibility(View.VISIBLE);iv_delete.setVisibility(View.VISIBLE);
                        GlideUtils.getInstance().loadImageWithOptions(SurveyTaskCompleteDetail1MainActivity.this,new File(UploadRequests.getMediaPath(selectedMedia.get(0))),2, 0,iv_media,R.drawable.medicine_feed_apply_res);
                    }
                    hideLoading();
                }
            });
        }
    };

    private void onVideoPicked(final ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent intent = result.getData();
            // Keeps a reference to the old selection before overwriting it, so a cancelled
            // transcode can restore it.
            previousMedia = selectedMedia;
            selectedMedia = PictureSelector.obtainSelectorList(intent);
            if (selectedMedia.size() > 0) {startVideoCut();}
        }
    }
    /**
     * Assigning a new list instead of clearing the old one leaves the list held by previousMedia
     * intact.
     */
    private void onDeleteClick(View v) {
        iv_media.setVisibility(View.GONE);iv_delete.setVisibility(View.GONE);
        selectedMedia = new ArrayList<>();
    }
    private void onPictureClick(View v) {openPicker(0);}
    private void onVideoClick(View v) {openPicker(1);}
    /**
     * Hides the keyboard first; the text and selection stay until the success event resets them.
     */
    private void onSubmitTextClick(View v) {KeyboardUtils.hideSoftInput(this);presenter.publishComment(edt_add_comment.getText().toString(),selectedMedia);}
    private void onSubmitButtonClick(View v) {KeyboardUtils.hideSoftInput(this);presenter.publishComment(edt_add_comment.getText().toString(),selectedMedia);}
    /**
     * Preview opens at index 0 over the whole selection, and only when something is selected.
     */
    private void onMediaClick(View v) {if (selectedMedia != null && selectedMedia.size() > 0){PictureSelectorUtils.openPreview(this, 0, selectedMedia, false);}}
    /**
     * Treats the keyboard as shown when the strip below the visible frame exceeds a third of the
     * root height. For example, a root of 1920 px with a visible bottom of 1100 gives 820 > 640,
     * so the expanded submit bar and frame show while the inline submit and divider hide.
     */
    private void onKeyboardVisibilityChanged() {
        // 获取当前布局的可视区域
        Rect visibleRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int keypadHeight = screenHeight - visibleRect.bottom;
        boolean isKeyboardVisible = keypadHeight > screenHeight / 3;
        if(isKeyboardVisible){
            rl_add_comment.setBackgroundResource(R.drawable.shape_fffff7f1_r2_0);
            view_line.setVisibility(View.GONE);tv_submit.setVisibility(View.GONE);
            ll_submit.setVisibility(View.VISIBLE);ll_frame.setVisibility(View.VISIBLE);
        }else{
            rl_add_comment.setBackgroundResource(R.drawable.shape_white_r2);
            view_line.setVisibility(View.VISIBLE);tv_submit.setVisibility(View.VISIBLE);
            ll_submit.setVisibility(View.GONE);ll_frame.setVisibility(View.GONE);


        }
    }


    /**
     * optionPicker stays null unless showReply ran, and then the toolbar action does nothing.
     */
    private void togglePicker(View v) {
        if (optionPicker != null && optionPicker.isShowing()) {optionPicker.dismiss();}
        else if (optionPicker != null) {optionPicker.show();}
    }



    /**
     * The key is the MarkId that initPicker stored on the option.
     */
    private void onPickItem(final int id, final CustomKeyValue comment) {
        presenter.loadMarkDetail(comment.Key);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach this activity.
        if (EventBus.getDefault().isRegistered(this)) {EventBus.getDefault().unregister(this);}
        super.onDestroy();
    }

    /**
     * For type 30002, a description that parses as a TaskComment is added through the presenter.
     * Every 30002 event then shows the toast and resets the input, preview and selection. Type
     * 30003 only shows a failure toast, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress event) {
        int messageType = event.getMessageType();
        if(messageType == 30002){//发布评论
            String ext = event.getUploadFileInfo().getVodInfo().getDesc();
            if(StringUtils.isEmpty(ext) || !CommonUtils.isValidJson(ext)){

            }else {
                TaskComment taskComment = new Gson().fromJson(ext, TaskComment.class);
                presenter.addComment(taskComment);
            }
            showToast("评论成功");
            edt_add_comment.setText("");iv_delete.setVisibility(View.GONE);iv_media.setVisibility(View.GONE);
            selectedMedia = new ArrayList<>();
        }else if(messageType == 30003){
            showToast("添加评论失败，请重试");
        }

    }

    /**
     * VideoCompressor is handed this handler in compressVideo. The no-argument Handler binds to
     * the Looper of the thread constructing it, here the activity's, so handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mediaHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // arg1 is shown as a percentage in the loading dialog.
                case 1002:int progress = msg.arg1;
                    updateLoadingText(progress + "%");
                    break;
                case 2223:
                    hideLoading();
                    // arg2 is appended to the failure toast.
                    showToast("视频编辑失败：" + msg.arg2);
                    break;
                case 2225:{
                    // The output path from obj is stored even when the result is then skipped
                    // because the activity is closing or the user cancelled.
                    cutVideoPath = (String) msg.obj;if(isDestroyed() || isFinishing() || isCancelled){break;}
                    // Path, real path and compress path of the first item all point at the
                    // transcoded file, so later uploads use it.
                    selectedMedia.get(0).setPath(cutVideoPath);selectedMedia.get(0).setRealPath(cutVideoPath);selectedMedia.get(0).setCompressPath(cutVideoPath);
                    runOnUiThread(() -> {
                        iv_media.setVisibility(View.VISIBLE);iv_delete.setVisibility(View.VISIBLE);
                        GlideUtils.getInstance().loadImageWithOptions(SurveyTaskCompleteDetail1MainActivity.this,new File(UploadRequests.getMediaPath(selectedMedia.get(0))),2, 0,iv_media,R.drawable.medicine_feed_apply_res);
                        hideLoading();
                    });
                    break;
                }
                // Same handling as the previous case, but it uses the path already held in
                // cutVideoPath instead of one from the message.
                case 1112:if(isDestroyed() || isFinishing() || isCancelled){break;}
                    selectedMedia.get(0).setPath(cutVideoPath);selectedMedia.get(0).setRealPath(cutVideoPath);selectedMedia.get(0).setCompressPath(cutVideoPath);
                    runOnUiThread(() -> {
                        iv_media.setVisibility(View.VISIBLE);iv_delete.setVisibility(View.VISIBLE);
                        GlideUtils.getInstance().loadImageWithOptions(SurveyTaskCompleteDetail1MainActivity.this,new File(UploadRequests.getMediaPath(selectedMedia.get(0))),2, 0,iv_media,R.drawable.medicine_feed_apply_res);
                        hideLoading();
                    });
                    break;
                case 2224: hideLoading();
                    showToast("暂不支持的视频格式，开发中，请耐心等待"); break;
                default: break;
            }
        }
    };

    //视频剪切
    private void compressVideo() {
        // Resetting here stops a cancel from an earlier video from suppressing this run's result.
        isCancelled = false;
        // Runs on editThread, reading the source from the first selected item and writing to
        // cutVideoPath.
        VideoCompressor.transcodeVideo(UploadRequests.getMediaPath(selectedMedia.get(0)), cutVideoPath, mediaHandler);
    }

    public void startVideoCut() {
        // Naming the file after the current millisecond time gives each cut its own file in the
        // video directory.
        cutVideoPath = StorageUtils.getVideoDir() + TimeUtils.getNowMills() + "_cut_video.mp4";
        // An empty source path shows a toast and returns before any thread starts, leaving the new
        // selection in place.
        if (StringUtils.isEmpty(UploadRequests.getMediaPath(selectedMedia.get(0)))) {
            showToast("视频路径错误，请重新选择");
            return;
        }
        // The thread is created before the dialog so the dialog's cancel callback can interrupt
        // it.
        Thread editThread = new Thread(this::compressVideo);
        editThread.start();
        showLoading("视频处理中，请稍等", loadingDialog -> cancelVideoTask(editThread, loadingDialog));

    }
    private void cancelVideoTask(Thread thread, LoadingDialog dialog) {
        // Set first so any success still arriving in mediaHandler is ignored; then the pre-pick
        // selection is restored and the transcode is stopped.
        isCancelled = true;
        selectedMedia = previousMedia;
        VideoCompressor.cancelCrop();
        thread.interrupt();
    }


}
