/*
 * Drives a survey task detail screen: it loads the task, then the first mark's questions, then
 * that mark's comments, and lets the user post a comment with optional media. The chain runs
 * loadSurveyTask → handleSurveyTask → loadMarkDetail → handleMarkDetailLoaded → initViews and
 * loadComments → handleCommentsLoaded, and each step starts an RxJava request whose result is
 * handled on the main thread. Most requests share the subscription field, which the loading dialog
 * cancels. taskStateId is captured from the mark detail and is later needed to post or upload
 * comments. The comment list lives in a header view inflated by initViews and attached to the
 * question list.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.EditableListViews;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.download.UploadToAliServiceAddSurveyTaskComment;
import com.syderio.mybaby.model.bean.GetSurveyTaskResponse;
import com.syderio.mybaby.model.bean.TaskComment;
import com.syderio.mybaby.model.bean.UploadDataBean;
import com.syderio.mybaby.model.response.CreateUploadFileResponse;
import com.syderio.mybaby.model.response.CreateUploadImageResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetMarkDetailResponse;
import com.syderio.mybaby.model.response.GetSurveyCommentsResponse;
import com.syderio.mybaby.ui.activity.SurveyTaskCompleteDetail1MainActivity;
import com.syderio.mybaby.ui.adapter.ChildTaskQuestionRecycleViewAdapter4;
import com.syderio.mybaby.ui.adapter.SurveyCommentRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SurveyTaskPresenter extends BasePresenter<EditableListViews> {

    /**
     * Header view inflated by initViews and attached to the question adapter. It holds the comment
     * list and its empty placeholder.
     */
    private View container;
    private LinearLayout emptyView;
    /**
     * The comment list inside the header. It is a different RecyclerView from
     * getView().getRecyclerView(), which shows the questions.
     */
    private RecyclerView recyclerView;
    /**
     * Set only in handleMarkDetailLoaded. Until then it is null, and comments posted or uploaded
     * before that carry no task state.
     */
    private String taskStateId;

    private ChildTaskQuestionRecycleViewAdapter4 questionAdapter;
    private SurveyCommentRecycleViewAdapter commentAdapter;

    public SurveyTaskPresenter(BaseActivity activity) {
        super(activity);
    }

    private void handleSurveyTask(GetSurveyTaskResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (code == 200) {
            // An empty or missing Marks list shows the empty layout and stops the chain, so no
            // mark detail or comments are requested.
            if (null == response.data.Marks || response.data.Marks.size() == 0) {
                getView().getRecyclerView().setVisibility(View.GONE);
                getView().getLinearLayout().setVisibility(View.VISIBLE);
            } else {
                ((SurveyTaskCompleteDetail1MainActivity)activity).showReply(
                        response.data.Marks,
                        response.data.StudentName);

                // Only the first mark's detail is loaded here.
                loadMarkDetail(response.data.Marks.get(0).MarkId);
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(
                    response.code,
                    null != response.msg ? response.msg : ResourceUtils.getString(R.string.error_message_default)));
        }
    }

    private void cancelSurveyTaskRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void handleCommentPosted(String commentText, CustomResponse2 response) {
        int code = response.code;
        activity.hideLoading();

        if (null == getView()) {
            return;
        }

        if (code == 200) {
            // Success needs both code 200 and a non-empty data string. The new comment is then
            // built locally from the stored profile values instead of reloading the list.
            if (!StringUtils.isEmpty(response.data)) {
                TaskComment comment = new TaskComment();
                comment.Content = commentText;
                comment.CreateTime = TimeUtils.getNowString();
                comment.UserName = SPUtils.getInstance().getString("trueName");
                comment.UserId = SPUtils.getInstance().getString("userId");
                comment.HeadImg = SPUtils.getInstance().getString("userHeadImageUrl");

                // commentAdapter is normally set by handleCommentsLoaded. Like addComment, this
                // path creates the adapter if it is missing, and shows the list the empty comments
                // response hid.
                if (null == commentAdapter) {
                    commentAdapter = new SurveyCommentRecycleViewAdapter(new ArrayList<>());
                    recyclerView.setAdapter(commentAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                commentAdapter.addData(comment);
                commentAdapter.notifyDataSetChanged();

                getView().getRecyclerView().setFocusable(true);
                getView().getRecyclerView().setFocusableInTouchMode(true);
                if (null != questionAdapter) {
                   recyclerView.scrollToPosition(questionAdapter.getItemCount() - 1);
                }
                // This index is never negative, because a comment was just added.
                recyclerView.scrollToPosition(commentAdapter.getData().size()-1);

                // The input is cleared only after the server accepts the comment, so a failed post
                // keeps the typed text.
                getView().getEditText().setText("");
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(
                    response.code,
                    null != response.msg ? response.msg : ResourceUtils.getString(R.string.error_message_default)));
        }
    }

    private void cancelCommentRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void handleCommentsLoaded(GetSurveyCommentsResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (code == 200) {
            if (null != response.data) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                // A null ListObj becomes an empty list so the adapter can later accept added
                // comments. Each load replaces the adapter, so comments from an earlier load are
                // not carried over.
                commentAdapter = new SurveyCommentRecycleViewAdapter(
                        null == response.data.ListObj ? new ArrayList<>() : response.data.ListObj);
                recyclerView.setAdapter(commentAdapter);
            } else {
                // Null data shows the header's empty placeholder in place of the comment list.
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(
                    response.code,
                    null != response.msg ? response.msg : ResourceUtils.getString(R.string.error_message_default)));
        }
    }

    private void cancelCommentsRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void handleMarkDetailLoaded(GetMarkDetailResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (code == 200) {
            if (null == getView()) {
                return;
            }

            if (null != response.data) {
                // A fresh header is inflated on every successful load. This must happen before
                // loadComments, because handleCommentsLoaded writes into the header's views.
                initViews();

                if (null != response.data.Questions && response.data.Questions.size() > 0) {
                    // The header is added to the question adapter, so the comment section scrolls
                    // after the questions. With no questions the header is attached to no adapter.
                    questionAdapter = new ChildTaskQuestionRecycleViewAdapter4(
                            response.data.Questions);
                    questionAdapter.addHeaderView(container); 
                    getView().getRecyclerView().setAdapter(questionAdapter);
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getLinearLayout().setVisibility(View.GONE);
                } else {
                    getView().getRecyclerView().setVisibility(View.GONE);
                    getView().getLinearLayout().setVisibility(View.VISIBLE);
                }

                taskStateId = response.data.TaskStateId;
                // Comments are requested whether or not the mark has questions.
                loadComments(taskStateId);
            } else {
                getView().getRecyclerView().setVisibility(View.GONE);
                getView().getLinearLayout().setVisibility(View.VISIBLE);
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(
                    response.code,
                    null != response.msg ? response.msg : ResourceUtils.getString(R.string.error_message_default)));
        }
    }

    private void cancelMarkDetailRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Button callback for the upload-started dialog. It hides the loading dialog that was left
     * open when the upload was handed to the service. Both dialogs close before the view check so
     * they never stay open.
     */
    private void resetImageUploadState(View v) {
        activity.hideLoading();
        activity.dismissOneButtonDialog();

        if (null == getView()) {
            return;
        }

        getView().getEditText().setText("");
        getView().getImageView2().setVisibility(View.GONE);
        getView().getImageView1().setVisibility(View.GONE);
    }

    private void handleImageUploadResponse(String commentText, List selectListActivity, CreateUploadImageResponse response) {
        int code = response.code;
        if (code == 200) {
            // A 200 response with no upload entries counts as a failure: the loading dialog is
            // hidden and a message is shown.
            if (null == response.data || response.data.size() == 0) {
                activity.hideLoading();
                activity.showMessage("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            } else {
                TaskComment comment = new TaskComment();
                comment.Content = commentText;
                comment.UserId = SPUtils.getInstance().getString("userId");
                comment.UserName = SPUtils.getInstance().getString("trueName");
                comment.CreateTime = TimeUtils.getNowString();
                comment.TaskStateId = taskStateId;

                // The comment travels to the service as JSON along with the selected media and the
                // upload entries. The service then does the upload and posting, outside this
                // presenter.
                String JSONData = new Gson().toJson(comment);

                Intent serviceIntent1 = new Intent(activity, UploadToAliServiceAddSurveyTaskComment.class);
                Bundle bundle = new Bundle();
                // The cast succeeds only if the caller's list implementation is Serializable, such
                // as ArrayList. Otherwise it throws ClassCastException.
                bundle.putSerializable("selectListActivity", (Serializable) selectListActivity);
                bundle.putSerializable("data", response.data);
                bundle.putString("jsonData", JSONData);
                serviceIntent1.putExtras(bundle);

                activity.startService(serviceIntent1);

                // The loading dialog stays up on this path until the user taps the dialog's
                // button.
                activity.showOneButtonDialog("\u5f00\u59cb\u4e0a\u4f20\uff0c\u8bf7\u7a0d\u540e", "\u786e\u5b9a", false, this::resetImageUploadState);
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(
                    code,
                    null != response.msg ? response.msg : ResourceUtils.getString(R.string.error_message_default)));
        }
    }

    private void resetVideoUploadState(View v) {
        activity.hideLoading();
        activity.dismissOneButtonDialog();

        if (null == getView()) {
            return;
        }

        getView().getEditText().setText("");
        getView().getImageView2().setVisibility(View.GONE);
        getView().getImageView1().setVisibility(View.GONE);
    }

    private void handleVideoUploadResponse(String commentText, List selectListActivity, CreateUploadFileResponse response) {
        int code = response.code;
        if (code == 200) {
            if (null == response.data) {
                activity.hideLoading();
                activity.showMessage("\u89c6\u9891\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            } else {
                TaskComment comment = new TaskComment();
                comment.Content = commentText;
                comment.UserId = SPUtils.getInstance().getString("userId");
                comment.UserName = SPUtils.getInstance().getString("trueName");
                comment.CreateTime = TimeUtils.getNowString();
                comment.TaskStateId = taskStateId;

                // The single upload entry is wrapped in an ArrayList so the service receives a
                // list under "data", as on the image path.
                ArrayList<UploadDataBean> data = new ArrayList<>();
                data.add(response.data);

                String JSONData = new Gson().toJson(comment);

                Intent serviceIntent1 = new Intent(activity, UploadToAliServiceAddSurveyTaskComment.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectListActivity", (Serializable) selectListActivity);
                bundle.putSerializable("data", data);
                bundle.putString("jsonData", JSONData);
                serviceIntent1.putExtras(bundle);

                activity.startService(serviceIntent1);

                activity.showOneButtonDialog("\u5f00\u59cb\u4e0a\u4f20\uff0c\u8bf7\u7a0d\u540e", "\u786e\u5b9a", false, this::resetVideoUploadState);
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(
                    code,
                    null != response.msg ? response.msg : ResourceUtils.getString(R.string.error_message_default)));
        }
    }

    public void publishComment(String commentText, List<LocalMedia> selectListActivity) {
        // A comment with media but empty text is rejected too.
        if (StringUtils.isEmpty(commentText)) {
            activity.showMessage("\u70b9\u8bc4\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        // The upload path is chosen from the first item only. A list starting with a video goes to
        // uploadVideo even if images follow.
        if (null == selectListActivity || selectListActivity.size() <=0) {
            postTextComment(commentText);
        } else {
            boolean isVideoType = MediaTypeUtils.isVideo(UploadRequests.getMediaPath(selectListActivity.get(0)));
            if (isVideoType) {
                uploadVideo(commentText, selectListActivity);
            } else {
                uploadImages(commentText, selectListActivity);
            }
        }
    }

    public void loadSurveyTask(String taskId, String studentId) {
        // The loading dialog is always shown here. Its cancel hook unsubscribes whatever request
        // last took the shared subscription field.
        subscription = ApiManager.getInstance()
                .getStudentTask(taskId, studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSurveyTask, this::handleError);
        activity.showLoading(
                ResourceUtils.getString(R.string.data_loading),
                this::cancelSurveyTaskRequest);
    }

    public void postTextComment(String commentText) {
        // Uses taskStateId from the mark detail and an empty third argument.
        subscription = ApiManager.getInstance()
                .addCommentSurvey(commentText, taskStateId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleCommentPosted(commentText, response), this::handleError);
        activity.showLoading(
                ResourceUtils.getString(R.string.data_loading),
                this::cancelCommentRequest);
    }

    /**
     * Appends a comment supplied by the caller. The comment adapter is created if no comment load
     * has set one.
     */
    public void addComment(TaskComment data) {
        if (null == getView()) {
            return;
        }

        if (null == commentAdapter) {
            commentAdapter = new SurveyCommentRecycleViewAdapter(new ArrayList<>());
            recyclerView.setAdapter(commentAdapter);
        }

        commentAdapter.addData(data);
        commentAdapter.notifyDataSetChanged();

        getView().getRecyclerView().setFocusable(true);
        getView().getRecyclerView().setFocusableInTouchMode(true);

        // The question list is scrolled to its last item, then the comment list to its newest
        // comment, so the new entry comes into view.
        if (null != questionAdapter) {
            getView().getRecyclerView()
                    .scrollToPosition(questionAdapter.getItemCount()-1);
        }

        getView().getEditText().setText("");

        recyclerView.scrollToPosition(commentAdapter.getData().size()-1);
    }

    public void loadComments(String taskStateId) {
        subscription = ApiManager.getInstance()
                .getSurveyComments(taskStateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCommentsLoaded, this::handleError);
        activity.showLoading(
                ResourceUtils.getString(R.string.data_loading),
                this::cancelCommentsRequest);
    }

    public void loadMarkDetail(String markId) {
        subscription = ApiManager.getInstance()
                .getMarkDetail(markId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleMarkDetailLoaded, this::handleError);
        activity.showLoading(
                ResourceUtils.getString(R.string.data_loading),
                this::cancelMarkDetailRequest);
    }

    public void uploadImages(String commentText, List<LocalMedia> selectListActivity) {
        // A local Subscription is used instead of the shared field, so cancelling this dialog
        // stops only this request and leaves the field untouched.
        Subscription s = ApiManager.getInstance()
                .createUploadImages(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response ->
                                handleImageUploadResponse(
                                        commentText, selectListActivity, response),
                        this::handleError);

        activity.showLoading(
                ResourceUtils.getString(R.string.data_loading),
                dialog -> s.unsubscribe());
    }

    public void uploadVideo(String commentText, List<LocalMedia> selectListActivity) {
        // The upload entry is requested with a file name taken from the first selected media's
        // path.
        Subscription s = ApiManager.getInstance()
                .createUploadVideoFile("",
                        StorageUtils
                                .getFileName(UploadRequests
                                        .getMediaPath(selectListActivity.get(0))),
                        "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response ->
                                handleVideoUploadResponse(
                                        commentText, selectListActivity, response),
                        this::handleError);;

        activity.showLoading(
                ResourceUtils.getString(R.string.data_loading),
                dialog -> s.unsubscribe());
    }

    public void initViews() {
        // Inflated with a null root because the header is attached later through the question
        // adapter's addHeaderView.
        container = LayoutInflater.from(activity).inflate(R.layout.header_view_comment, null);
        recyclerView = container.findViewById(R.id.commentsRecycleView);
        emptyView = container.findViewById(R.id.linearLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // RecyclerView lays out no items until a layout manager is set, so this must precede any
        // comment adapter.
        recyclerView.setLayoutManager(layoutManager);
    }
}
