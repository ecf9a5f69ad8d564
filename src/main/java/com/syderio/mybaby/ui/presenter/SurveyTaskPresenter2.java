/*
 * Loads one survey task for a student and shows its title, content, check-in progress, dates,
 * participants, tags and attached image or video. onSurveyLoaded stores the task in surveyTask and
 * calls bindSurvey, which fills the views and attaches click handlers. Those handlers read
 * surveyTask when clicked and open the question list, the finish screen, a completion detail
 * screen, a full-screen video player or an image preview. The question and finish screens start
 * with request code 1000. The task id passed to loadSurveyTask is carried through to the handlers
 * that need it.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.PlayerViews;
import com.syderio.mybaby.model.bean.GetSurveyTaskResponse;
import com.syderio.mybaby.model.bean.SurveyQuestion;
import com.syderio.mybaby.model.bean.SurveyTaskState;
import com.syderio.mybaby.ui.activity.SurveyTaskCompleteDetail1MainActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskCompleteDetail2MainActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskFinishActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskQuestionRecycleViewMainActivity;
import com.syderio.mybaby.ui.activity.VideoViewFullScreenActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class SurveyTaskPresenter2 extends BasePresenter<PlayerViews> {
    /**
     * Null until a request succeeds; every click handler dereferences it, and they are attached
     * only after it is set.
     */
    private SurveyTaskState surveyTask;

    public SurveyTaskPresenter2(BaseActivity baseActivity) {
        super(baseActivity);
    }

    private void openCompleteDetail(View view) {
        Intent intent;
        ArrayList<SurveyQuestion> questions = this.surveyTask.Questions;
        // Tasks with questions open the first detail screen, and tasks without questions open the
        // second.
        if (questions == null || questions.size() <= 0) {
            intent = new Intent(this.activity, SurveyTaskCompleteDetail2MainActivity.class);
        } else {
            intent = new Intent(this.activity, SurveyTaskCompleteDetail1MainActivity.class);
        }
        Bundle bundle = new Bundle();
        // putExtras merges the bundle into the intent, so the bundle keys (Marks, ImgPath) and the
        // direct extras (studentName, canReply) all arrive.
        bundle.putSerializable("Marks", this.surveyTask.Marks);
        intent.putExtra("studentName", SPUtils.getInstance().getString("defaultBabyName"));
        bundle.putString("ImgPath", SPUtils.getInstance().getString("defaultBabyHeadImageHead"));
        // Replying is allowed for every state except 2.
        intent.putExtra("canReply", this.surveyTask.State != 2);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }

    private void openSurveyQuestions(String taskId, View view) {
        Intent intent;
        ArrayList<SurveyQuestion> questions = this.surveyTask.Questions;
        // With questions, the question list gets its data in a bundle that includes the list
        // itself; without them, the finish screen gets direct extras plus the start time.
        if (questions != null && questions.size() > 0) {
            intent = new Intent(this.activity, SurveyTaskQuestionRecycleViewMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("taskId", taskId);
            bundle.putString("taskName", this.surveyTask.Name);
            bundle.putString("taskContent", this.surveyTask.Content);
            bundle.putInt("IsMark", this.surveyTask.IsMark);
            bundle.putInt("State", this.surveyTask.State);
            ArrayList<SurveyQuestion> questionsOrEmpty = this.surveyTask.Questions;
            if (questionsOrEmpty == null) {
                questionsOrEmpty = new ArrayList<>();
            }
            bundle.putSerializable("questions", questionsOrEmpty);
            intent.putExtras(bundle);
            // Request code 1000 is shared with openSurveyTaskDetail.
            this.activity.startActivityForResult(intent, 1000);
        } else {
            intent = new Intent(this.activity, SurveyTaskFinishActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("taskName", this.surveyTask.Name);
            intent.putExtra("taskContent", this.surveyTask.Content);
            intent.putExtra("IsMark", this.surveyTask.IsMark);
            intent.putExtra("State", this.surveyTask.State);
            intent.putExtra("StartTime", this.surveyTask.SartTime);
            this.activity.startActivityForResult(intent, 1000);
        }
    }

    private void playSurveyVideo(String[] filePaths, View view) {
        Intent intent = new Intent(this.activity, VideoViewFullScreenActivity.class);
        intent.putExtra("local", false);
        // Only the first path is played, as a remote URL built with option 0.
        intent.putExtra("url", GlideUtils.buildImageUrl(filePaths[0], Integer.valueOf(0)));
        this.activity.startActivity(intent);
    }

    private void cancelSurveyRequest(LoadingDialog loadingDialog) {
        // Stops the request currently held in subscription.
        this.subscription.unsubscribe();
    }

    private void bindSurvey(final String taskId) {
        if (getView() == null) {
            return;
        }
        getView().getTextView1().setText(this.surveyTask.Name);
        getView().getTextView11().setText(this.surveyTask.Content);
        ArrayList<SurveyTaskState.MarkDay> marks = this.surveyTask.Marks;
        // Each mark counts as one completed day; a null list counts as 0.
        int size = marks != null ? marks.size() : 0;
        // The progress percentage uses integer division, e.g. 3 marks over 7 days gives 300/7 =
        // 42. Days equal to 0 gives 0.
        int progress = this.surveyTask.Days == 0 ? 0 : size * 100 / this.surveyTask.Days;
        // Shown as completed over total, e.g. 3/7.
        getView().getTextView2().setText(size + "/" + this.surveyTask.Days);
        // IsMark 1 turns the check-in button into a disabled, restyled label and hides textView3.
        if (this.surveyTask.IsMark == 1) {
            getView().getTextView8().setText("今日已打卡");
            getView().getTextView8().setEnabled(false);
            getView().getTextView8().setBackgroundResource(R.drawable.survey_task_presenter2_bg);
            getView().getTextView3().setVisibility(View.GONE);
        }
        // Any State other than 0 hides the check-in button, whether or not it was already marked.
        if (this.surveyTask.State != 0) {
            getView().getTextView8().setVisibility(View.GONE);
        }
        // The seek bar is disabled so it only displays progress.
        getView().getSeekBar().setProgress(progress);
        getView().getSeekBar().setEnabled(false);
        String startTime = this.surveyTask.SartTime;
        // Times longer than 15 characters are cut to their first 16, e.g. a 19-character value
        // keeps characters 0 to 15; null or shorter values give null.
        String startText = (startTime == null || startTime.length() <= 15) ? null : this.surveyTask.SartTime.substring(0, 16);
        String endTime = this.surveyTask.EndTime;
        String endText = (endTime == null || endTime.length() <= 15) ? null : this.surveyTask.EndTime.substring(0, 16);
        getView().getTextView4().setText("剩余" + this.surveyTask.RemainDays + "天截止 | " + this.surveyTask.PartakeCount + "人已参加");
        getView().getTextView10().setText(this.surveyTask.CreatorName);
        getView().getTextView12().setText(this.surveyTask.ClassName);
        getView().getTextView6().setText(this.surveyTask.Days + "次");
        getView().getTextView9().setText(startText + " - " + endText);
        getView().getTextView7().setText(this.surveyTask.Tags);
        ArrayList<SurveyQuestion> questions = this.surveyTask.Questions;
        // Without questions the question entry is hidden, though its listener is still set below.
        if (questions == null || questions.size() == 0) {
            getView().getLinearLayout2().setVisibility(View.GONE);
        }
        // The handlers read surveyTask when clicked, not when they are attached.
        getView().getLinearLayout2().setOnClickListener(view -> openSurveyQuestions(taskId, view));
        getView().getLinearLayout1().setOnClickListener(view -> openCompleteDetail(view));
        getView().getTextView8().setOnClickListener(view -> openSurveyTaskDetail(taskId, view));
        String filePath = this.surveyTask.FilePath;
        if (filePath != null) {
            // Paths are comma-separated and the first one decides between image and video; a value
            // made only of commas, e.g. ",,", splits to zero elements and hides the media frame.
            final String[] paths = filePath.split(",");
            if (paths.length <= 0) {
                getView().getFrameLayout().setVisibility(View.GONE);
                return;
            }
            ArrayList<LocalMedia> mediaList = new ArrayList<>();
            // In the video branch only paths[0] is used, for both the cover and the player.
            if (MediaTypeUtils.isVideo(paths[0])) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(GlideUtils.buildImageUrl(paths[0], 0));
                localMedia.setMimeType("video");
                mediaList.add(localMedia);
                getView().getFrameLayout().setOnClickListener(view -> playSurveyVideo(paths, view));
                if (!StringUtils.isEmpty(paths[0])) {
                    // The first video frame serves as the cover image
                    GlideUtils.getInstance().loadImageWithOptions(this.activity, paths[0] + "?x-oss-process=video/snapshot,t_0,f_jpg,ar_auto", 0, 0, getView().getRoundedImageView(), R.drawable.survey_task_presenter2_res);
                }
                getView().getAppCompatImageView().setVisibility(View.VISIBLE);
            } else {
                // The cover uses the first image with size option 500, and the label shows the
                // image count, e.g. 3 paths give 3张.
                GlideUtils.getInstance().loadImageWithOptions(this.activity, GlideUtils.buildImageUrl(paths[0], 500), 2, 10, getView().getRoundedImageView(), R.drawable.survey_task_presenter2_res);
                getView().getTextView5().setText(paths.length + "张");
                getView().getAppCompatImageView().setVisibility(View.GONE);
                // Each path becomes a preview item with a full-size URL built with option 0.
                for (String path : paths) {
                    LocalMedia imageMedia = new LocalMedia();
                    imageMedia.setPath(GlideUtils.buildImageUrl(path, 0));
                    mediaList.add(imageMedia);
                }
                // The preview opens at the first image.
                getView().getFrameLayout().setOnClickListener(view -> previewSurveyImages(mediaList, view));
            }
        } else {
            getView().getFrameLayout().setVisibility(View.GONE);
        }
    }

    private void openSurveyTaskDetail(String taskId, View view) {
        Intent intent;
        ArrayList<SurveyQuestion> questions = this.surveyTask.Questions;
        // Mirrors openSurveyQuestions with the branches swapped: no questions opens the finish
        // screen, otherwise the question list opens.
        if (questions == null || questions.size() <= 0) {
            intent = new Intent(this.activity, SurveyTaskFinishActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("taskName", this.surveyTask.Name);
            intent.putExtra("taskContent", this.surveyTask.Content);
            intent.putExtra("IsMark", this.surveyTask.IsMark);
            intent.putExtra("State", this.surveyTask.State);
            intent.putExtra("StartTime", this.surveyTask.SartTime);
            this.activity.startActivityForResult(intent, 1000);
            return;
        }
        Intent questionsIntent = new Intent(this.activity, SurveyTaskQuestionRecycleViewMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        bundle.putString("taskName", this.surveyTask.Name);
        bundle.putString("taskContent", this.surveyTask.Content);
        bundle.putInt("IsMark", this.surveyTask.IsMark);
        bundle.putInt("State", this.surveyTask.State);
        ArrayList<SurveyQuestion> questionsOrEmpty = this.surveyTask.Questions;
        if (questionsOrEmpty == null) {
            questionsOrEmpty = new ArrayList<>();
        }
        bundle.putSerializable("questions", questionsOrEmpty);
        questionsIntent.putExtras(bundle);
        this.activity.startActivityForResult(questionsIntent, 1000);
    }

    private void onSurveyLoaded(String taskId, GetSurveyTaskResponse getSurveyTaskResponse) {
        int code = getSurveyTaskResponse.code;
        // The loading dialog closes before the code check, for success and error alike.
        this.activity.hideLoading();
        if (code == 200) {
            // Stored before binding because bindSurvey and the click handlers read this field.
            this.surveyTask = getSurveyTaskResponse.data;
            bindSurvey(taskId);
            return;
        }
        String msg = getSurveyTaskResponse.msg;
        // Non-200 codes report the server message, or request_error when it is missing.
        handleErrorCode(code, ErrorMessages.formatErrorMessage(getSurveyTaskResponse.code, msg == null ? ResourceUtils.getString(R.string.request_error) : msg));
    }

    public void loadSurveyTask(final String taskId, String studentId) {
        // taskId is captured so it reaches bindSurvey and the click handlers; studentId is only
        // sent with the request.
        this.subscription = ApiManager.getInstance().getStudentTask(taskId, studentId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onSurveyLoaded(taskId, response), this::onError);
        // Cancelling the loading dialog unsubscribes this request.
        this.activity.showLoading(ResourceUtils.getString(R.string.please_wait), loadingDialog -> cancelSurveyRequest(loadingDialog));
    }

    public SurveyTaskState getSurveyTask() {
        // Null before the first successful load.
        return this.surveyTask;
    }

    private void previewSurveyImages(ArrayList<LocalMedia> mediaList, View view) {
        // Starts at index 0 of the given list.
        PictureSelectorUtils.openPreview(this.activity, 0, mediaList, false);
    }
}
