/*
 * Shows the answers to a survey task and lets the user post a comment with one optional picture or
 * video. Data loading goes through SurveyCommentPresenter, which reaches the list, frame, edit
 * text and image views through the EditableFrameViews getters. Picked media flows into the images
 * list. Pictures are compressed by a ThreadUtils background task, and videos are transcoded on a
 * new thread that reports back through mhandle. Either path ends by showing the first item in
 * iv_media. On submit the presenter receives the text and images, and the upload outcome comes
 * back as an EventBus event that resets the input.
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
import android.widget.FrameLayout;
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
import com.syderio.mybaby.contract.EditableFrameViews;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.model.bean.SurveyTaskState;
import com.syderio.mybaby.model.bean.TaskComment;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.SurveyCommentPresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.MediaTypeUtils;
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

public class SurveyTaskCompleteDetail2MainActivity extends BaseActivity<EditableFrameViews, SurveyCommentPresenter> implements EditableFrameViews {

    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edt_add_comment)
    EditText edt_add_comment;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_submit_t)
    TextView tv_submit_t;
    @BindView(R.id.rl_add_comment)
    RelativeLayout rl_add_comment;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.iv_media)
    ImageView iv_media;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    @BindView(R.id.iv_picture)
    AppCompatImageView iv_picture;
    @BindView(R.id.iv_video)
    AppCompatImageView iv_video;
    @BindView(R.id.ll_frame)
    LinearLayout ll_frame;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.frame_data)
    FrameLayout frame_data;
    @BindView(R.id.rl_reply)
    RelativeLayout rl_reply;

    /**
     * Picker rows built from marks, one per mark, with Key holding the MarkId later passed to
     * loadMarkDetail.
     */
    private ArrayList<CustomKeyValue> pickerItems;
    private SinglePicker<CustomKeyValue> picker;
    /**
     * Mark days read from the "Marks" intent extra. When the extra is absent this stays null,
     * which hides the reply bar and leaves no picker.
     */
    private ArrayList<SurveyTaskState.MarkDay> marks;
    /**
     * Media attached to the pending comment. Only index 0 is previewed, and the list is replaced
     * wholesale by each new pick, cleared on delete and reset after a successful post.
     */
    private ArrayList<LocalMedia> images = new ArrayList<>();
    /**
     * Snapshot of images taken just before a video pick, put back if the user cancels the
     * transcode.
     */
    private ArrayList<LocalMedia> previousImages = new ArrayList<>();
    /**
     * Raw selector result passed from onPictureResult to compressTask through this shared field.
     */
    private ArrayList<LocalMedia> mmResidentList = new ArrayList<>();

    /**
     * Output file of the current transcode, set in startVideoCut and written into images[0] when
     * mhandle reports completion.
     */
    private String cutVideoPath;
    /**
     * Set by cancelVideoCut so a late completion message from the transcoder is ignored; cleared
     * at the start of each transcode.
     */
    private boolean cancel = false;

    /**
     * Created in initViews and handed to the gallery by launchSelector, so results come back to
     * onPictureResult or onVideoResult.
     */
    private ActivityResultLauncher<Intent> av_picture, av_video;
    private ActivityResultLauncher<Intent> createPictureLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onPictureResult);
    }

    private ActivityResultLauncher<Intent> createVideoLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onVideoResult);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_task_complete_detail2_main;
    }

    /**
     * Builds one picker row per mark. A date longer than nine characters is cut to its first ten,
     * so a 19-character timestamp keeps only its leading ten characters, while shorter or empty
     * values are used as they are. Each label is a 1-based ordinal plus that date, so the third
     * mark carries 3 in its prefix.
     */
    private void initPicker(ArrayList<SurveyTaskState.MarkDay> marks) {
        pickerItems = new ArrayList<>();
        for (int i = 0; i < marks.size(); i++) {
            CustomKeyValue item = new CustomKeyValue();
            item.Key = marks.get(i).MarkId;
            String MarkDate = marks.get(i).MarkDate;
            if (!StringUtils.isEmpty(marks.get(i).MarkDate)
                    && marks.get(i).MarkDate.length() > 9) {
                MarkDate = marks.get(i).MarkDate.substring(0, 10);
            }
            item.Name = "第" + (i + 1) + "次 " + MarkDate;
            pickerItems.add(item);
        }
        picker = new SinglePicker<>(this, pickerItems);
        picker.setTextColor(Color.parseColor("#FFFF6F61"));
        // Picking a row reloads the detail for that row's MarkId through selectMark.
        picker.setOnItemPickListener(this::selectMark);
    }

    /**
     * Titles the toolbar with the given name, turns the right icon into the picker toggle and
     * shows the reply bar. initPicker must run here, or togglePicker has nothing to show.
     */
    public void showAnswers(ArrayList<SurveyTaskState.MarkDay> marks, String name) {
        setToolbarTitle(name + "的答案");
        setRightIcon(R.drawable.survey_task_complete_detail1_main_res);
        // The second call sets the same icon again with explicit size values.
        setRightIcon(R.drawable.survey_task_complete_detail1_main_res, 40, 30);
        setToolbarRightAction(true, this::togglePicker);

        initPicker(marks);

        rl_reply.setVisibility(View.VISIBLE);
    }

    @Override
    protected SurveyCommentPresenter createPresenter() {
        return new SurveyCommentPresenter(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public FrameLayout getFrameLayout() {
        return frame_data;
    }

    @Override
    public EditText getEditText() {
        return edt_add_comment;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_null;
    }

    @Override
    public ImageView getImageView1() {
        return iv_media;
    }

    @Override
    public ImageView getImageView2() {
        return iv_delete;
    }

    /**
     * Picks the task source in order: the JSON extra, then plain intent extras, then the first
     * mark. A JSON string without "id" throws inside getString, and the load is then silently
     * skipped.
     */
    @Override
    public void loadData() {
        if (!StringUtils.isEmpty(mExtraJson)) {
            try {
                JSONObject json = new JSONObject(mExtraJson);
                String taskid = json.getString("id");

                // The stored default id is used unless the JSON names a student.
                String studentid = SPUtils.getInstance().getString("defaultBabyID");
                if (json.has("studentid")) {
                    studentid = json.getString("studentid");
                }
                presenter.loadSurveyTask(taskid, studentid);
            } catch (JSONException ignored) {
            }
        } else {
            // This branch runs only when the intent carries an "id" extra, which is passed to
            // loadSurveyTask together with the "studentid" extra.
            if (getIntent() != null && getIntent().hasExtra("id")) {
                String taskid = getIntent().getStringExtra("id");
                String studentid = getIntent().getStringExtra("studentid");
                presenter.loadSurveyTask(taskid, studentid);
            } else if (marks != null && marks.size() != 0) {
                ll_null.setVisibility(View.GONE);
                frame_data.setVisibility(View.VISIBLE);
                presenter.loadMarkDetail(marks.get(0).MarkId,
                        SPUtils.getInstance().getString("defaultBabyName"));
            } else {
                ll_null.setVisibility(View.VISIBLE);
                frame_data.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindListeners() {
        iv_delete.setOnClickListener(this::clearPicture);
        iv_picture.setOnClickListener(this::pickImage);
        iv_video.setOnClickListener(this::pickVideo);
        tv_submit_t.setOnClickListener(this::submitComment);
        tv_submit.setOnClickListener(this::sendComment);
        iv_media.setOnClickListener(this::previewMedia);

        // This runs on every layout pass, which is how the input bar switches between its
        // collapsed and expanded forms.
        edt_add_comment.getViewTreeObserver().addOnGlobalLayoutListener(this::onKeyboardVisibilityChanged);

        // Tapping the expanded overlay only closes the keyboard, and the next layout pass then
        // collapses the bar.
        ll_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (KeyboardUtils.isSoftInputVisible(SurveyTaskCompleteDetail2MainActivity.this)) {
                    KeyboardUtils.hideSoftInput(v);
                }
            }
        });
    }

    @Override
    public void initViews() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The cast is unchecked: the extra is expected to be a serialized ArrayList of
            // MarkDay.
            marks = (ArrayList<SurveyTaskState.MarkDay>) getIntent().getExtras().getSerializable("Marks");
        }
        setToolbarTitle(SPUtils.getInstance().getString("defaultBabyName") + "的答案");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        if (marks != null && marks.size() > 0) {
            showAnswers(marks, SPUtils.getInstance().getString("defaultBabyName"));

        } else {
            rl_reply.setVisibility(View.GONE);
        }

        // The guard stops a repeated call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // registerForActivityResult must be called before the activity is started, so these
        // launchers cannot be created later from a click.
        av_picture = createPictureLauncher();
        av_video = createVideoLauncher();
    }

    private void onPictureResult(ActivityResult result) {
        // Only RESULT_OK goes on. A cancelled pick leaves the current attachment untouched.
        if (result.getResultCode() == RESULT_OK) {
            mmResidentList = PictureSelector.obtainSelectorList(result.getData());

            // A picked video and new images never mix: any earlier video at index 0 is dropped
            // before the compressed picture is added.
            if (images.size() > 0 && MediaTypeUtils.isVideo(UploadRequests.getMediaPath(images.get(0)))) {
                images.clear();
            }

            // Compression runs off the main thread, and cancelling the loading dialog passes
            // compressTask to ThreadUtils.cancel.
            if (mmResidentList.size() > 0) {
                showLoading("图片处理中，请稍等", this::cancelPictureProcessing);
                ThreadUtils.execute(compressTask);
            }
        }
    }

    /**
     * Kept as a single field so the same instance can be handed to ThreadUtils.cancel. The
     * compress callbacks post every view update back with runOnUiThread.
     */
    private final Runnable compressTask = new Runnable() {
        @Override
        public void run() {
            PictureUtil.compressSelected(
                    mmResidentList,
                    AppConstants.imageCompressKb,
                    false,
                    new com.netease.image.library.callback.CompressCallback() {
                        @Override
                        public void onSuccess(ArrayList<com.netease.image.library.model.ImageItem> img_list) {
                            // Replaces rather than appends, so a new pick takes the place of the
                            // earlier image.
                            images = new ArrayList<>(PictureUtil.toLocalMedia(img_list));
                            ThreadUtils.runOnUiThread(() -> refreshMediaPreview());
                        }

                        @Override
                        public void onFailure(ArrayList<com.netease.image.library.model.ImageItem> img_list, String msg) {
                            ThreadUtils.runOnUiThread(() -> {
                                hideLoading();
                                showToast("图片处理失败，请重试");
                            });
                        }
                    }
            );
        }

        // Shows the first image as a thumbnail and always closes the loading dialog, even when
        // compression produced no images.
        private void refreshMediaPreview() {
            if (images.size() > 0) {
                iv_media.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().loadImageWithOptions(
                        SurveyTaskCompleteDetail2MainActivity.this,
                        new File(UploadRequests.getMediaPath(images.get(0))),
                        2,
                        0,
                        iv_media,
                        R.drawable.medicine_feed_apply_res
                );
            }
            hideLoading();
        }
    };

    private void cancelPictureProcessing(LoadingDialog d) {
        ThreadUtils.cancel(compressTask);
    }

    /**
     * Keeps the current list so cancelVideoCut can restore it, then starts the transcode for the
     * newly picked video.
     */
    private void onVideoResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            previousImages = images;
            images = PictureSelector.obtainSelectorList(result.getData());

            if (images.size() > 0) {
                startVideoCut();
            }
        }
    }

    /**
     * Hides the preview and drops the attachment. Assigning a new list leaves the old list object,
     * which previousImages may still refer to, unchanged.
     */
    private void clearPicture(View v) {
        iv_media.setVisibility(View.GONE);
        iv_delete.setVisibility(View.GONE);
        images = new ArrayList<>();
    }

    private void pickImage(View v) {
        launchSelector(0);
    }

    private void pickVideo(View v) {
        launchSelector(1);
    }

    /**
     * Hides the keyboard, then hands the current text and attachment to the presenter. The input
     * is cleared only when the success event arrives.
     */
    private void submitComment(View v) {
        KeyboardUtils.hideSoftInput(this);
        presenter.submitComment(edt_add_comment.getText().toString(), images);
    }

    private void sendComment(View v) {
        KeyboardUtils.hideSoftInput(this);
        presenter.submitComment(edt_add_comment.getText().toString(), images);
    }

    /**
     * Opens a preview at the first item, and does nothing when there is no attachment.
     */
    private void previewMedia(View v) {
        if (images != null && images.size() > 0) {
            PictureSelectorUtils.openPreview(
                    SurveyTaskCompleteDetail2MainActivity.this,
                    0,
                    images,
                    false);
        }
    }

    /**
     * Treats the keyboard as shown when the area below the visible frame is more than a third of
     * the root height. For a 2400-pixel root with a visible bottom of 1500, the difference is 900,
     * which is above 800, so the expanded bar with ll_submit and the overlay is shown.
     */
    private void onKeyboardVisibilityChanged() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        boolean isKeyboardShown = heightDiff > getWindow().getDecorView().getRootView().getHeight() / 3;
        if (isKeyboardShown) {
            rl_add_comment.setBackgroundResource(R.drawable.survey_task_complete_detail2_main_bg_2);
            view_line.setVisibility(View.GONE);
            tv_submit.setVisibility(View.GONE);
            ll_submit.setVisibility(View.VISIBLE);
            ll_frame.setVisibility(View.VISIBLE);
        } else {
            rl_add_comment.setBackgroundResource(R.drawable.survey_task_complete_detail2_main_bg);
            view_line.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.VISIBLE);
            ll_submit.setVisibility(View.GONE);
            ll_frame.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no picker was built, as when the screen opened without marks.
     */
    private void togglePicker(View view) {
        if (picker != null && picker.isShowing()) {
            picker.dismiss();
        } else if (picker != null) {
            picker.show();
        }
    }

    /**
     * Loads the detail of the chosen mark by its Key, together with the stored default baby name.
     */
    private void selectMark(int index, final CustomKeyValue item) {
        presenter.loadMarkDetail(item.Key, SPUtils.getInstance().getString("defaultBabyName"));
    }

    /**
     * Receives the transcoder's messages, since compressVideo passes it to transcodeVideo, and
     * dispatches on what.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandle = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 2225:
                    // the message carries the output path; then handled like a finished cut
                    cutVideoPath = (String) msg.obj;
                case 1112: {
                    // A result that arrives after the activity is closing, or after the user
                    // cancelled, is dropped, leaving images as cancelVideoCut restored them.
                    if (isDestroyed() || isFinishing() || cancel) return;
                    // The path, real path and compress path of the first item all point at the
                    // transcoded file, so later preview and upload read that file.
                    images.get(0).setPath(cutVideoPath);
                    images.get(0).setRealPath(cutVideoPath);
                    images.get(0).setCompressPath(cutVideoPath);

                    runOnUiThread(() -> {
                        iv_media.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.VISIBLE);
                        GlideUtils.getInstance().loadImageWithOptions(
                                SurveyTaskCompleteDetail2MainActivity.this,
                                new File(UploadRequests.getMediaPath(images.get(0))),
                                2,
                                0,
                                iv_media,
                                R.drawable.medicine_feed_apply_res
                        );
                        hideLoading();
                    });
                    break;
                }
                case 1002: {
                    // arg1 is shown in the loading dialog as a percentage.
                    int progress = msg.arg1;
                    updateLoadingText(progress + "%");

                    break;
                }
                case 2223: {
                    hideLoading();

                    // arg2 is appended to the failure message.
                    showToast("视频编辑失败：" + msg.arg2);
                    break;
                }
                case 2224: {
                    hideLoading();
                    showToast("暂不支持的视频格式，开发中，请耐心等待");

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Type 0 opens an image-only gallery with nothing preselected. Any other value opens a video
     * gallery preselected with the current images.
     */
    public void launchSelector(int type) {
        CommonUtils.resetDownloadSettings();
        if (type == 0) {
            PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofImage(), 2, true, false, false, 1, 0, new ArrayList<>(), 1001, 3, av_picture, null);
        } else {
            PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofVideo(), 2, true, false, false, 1, 1, images, 1001, 3, av_video, null);
        }
    }

    /**
     * The output name uses the current time in milliseconds, so each run writes a new file. An
     * empty source path stops here, before any thread or dialog is created.
     */
    public void startVideoCut() {
        cutVideoPath = StorageUtils.getVideoDir() + TimeUtils.getNowMills() + "_cut_video.mp4";
        if (StringUtils.isEmpty(UploadRequests.getMediaPath(images.get(0)))) {
            showToast("视频路径错误，请重新选择");
            return;
        }

        Thread thread = new Thread(this::compressVideo);
        thread.start();

        // Cancelling the dialog marks the cut as cancelled, restores the earlier attachment, stops
        // the transcoder and interrupts the worker.
        showLoading("视频处理中，请稍等", (d) -> cancelVideoCut(thread, d));
    }

    /**
     * Runs on the worker thread. Clearing cancel here means a cancel from an earlier run does not
     * block this one.
     */
    private void compressVideo() {
        cancel = false;
        VideoCompressor.transcodeVideo(UploadRequests.getMediaPath(images.get(0)), cutVideoPath, mhandle);
    }

    private void cancelVideoCut(Thread t, LoadingDialog d) {
        cancel = true;
        images = previousImages;
        VideoCompressor.cancelCrop();
        t.interrupt();

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so no later upload event reaches this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so views are updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress messageEvent) {
        switch (messageEvent.getMessageType()) {
            case 30002: {
                // On success, the posted comment is read back from the upload description and
                // appended only if it is valid JSON. The input is reset either way.
                String comment = messageEvent.getUploadFileInfo().getVodInfo().getDesc();

                if (!StringUtils.isEmpty(comment)
                        && CommonUtils.isValidJson(comment)) {
                    TaskComment taskComment = new Gson().fromJson(comment, TaskComment.class);

                    presenter.appendComment(taskComment);
                }
                showToast("评论成功");

                edt_add_comment.setText("");
                iv_delete.setVisibility(View.GONE);
                iv_media.setVisibility(View.GONE);
                images = new ArrayList<>();
                break;
            }
            // A failure keeps the text and attachment so the user can retry. Other message types
            // are ignored.
            case 30003:
                showToast("添加评论失败，请重试");
                break;
        }
    }
}
