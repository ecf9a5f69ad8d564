/*
 * Runs a two-level comment screen: a paged list of top-level comments and a paged list of replies.
 * Each list is fetched 10 items at a time through ApiManager with RxJava, working on the io
 * scheduler and delivering on the main thread. Each loader records its target id and page. Its
 * callback clears the accumulated list on page 0 and stores the new page, then a show method
 * appends that page and decides whether load-more stays on. Bottom-sheet dialogs collect text for
 * sendComment, whose result inserts a locally built bean into the matching adapter, while
 * deleteComment marks rows deleted in place. Every request writes the one inherited subscription
 * field, so cancelling a loading dialog stops the request started most recently.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.CommentBean;
import com.syderio.mybaby.model.bean.SubCommentBean;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetCommentsResponse;
import com.syderio.mybaby.model.response.GetSubCommentsResponse;
import com.syderio.mybaby.contract.FormRecyclerViews;
import com.syderio.mybaby.ui.adapter.CommentPopupwindowManagerAllReplyRecycleAdapter;
import com.syderio.mybaby.ui.adapter.CommentPopupwindowManagerFirstRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.CommentListView;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The view reached through getView() supplies both recycler views, their refresh layouts, the
 * input fields and the reply popup; every response callback returns early when getView() is null,
 * so nothing touches a detached view.
 */
public class CommentPopupPresenter extends BasePresenter<FormRecyclerViews> {

    /**
     * Receives the navigation and menu requests that this presenter forwards in openReply and
     * updateCommentStatus.
     */
    CommentListView commentListView;
    /**
     * The flag from the last loadComments call, reused by refreshComments and loadMoreComments so
     * they repeat the same choice.
     */
    private boolean keepCache;
    BottomSheetDialog bottomSheetDialog;
    /**
     * Zero-based page index sent with a page size of 10; when it is 0, the next successful
     * response replaces the list instead of extending it.
     */
    int commentPage = 0;
    CommentPopupwindowManagerFirstRecycleAdapter commentAdapter;
    /**
     * The comment adapter is built over this same list instance, so later addAll calls followed by
     * notifyData show the new rows without a new adapter.
     */
    List<CommentBean> commentList = new ArrayList();
    /**
     * Holds only the most recent page from the server; its size decides whether another page is
     * expected.
     */
    List<CommentBean> loadedComments = new ArrayList();
    int replyPage = 0;
    /**
     * Stays null until resetSubComments runs, and showSubComments calls addAll on it, so the reset
     * has to come before the first reply load.
     */
    List<SubCommentBean> replyList;
    List<SubCommentBean> loadedReplies;
    /**
     * Set by loadComments and sent as the topic id by every sendComment call made from the
     * dialogs.
     */
    String commentTargetId;
    /**
     * Set by loadSubComments and reused by refreshSubComments and loadMoreSubComments.
     */
    String replyTargetId;
    /**
     * Stays null until a non-empty first reply page arrives; reply inserts and reply deletions
     * call it directly.
     */
    CommentPopupwindowManagerAllReplyRecycleAdapter replyAdapter;
    public CommentPopupPresenter(BaseActivity activity, CommentListView commentListView) {
        super(activity);
        this.commentListView = commentListView;
    }

    /**
     * The dialog argument is not read; unsubscribing the shared field cancels whatever request was
     * assigned last.
     */
    private void cancelCommentRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    // type: 0 = new comment, 1 = reply inside the comment list, 2 = reply inside the reply list
    private void onReplyPosted(int type, String content, String targetUserName, int position, CustomResponse2 response) {
        if (getView() == null) {
            return;
        }
        int code = response.code;
        if (code == 200) {
            if (getView().getCommentInput() != null) {
                getView().getCommentInput().setText("");
            }
            if (getView().getReplyInput() != null) {
                getView().getReplyInput().setText("");
            }
            // With no comment adapter yet there is nothing to insert into, so a full reload with a
            // loading dialog runs instead. hideLoading is skipped on this path because the
            // reload's own callback hides the dialog.
            if (this.commentAdapter == null) {
                loadComments(true, this.commentTargetId, true);
                return;
            }
            activity.hideLoading();
            if (type == 0) {
                CommentBean commentBean = new CommentBean();
                commentBean.UserName = SPUtils.getInstance().getString("trueName");
                commentBean.Content = content;
                commentBean.CreateTime = TimeUtils.getNowString();
                commentBean.ID = response.data;
                commentBean.HeadImgUrl = SPUtils.getInstance().getString("userHeadImageUrl");
                // After the adapter takes the comment, the list is notified and scrolled to its
                // first row.
                this.commentAdapter.addComment(commentBean);
                getView().getCommentRecyclerView().notifyData();
                getView().getCommentRecyclerView().scrollToPosition(0);
            } else if (type == 1) {
                SubCommentBean subCommentBean = new SubCommentBean();
                subCommentBean.UserName = SPUtils.getInstance().getString("trueName");
                subCommentBean.TargetUserName = targetUserName;
                subCommentBean.Content = content;
                subCommentBean.CreateTime = TimeUtils.getNowString();
                subCommentBean.ID = response.data;
                // Here position is the index of the comment row in the comment adapter that
                // receives the new sub-comment.
                this.commentAdapter.addSubComment(subCommentBean, position);
                getView().getCommentRecyclerView().notifyData();
            } else if (type == 2) {
                SubCommentBean replyBean = new SubCommentBean();
                replyBean.UserName = SPUtils.getInstance().getString("trueName");
                replyBean.TargetUserName = targetUserName;
                replyBean.Content = content;
                replyBean.CreateTime = TimeUtils.getNowString();
                replyBean.ID = response.data;
                // replyAdapter must already exist on this path. The scroll target is
                // replyList.size() - 1: for example, with 11 entries the list scrolls to index 10.
                this.replyAdapter.addReply(replyBean);
                getView().getReplyRecyclerView().notifyData();
                getView().getReplyRecyclerView().smoothScrollToPosition(this.replyList.size() - 1);
            }
        } else {
            // Prefers the server's message and falls back to the generic request-error string when
            // msg is null.
            String message = ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error));
            handleErrorCode(code, message);
        }
    }


    /**
     * Handles a reply page. The refresh spinner stops before the code is checked, so it stops on
     * both success and failure.
     */
    private void onSubCommentsLoaded(GetSubCommentsResponse response) {
        if (getView() == null) {
            return;
        }
        int code = response.code;
        getView().getReplyRefreshLayout().setRefreshing(false);
        if (code == 200) {
            activity.hideLoading();
            List<SubCommentBean> list;
            // Page 0 means refresh: both lists are cleared in place. The replyList instance the
            // adapter holds therefore empties as well, instead of being swapped for a new one.
            if (this.replyPage == 0) {
                list = this.replyList;
                if (list != null && list.size() > 0) {
                    this.replyList.clear();
                }
                list = this.loadedReplies;
                if (list != null && list.size() > 0) {
                    this.loadedReplies.clear();
                }
            }
            // The new page replaces loadedReplies rather than being added to it; showSubComments
            // does the appending into replyList.
            this.loadedReplies = response.data.ListObj;
            showSubComments();
        } else {
            // Undoes the increment from loadMoreSubComments so the next attempt asks for the same
            // page; page 0 is never taken below zero.
            if (this.replyPage > 0) this.replyPage--;
            getView().getReplyRecyclerView().notifyData();
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }
    }

    /**
     * Cancels the shared subscription, which here is the comment-page request that loadComments
     * assigned.
     */
    private void cancelLoadCommentsRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Posted with a one-second delay by showSubComments.
     */
    private void dismissLoading() {
        activity.hideLoading();
    }

    /**
     * The page number goes up before the request, and it is rolled back if the request fails, so
     * the next call asks for the same page again.
     */
    public void loadMoreComments() {
        this.commentPage++;
        // Relies on the target id and keepCache stored by an earlier loadComments call, so that
        // call has to come first.
        loadComments(false, this.commentTargetId, this.keepCache);
    }

    public void openReply(CommentBean bean) {
        // Hands the chosen comment and the current comment target id to the host view, with null
        // for the middle argument.
        commentListView.openDetail(bean, null, this.commentTargetId);
    }

    public void refreshComments() {
        // Page 0 makes onCommentsLoaded clear both lists before storing the response; no loading
        // dialog is shown because showLoading is false.
        this.commentPage = 0;
        loadComments(false, this.commentTargetId, this.keepCache);
    }

    /**
     * Swaps in new list instances. An adapter built earlier keeps its old list until showComments
     * builds a new adapter on page 0.
     */
    public void resetComments() {
        this.commentPage = 0;
        this.commentList = new ArrayList();
        this.loadedComments = new ArrayList();
    }

    /**
     * Page 0 always builds a fresh adapter over commentList. Load-more is enabled only when
     * exactly 10 items arrive: 10 turns it on, 7 turns it off, and an empty first page leaves it
     * as it was. A page larger than 10 matches no branch and changes nothing.
     */
    public void showComments(boolean keepCache) {
        if (this.commentPage == 0) {
            List<CommentBean> loaded = this.loadedComments;
            if (loaded == null || loaded.size() == 0) {
                getView().getCommentRefreshLayout().setVisibility(View.VISIBLE);
                this.commentAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(
                        this.activity, this.commentList, this);
                getView().getCommentRecyclerView().setAdapter(this.commentAdapter);
            } else if (this.loadedComments.size() < 10) {
                getView().getCommentRefreshLayout().setVisibility(View.VISIBLE);
                getView().getCommentRecyclerView().setLoadMoreEnable(false);
                this.commentList.addAll(this.loadedComments);
                this.commentAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(this.activity, this.commentList, this);
                getView().getCommentRecyclerView().setAdapter(this.commentAdapter);
            } else if (this.loadedComments.size() == 10) {
                getView().getCommentRefreshLayout().setVisibility(View.VISIBLE);
                getView().getCommentRecyclerView().setLoadMoreEnable(true);
                this.commentList.addAll(this.loadedComments);
                this.commentAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(this.activity, this.commentList, this);
                getView().getCommentRecyclerView().setAdapter(this.commentAdapter);
            }
        } else {
            // Later pages keep the adapter and append to its list. An empty page turns load-more
            // off, and the list is notified in every case.
            List<CommentBean> loaded = this.loadedComments;
            if (loaded == null || loaded.size() == 0) {
                getView().getCommentRecyclerView().setLoadMoreEnable(false);
            } else if (this.loadedComments.size() < 10) {
                getView().getCommentRecyclerView().setLoadMoreEnable(false);
                this.commentList.addAll(this.loadedComments);
            } else if (this.loadedComments.size() == 10) {
                getView().getCommentRecyclerView().setLoadMoreEnable(true);
                this.commentList.addAll(this.loadedComments);
            }
            getView().getCommentRecyclerView().notifyData();
        }
    }

    public void refreshSubComments() {
        // Resets to page 0 so onSubCommentsLoaded clears the lists, then refetches for the stored
        // reply target without a loading dialog.
        this.replyPage = 0;
        loadSubComments(false, this.replyTargetId);
    }

    public void resetSubComments() {
        // Must run before the first reply load because showSubComments appends to replyList.
        this.replyPage = 0;
        this.replyList = new ArrayList();
        this.loadedReplies = new ArrayList();
    }


    public void loadMoreSubComments() {
        // Increments first so the request carries the next page; onSubCommentsLoaded and
        // onSubCommentsError roll it back on failure.
        this.replyPage++;
        loadSubComments(false, replyTargetId);
    }

    public void loadComments(boolean showLoading, String targetId, boolean keepCache) {
        // Target id and flag are stored before the request so refresh and load-more can repeat it.
        // The subscription is assigned before showLoading, so the dialog's cancel has a request to
        // stop.
        this.keepCache = keepCache;
        this.commentTargetId = targetId;
        this.subscription = ApiManager.getInstance().getCommentsLetter(this.commentPage, 10, targetId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(getCommentsResponse -> CommentPopupPresenter.this.onCommentsLoaded(keepCache, getCommentsResponse),
                        throwable -> CommentPopupPresenter.this.onCommentsError(throwable));
        if (showLoading) {
            this.activity.showLoading(ResourceUtils.getString(R.string.please_wait),
                    loadingDialog -> CommentPopupPresenter.this.cancelLoadCommentsRequest(loadingDialog));
        }
    }

    /**
     * The response code is read before the null-view check, and the spinner stops before the code
     * is judged.
     */
    private void onCommentsLoaded(boolean keepCache, GetCommentsResponse response) {
        int code = response.code;
        if (getView() == null) {
            return;
        }
        getView().getCommentRefreshLayout().setRefreshing(false);
        if (code == 200) {
            activity.hideLoading();

            List<CommentBean> loaded;
            // On page 0 both lists are emptied in place, so the previous adapter's list empties
            // too until showComments builds a new adapter.
            if (this.commentPage == 0) {
                List<CommentBean> comments = this.commentList;
                if (comments != null && comments.size() > 0) {
                    this.commentList.clear();
                }
                loaded = this.loadedComments;
                if (loaded != null && loaded.size() > 0) {
                    this.loadedComments.clear();
                }
            }
            // Replaced, not appended; showComments appends it into commentList.
            this.loadedComments = response.data.ListObj;
            showComments(keepCache);
        } else {
            // Rolls back the load-more increment, so a retry requests the same page.
            if (this.commentPage > 0) this.commentPage--;
            getView().getCommentRecyclerView().notifyData();
            getView().getCommentRefreshLayout().setRefreshing(false);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }
    }

    private void onCommentsError(Throwable th) {
        // The rollback runs before the null-view check, so the page number stays consistent even
        // when the view is gone.
        if (this.commentPage > 0) this.commentPage--;
        if (getView() == null) {
            return;
        }
        getView().getCommentRefreshLayout().setRefreshing(false);
        getView().getCommentRecyclerView().notifyData();
        handleError(th);

    }

    public void updateCommentStatus(String commentId, String type, int status, int position, int actionType) {
        // Forwards the comment's id, type, status, list position and action kind to the host
        // view's menu, with null for the third argument.
        commentListView.showCommentMenu(commentId, type, null, status, position, actionType);
    }

    /**
     * Opens a sheet for a reply whose submit goes through submitReply with type 2 and index -1.
     * The view must be set as content before its parent exists, and BottomSheetBehavior.from needs
     * that parent.
     */
    public void showNewReplyDialog(final String commentId, final String parentCommentId) {
        bottomSheetDialog = new BottomSheetDialog(activity);
        final View dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.sheet_dialog, null);
        final EditText inputField = dialogView.findViewById(R.id.et_other_info);
        final Button submitButton = dialogView.findViewById(R.id.btn_send);
        KeyboardUtils.showSoftInput(inputField);
        bottomSheetDialog.setContentView(dialogView);
        // Measuring with unspecified size gives the natural height of the content, and using it as
        // the peek height opens the sheet with all of its content showing.
        dialogView.measure(0, 0);
        BottomSheetBehavior.from((View) dialogView.getParent()).setPeekHeight(
                dialogView.getMeasuredHeight());
        submitButton.setOnClickListener(clickedView ->
                submitReply(inputField,
                        commentId, parentCommentId,
                        clickedView));
        // The button colour switches on every edit, depending on whether the field holds any text.
        inputField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    submitButton.setBackgroundColor(Color.parseColor("#FF6F61"));
                } else {
                    submitButton.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bottomSheetDialog.show();
    }


    /**
     * Reply from inside the comment list, sent as type 1. The position says which comment row
     * receives the local sub-comment, and commentId is shown in the hint.
     */
    public void showReplyToUserDialog(final String commentId, final String parentCommentId, final int position){
        bottomSheetDialog = new BottomSheetDialog(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.sheet_dialog, null);
        final EditText inputField = dialogView.findViewById(R.id.et_other_info);
        final Button submitButton = dialogView.findViewById(R.id.btn_send);
        KeyboardUtils.showSoftInput(inputField);
        inputField.setHint("回复 " + commentId + " 的评论:");
        bottomSheetDialog.setContentView(dialogView);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Text is trimmed, so input made only of whitespace counts as empty and shows a
                // toast instead of sending.
                String trimmedContent = inputField.getText().toString().trim();
                if (!TextUtils.isEmpty(trimmedContent)) {
                    KeyboardUtils.hideSoftInput(inputField);
                    bottomSheetDialog.dismiss();
                    // parentCommentId goes to the server as the comment being answered, while
                    // commentId becomes the target user name of the bean added on the device.
                    sendComment(true,trimmedContent,commentTargetId,parentCommentId,1,commentId,position);
                } else {
                    activity.showToast("评论内容不能为空");
                }
            }
        });
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    submitButton.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    submitButton.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bottomSheetDialog.show();
        // The keyboard request is delayed until after show so the dialog window exists when the
        // input method is asked.
        showKeyboardDelayed(inputField);
    }

    private void showKeyboardDelayed(EditText editText) {
        // new Handler() binds to the looper of the calling thread, which is the main thread when
        // this runs from a dialog method, and the request runs 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)  editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 100); // 延迟100毫秒
    }

    /**
     * Same flow as showReplyToUserDialog, but sent as type 2, so the reply lands in the reply list
     * through replyAdapter.
     */
    public void showReplyToCommentDialog(final String commentId, final String parentCommentId, final int position){
        bottomSheetDialog = new BottomSheetDialog(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.sheet_dialog, null);
        final EditText inputField = dialogView.findViewById(R.id.et_other_info);
        final Button submitButton = dialogView.findViewById(R.id.btn_send);
        KeyboardUtils.showSoftInput(inputField);
        inputField.setHint("回复 " + commentId + " 的评论:");
        bottomSheetDialog.setContentView(dialogView);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                String trimmedContent = inputField.getText().toString().trim();
                if (!TextUtils.isEmpty(trimmedContent)) {
                    KeyboardUtils.hideSoftInput(inputField);
                    bottomSheetDialog.dismiss();
                    sendComment(true,trimmedContent,commentTargetId,parentCommentId,2,commentId,position);
                } else {
                    activity.showToast("评论内容不能为空");
                }
            }
        });
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The highlight colour appears only when more than two characters are typed,
                // although submit still accepts any non-empty trimmed text.
                if (!TextUtils.isEmpty(s) && s.length()>2) {
                    submitButton.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    submitButton.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bottomSheetDialog.show();
        showKeyboardDelayed(inputField);
    }

    /**
     * Reads the bottomSheetDialog field, so it dismisses whichever sheet was opened last. It sends
     * with type 2 and index -1, and the reply adapter ignores the index.
     */
    private void submitReply(EditText editText, String parentCommentId, String replyTo,
                             View anchor){
        String trimmedContent = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(trimmedContent)) {
            KeyboardUtils.hideSoftInput(editText);
            bottomSheetDialog.dismiss();
            sendComment(true,trimmedContent,commentTargetId,parentCommentId,2,replyTo,-1);
        } else {
            activity.showToast("评论内容不能为空");
        }
    }

    /**
     * Stops only the reply list's spinner before passing the error to handleError.
     */
    private void onActionError(Throwable th) {
        if (getView() == null) {
            return;
        }
        getView().getReplyRefreshLayout().setRefreshing(false);
        handleError(th);
    }

    /**
     * Type 1 acts on the comment list, where beReplyedPosition 0, 1 or 2 picks the comment itself,
     * its first reply or its second reply. Type 2 acts on the reply list. The row at replyPosition
     * is marked and redrawn instead of being removed.
     */
    private void onActionResult(int type, int beReplyedPosition,
                                int replyPosition, CustomResponse response) {
        if (getView() == null) {
            return;
        }
        int code = response.code;
        if (code == 200) {
            activity.hideLoading();
            if (type == 1) {
                if (beReplyedPosition == 0) {
                    commentAdapter.markCommentDeleted(replyPosition);
                    getView().getCommentRecyclerView().refreshItem(replyPosition);
                } else if (beReplyedPosition == 1) {
                    commentAdapter.markFirstReplyDeleted(replyPosition);
                    getView().getCommentRecyclerView().refreshItem(replyPosition);
                } else if (beReplyedPosition == 2) {
                    commentAdapter.markSecondReplyDeleted(replyPosition);
                    getView().getCommentRecyclerView().refreshItem(replyPosition);
                }
            } else if (type == 2) {
                replyAdapter.markReplyDeleted(replyPosition);
                getView().getReplyRecyclerView().refreshItem(replyPosition);
            }
        } else {
            String message = ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error));
            handleErrorCode(code, message);
        }

    }

    public void deleteComment(String commentId, int type, int replyPosition, int commentType) {
        // deleteComment's commentType argument arrives in onActionResult as beReplyedPosition, and
        // its type argument picks the list.
        subscription = ApiManager
                .getInstance()
                .deleteCommentLetter(commentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customResponse -> CommentPopupPresenter.this.onActionResult(type, commentType, replyPosition, customResponse),
                        th -> CommentPopupPresenter.this.onActionError(th));
        // The loading dialog always shows for a delete, and its cancel unsubscribes this request
        // through the shared field.
        activity.showLoading(ResourceUtils.getString(R.string.please_wait),
                loadingDialog -> CommentPopupPresenter.this.cancelCommentRequest(loadingDialog));
    }

    /**
     * Argument roles shift on the way to onReplyPosted: position becomes the insert type,
     * parentCommentId becomes the target user name, and index becomes the adapter row. Errors go
     * straight to handleError.
     */
    public void sendComment(boolean showLoading, String commentContent, String topicId, String commentId,
                            int position, String parentCommentId,int index) {
        subscription = ApiManager.getInstance().addCommentLetter(commentContent, topicId, commentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customResponse2 -> CommentPopupPresenter.this.onReplyPosted(position,commentContent,parentCommentId,index,customResponse2),
                        this::handleError);
        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.please_wait),
                    loadingDialog -> CommentPopupPresenter.this.cancelSendRequest(loadingDialog));
        }
    }

    /**
     * The dialog argument is unused; cancelling stops the add-comment request held in the shared
     * field.
     */
    private void cancelSendRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void loadSubComments(boolean showLoading, String topicId) {
        // Stored so refresh and load-more can reuse it; the page size is fixed at 10, like the
        // comment list.
        this.replyTargetId = topicId;
        this.subscription = ApiManager.getInstance().getSubCommentsLetter(this.replyPage, 10, topicId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(getSubCommentsResponse -> CommentPopupPresenter.this.onSubCommentsLoaded(getSubCommentsResponse),
                        th -> CommentPopupPresenter.this.onSubCommentsError(th));
        if (showLoading) {
            this.activity.showLoading(ResourceUtils.getString(R.string.please_wait),
                    loadingDialog -> CommentPopupPresenter.this.cancelSubCommentRequest(loadingDialog));
        }
    }

    private void cancelSubCommentRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onSubCommentsError(Throwable th) {
        // Rolls back the load-more increment before the null-view check, so the page number stays
        // consistent even when the view is gone.
        if (this.replyPage > 0) this.replyPage--;
        if (getView() == null) {
            return;
        }
        getView().getReplyRefreshLayout().setRefreshing(false);
        getView().getReplyRecyclerView().notifyData();
        handleError(th);

    }
    /**
     * On page 0, a non-empty result builds a new reply adapter, with load-more on only when
     * exactly 10 items arrive. An empty first page keeps any existing adapter and notifies it
     * about its now-empty list.
     */
    private void showSubComments() {
        if (this.replyPage == 0) {
            List<SubCommentBean> list = this.loadedReplies;
            if (list != null && list.size() != 0) {
                if (this.loadedReplies.size() < 10) {
                    getView().getReplyRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getReplyRecyclerView().setLoadMoreEnable(false);
                    this.replyList.addAll(this.loadedReplies);
                    this.replyAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(
                            this.activity, this.replyList, this);
                    getView().getReplyRecyclerView().setAdapter(this.replyAdapter);
                } else if (this.loadedReplies.size() == 10) {
                    getView().getReplyRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getReplyRecyclerView().setLoadMoreEnable(true);
                    this.replyList.addAll(this.loadedReplies);
                    this.replyAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(
                            this.activity, this.replyList, this);
                    getView().getReplyRecyclerView().setAdapter(this.replyAdapter);
                }
            } else {
                getView().getReplyRefreshLayout().setVisibility(View.VISIBLE);
                if (this.replyAdapter != null) {
                    getView().getReplyRecyclerView().notifyData();
                }
            }
        } else {
            // Later pages append to the existing list, and an empty page turns load-more off.
            List<SubCommentBean> list = this.loadedReplies;
            if (list != null && list.size() != 0) {
                if (this.loadedReplies.size() < 10) {
                    getView().getReplyRecyclerView().setLoadMoreEnable(false);
                    this.replyList.addAll(this.loadedReplies);
                } else if (this.loadedReplies.size() == 10) {
                    getView().getReplyRecyclerView().setLoadMoreEnable(true);
                    this.replyList.addAll(this.loadedReplies);
                }
            } else {
                getView().getReplyRecyclerView().setLoadMoreEnable(false);
            }
            getView().getReplyRecyclerView().notifyData();
        }
        // Shows the reply popup at the bottom of the anchor view only when it is not already
        // showing, so repeated pages do not reopen it.
        if (getView().getReplyPopupWindow() != null) {
            if (!getView().getReplyPopupWindow().isShowing()) {
                getView().getReplyPopupWindow().showAtLocation(getView().getPopupAnchor(), Gravity.BOTTOM, 0, 0);
            }
        } else if (getView().getReplyPopupWindow() != null) {
            getView().getReplyPopupWindow().showAtLocation(getView().getPopupAnchor(), Gravity.BOTTOM, 0, 0);
        }
        // Hides the loading dialog once more one second later on the app's main handler, in
        // addition to the hideLoading call in onSubCommentsLoaded.
        BaseApp.getMainHandler().postDelayed(() -> {
             dismissLoading();
        }, 1000);
    }
}
