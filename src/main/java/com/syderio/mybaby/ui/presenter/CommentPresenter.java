/*
 * Presenter for a two-level comment system: it loads paged top-level comments and their
 * sub-comments, posts new comments and replies, and deletes comments, with each request sent
 * through ApiManager on an io thread and handled on the main thread. Each page holds 10 items, and
 * commentPage and subCommentPage decide whether a response replaces the lists or is appended to
 * them. The lists comments and subComments feed adapters that are attached to the view's second
 * and first recycler views. Every request is stored in the one inherited subscription field, so a
 * cancel listener stops whichever request was started last. Response code 200 is success; 10010
 * and 10011 lead to a token dialog, 10020 leads to a not-logged-in dialog, and any other code
 * shows a formatted failure in the shared loading dialog.
 */
package com.syderio.mybaby.ui.presenter;

import android.annotation.SuppressLint;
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
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.CommentBean;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageEventUpdatePoint;
import com.syderio.mybaby.model.bean.SubCommentBean;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetCommentsResponse;
import com.syderio.mybaby.model.response.GetSubCommentsResponse;
import com.syderio.mybaby.contract.FormRefreshViews;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.adapter.CommentPopupwindowManagerAllReplyRecycleAdapter;
import com.syderio.mybaby.ui.adapter.CommentPopupwindowManagerFirstRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommentPopupView;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.KeyboardUtils2;
import com.syderio.mybaby.util.ResourceUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*评论系统:核心都在这里了,包括网络请求和一些其它操作*/
public class CommentPresenter extends BasePresenter<FormRefreshViews> {
    /**
     * Adapter for the top-level list. It is rebuilt on every first page, and on later pages it is
     * only created if it is still null.
     */
    CommentPopupwindowManagerFirstRecycleAdapter firstAdapter;
    /**
     * Adapter for the reply list, rebuilt on every first sub-comment page; the level 2 delete
     * branch marks rows through it.
     */
    CommentPopupwindowManagerAllReplyRecycleAdapter allReplyAdapter;
    /**
     * userId holds the comment id whose sub-comments were last requested, which next-page and
     * reload calls reuse; targetId is the item whose comments are listed, and it is sent with each
     * new comment.
     */
    String userId, targetId;
    /**
     * Holds the most recent bottom sheet; each show method replaces it, and the send handlers
     * dismiss whatever is stored here when they are clicked.
     */
    BottomSheetDialog inputDialog;
    /**
     * Zero-based page indexes, sent with a page size of 10; 0 means the lists are replaced, and a
     * higher value means the page is appended.
     */
    int commentPage = 0, subCommentPage = 0;
    /**
     * Accumulated top-level comments, passed to each new firstAdapter; pages are added with addAll
     * and the rows are then refreshed through notifyData or a new adapter.
     */
    List<CommentBean> comments = new ArrayList<>();
    /**
     * Starts as null, so resetSubCommentLists must run before a non-empty first page arrives,
     * because showSubComments calls addAll on this list.
     */
    List<SubCommentBean> subComments;
    /**
     * Holds only the last page received, which the response's list replaces before
     * updateCommentList merges it into comments.
     */
    List<CommentBean> newComments = new ArrayList<>();
    /**
     * Holds only the last sub-comment page, which showSubComments merges into subComments.
     */
    List<SubCommentBean> newSubComments;
    /**
     * One dialog shared by every request, so its texts are set again before each show or failure.
     */
    LoadingDialog loadingDialog;
    /**
     * Stored by loadComments and passed into later loadComments calls; submitComment clears it
     * before posting.
     */
    private boolean hasMore;
    /**
     * Comment id that scrollToTargetComment looks for; null or empty means no scroll.
     */
    private String targetCommentId;
    CommentPopupView listener;

    /**
     * The loading dialog is created once here from the activity and reused for delete, post and
     * load feedback.
     */
    public CommentPresenter(BaseActivity activity, CommentPopupView listener) {
        super(activity);
        this.listener = listener;
        loadingDialog = new LoadingDialog(activity);
    }

    /*删除评论*/
    public void deleteComment(String id, int level, int position, int type) {
        // The result and error arrive on the main thread, so the handlers can touch views and
        // adapters directly.
        subscription = ApiManager.getInstance()
                .deleteComment(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleDeleteResult(level, type, position, response),
                        error -> handleDeleteError(error)
                );
        // The dialog is shown after subscribing; cancelling it runs cancelDeleteRequest, which
        // unsubscribes the stored request.
        loadingDialog.setLoadingText(activity.getResources().getString(R.string.format_loading))
                .setSuccessText("删除成功").setInterceptBack(false)
                .setLoadCancelListener(() -> cancelDeleteRequest()).show();
    }

    /**
     * Level 1 rows belong to firstAdapter, and type then picks one of three mark methods; level 2
     * rows belong to allReplyAdapter. For example, level 1, type 1 and position 3 calls
     * markFirstReplyDeleted(3) and then refreshItem(3). Any other level or type value only closes
     * the dialog.
     */
    private void handleDeleteResult(int level, int type, int position, CustomResponse result) {
        int code = result.code;
        switch (code) {
            case 200:// 请求成功
                loadingDialog.close();
                // The dialog is closed first, and the adapters are only touched while a view is
                // still attached.
                if (mvpView() == null) return;
                if (level == 1) {
                    if (type == 0) {
                        /*从firstAdapter中找到position*/
                        firstAdapter.markCommentDeleted(position);
                        // updateCommentList attaches firstAdapter to the second recycler view, so
                        // the level 1 branches refresh that view, and only the row at position.
                        mvpView().getSecondRecyclerView().refreshItem(position);
                    } else if (type == 1) {
                        /*从firstAdapter中找到position*/
                        firstAdapter.markFirstReplyDeleted(position);
                        mvpView().getSecondRecyclerView().refreshItem(position);
                    } else if (type == 2) {
                        /*从firstAdapter中找到position*/
                        firstAdapter.markSecondReplyDeleted(position);
                        mvpView().getSecondRecyclerView().refreshItem(position);
                    }
                } else if (level == 2) {
                    /*从allReplyAdapter中找到position*/
                    allReplyAdapter.markReplyDeleted(position);
                    // showSubComments attaches allReplyAdapter to the first recycler view, so
                    // level 2 deletes refresh a row there.
                    mvpView().getFirstRecyclerView().refreshItem(position);
                }
                return;
            case 10011:// 令牌过期
            case 10010:// 令牌过期
                loadingDialog.close();
                // Both token codes close the dialog before the session is cleared. The
                // not-logged-in code only clears the session.
                activity.showOneButtonDialog(ResourceUtils.getString(R.string.token_failure),
                        "确定", true, this::logoutAndRedirectOnDelete);
                return;
            case 10020:// 未登录
                loadingDialog.close();
                activity.showOneButtonDialog(ResourceUtils.getString(R.string.unlogined), "确定", true, this::redirectToLoginOnDelete);
                return;
            default:
                // For any other code the dialog stays open and switches to its failed state; a
                // null server message is replaced by the generic unknown-error string.
                loadingDialog.setFailedText(ErrorMessages.formatErrorMessage(code, result.msg == null ? ResourceUtils.getString(R.string.unknown_error) : result.msg))
                        .loadFailed();
        }
    }

    /**
     * Network or parsing failures close the dialog and then pass to the base presenter's
     * handleError.
     */
    private void handleDeleteError(Throwable error) {
        loadingDialog.close();
        handleError(error);
    }

    /*清除删除登录数据并跳转到登录页*/
    private void redirectToLoginOnDelete(View v) {
        // The session is cleared first, then the login screen is opened and this activity is
        // finished so that back navigation does not return to it.
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    /**
     * Unsubscribes the stored request, which is the delete request only if no other request has
     * been started since.
     */
    private void cancelDeleteRequest() {
        /*取消任务*/
        subscription.unsubscribe();
    }

    /*清除删除登出并跳转到登录页*/
    private void logoutAndRedirectOnDelete(View v) {
        // This is the only delete redirect that also dismisses the activity's dialog before the
        // session is cleared.
        activity.dismissDialog();
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    // ========== 2. 提交新评论 ==========

    private void handlePostResult(CustomResponse2 result) {
        // On success the inputs are cleared, the list is reloaded from page 0, and two EventBus
        // events are posted for other screens.
        int code = result.code;
        switch (code) {
            case 200:// 响应成功
                // Here the view check comes before the close, so with a detached view the method
                // returns and the dialog is left as it is.
                if (mvpView() == null) return;
                loadingDialog.close();
                EventBus.getDefault().post(new MessageEventUpdatePoint("updateAll", 1));
                // Either input view may be absent, so each one is only cleared when it is not
                // null.
                if (mvpView().getSecondEditText() != null)
                    mvpView().getSecondEditText().setText("");
                if (mvpView().getEditText() != null)
                    mvpView().getEditText().setText("");
                // reloadComments resets commentPage to 0, so the rebuilt first page includes the
                // comment just posted.
                reloadComments();
                EventBus.getDefault().post(new MessageEvent(20018));
                return;
            case 10011:// 令牌过期
            case 10010:// 令牌过期
                loadingDialog.close();
                // Both token codes use redirectToLoginAfterDelete, which clears the session, opens
                // login and finishes the activity, like the other redirects.
                activity.showOneButtonDialog(ResourceUtils.getString(R.string.token_failure),
                        "确定", true, this::redirectToLoginAfterDelete);
                return;
            case 10020:// 未登录
                loadingDialog.close();
                activity.showOneButtonDialog(ResourceUtils.getString(R.string.unlogined), "确定", true, this::redirectToLoginAfterPost);
                return;
            default:
                // The failure text falls back to the unknown-error string when the server message
                // is null.
                loadingDialog.setFailedText(ErrorMessages.formatErrorMessage(code, result.msg == null ? ResourceUtils.getString(R.string.unknown_error) : result.msg))
                        .loadFailed();
        }
    }

    /**
     * The post error path closes the dialog before the shared error handling.
     */
    private void handlePostError(Throwable error) {
        loadingDialog.close();
        handleError(error);
    }

    /*清除评论登录数据并跳转到登录页*/
    private void redirectToLoginAfterDelete(View v) {
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    /*清除提交评论登录数据并跳转到登录页*/
    private void redirectToLoginAfterPost(View v) {
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    // ========== 3. 加载子评论 ==========

    private void handleSubCommentsResult(GetSubCommentsResponse result) {
        // If no view is attached, the method returns before the dialog is closed; otherwise the
        // first refresh layout stops spinning for every code.
        int code = result.code;
        if (mvpView() == null) return;
        mvpView().getFirstSwipeRefreshLayout().setRefreshing(false);
        switch (code) {
            case 200:// 响应成功
                loadingDialog.close();
                // On page 0 the old lists are emptied, so a refresh replaces the replies instead
                // of adding to them.
                if (subCommentPage == 0) {
                    if (subComments != null && subComments.size() > 0) {
                        subComments.clear();
                    }
                    if (newSubComments != null && newSubComments.size() > 0) {
                        newSubComments.clear();
                    }
                }
                // The reference is replaced rather than filled, so the clear above only emptied
                // the previous page's list object.
                newSubComments = result.data.ListObj;
                showSubComments();
                return;
            case 10011:// 令牌过期
            case 10010:// 令牌过期
                loadingDialog.close();
                activity.showOneButtonDialog(ResourceUtils.getString(R.string.token_failure), "确定", true, this::logoutAndRedirectOnSubComments);
                return;
            case 10020:// 未登录
                loadingDialog.close();
                activity.showOneButtonDialog(ResourceUtils.getString(R.string.unlogined), "确定", true, this::redirectToLoginOnSubComments);
                return;
            default:
                // A failed later page steps the counter back so that the next load-more asks for
                // the same page again. For example, page 2 fails, the counter goes back to 1, and
                // the next loadNextSubCommentPage asks for 2 again.
                if (subCommentPage > 0) subCommentPage--;
                // notifyData ends the list's loading state even though nothing was added.
                mvpView().getFirstRecyclerView().notifyData();
                loadingDialog.setFailedText(ErrorMessages.formatErrorMessage(result.code, result.msg == null ? ResourceUtils.getString(R.string.unknown_error) : result.msg))
                        .loadFailed();
        }
    }

    /**
     * The page counter is stepped back even when the view has already gone, because that check
     * only comes after it.
     */
    private void handleSubCommentsError(Throwable error) {
        if (subCommentPage > 0) subCommentPage--;
        loadingDialog.close();
        if (mvpView() == null) return;
        mvpView().getFirstSwipeRefreshLayout().setRefreshing(false);
        mvpView().getFirstRecyclerView().notifyData();
        handleError(error);
    }

    /*清除加载子评论并跳转到登录页*/
    private void logoutAndRedirectOnSubComments(View v) {
        activity.dismissDialog();
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    /*清除加载子评论并跳转到登录页*/
    private void redirectToLoginOnSubComments(View v) {
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    /**
     * Cancel listener for the sub-comment loading dialog; it unsubscribes whatever request is
     * stored at that moment.
     */
    private void cancelSubCommentsRequest() {
        /*取消任务*/
        subscription.unsubscribe();
    }

    // ========== 1. 加载评论列表 ==========

    private void handleCommentsResult(boolean isPagination, String highlightCommentId, GetCommentsResponse result) {
        // Mirrors handleSubCommentsResult for top-level comments and also writes the server's
        // total into the header text.
        int code = result.code;
        if (mvpView() == null) return;
        mvpView().getSwipeRefreshLayout().setRefreshing(false);
        switch (code) {
            case 200:// 请求成功
                loadingDialog.close();
                // Only page 0 replaces the existing list; later pages keep it and add to it.
                if (commentPage == 0) {
                    if (comments != null && comments.size() > 0) {
                        comments.clear();//清除数据
                    }
                    if (newComments != null && newComments.size() > 0) {
                        newComments.clear();//清除数据
                    }
                }
                newComments = result.data.ListObj;
                updateCommentList(isPagination, highlightCommentId);
                // Uses the server's Total, not the number loaded. For example, 2 pages of 10 with
                // a Total of 35 still shows 35.
                mvpView().getTextView().setText("全部" + result.data.Total + "条评论");
                return;
            case 10011:// 令牌过期
            case 10010:// 令牌过期
                loadingDialog.close();
                activity.showOneButtonDialog(ResourceUtils.getString(R.string.token_failure), "确定", true, this::redirectToLoginOnComments);
                return;
            case 10020:// 未登录
                loadingDialog.close();
                activity.showOneButtonDialog(ResourceUtils.getString(R.string.unlogined), "确定", true, this::redirectToLoginOnCommentsRetry);
                return;
            default:
                // Steps back a failed later page. For example, loadNextCommentPage raised the page
                // to 3, the request failed, the counter returns to 2, and the next call retries 3.
                if (commentPage > 0) commentPage--;
                mvpView().getSecondRecyclerView().notifyData();
                loadingDialog.setFailedText(ErrorMessages.formatErrorMessage(result.code, result.msg == null ? ResourceUtils.getString(R.string.unknown_error) : result.msg))
                        .loadFailed();
        }
    }

    /**
     * Same rollback as the failure branch above, but it runs before the view check.
     */
    private void handleCommentsError(Throwable e) {
        if (commentPage > 0) commentPage--;
        loadingDialog.close();
        if (mvpView() == null) return;
        mvpView().getSwipeRefreshLayout().setRefreshing(false);
        mvpView().getSecondRecyclerView().notifyData();
        handleError(e);
    }

    /*清除评论登录数据并跳转到登录页*/
    private void redirectToLoginOnComments(View v) {
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    /*清除加载评论并跳转到登录页*/
    private void redirectToLoginOnCommentsRetry(View v) {
        BaseApp.clearUserSession();
        activity.openActivity(LoginActivityNew.class);
        activity.finish();
    }

    /**
     * Cancel listener for the comment loading dialog set in loadComments.
     */
    private void cancelCommentsRequest() {
        /*取消任务*/
        subscription.unsubscribe();
    }

    // ========== LOADING DIALOG 辅助方法 ==========

    /*第一层弹出框*/
    private void hideLoadingDialog() {
        // Called one second after the list popup is shown in updateCommentList.
        loadingDialog.close();
    }

    /*第二层弹出框*/
    private void hideLoadingDialogDelayed() {
        // Called one second after showSubComments finishes, through the app's main handler.
        loadingDialog.close();
    }

    // ========== UI 事件处理器 ==========

    /*底部抽屉回复评论*/
    public void showInputDialog(String commentId, String itemId) {
        // Builds a reply sheet whose peek height equals the layout's measured height, so the whole
        // input row is visible when the sheet opens.
        inputDialog = new BottomSheetDialog(activity);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.drawer_leve1_reply, null);
        EditText editText = view.findViewById(R.id.editText);
        Button btnSend = view.findViewById(R.id.btn_send);
        KeyboardUtils.showSoftInput(editText);
        inputDialog.setContentView(view);
        // The view only has a parent after setContentView, so this lookup must come after it.
        BottomSheetBehavior<View> parent = BottomSheetBehavior.from((View) view.getParent());
        // measure(0, 0) passes an UNSPECIFIED spec in both directions, which gives the content's
        // natural height.
        view.measure(0, 0);//测量高度
        parent.setPeekHeight(view.getMeasuredHeight());//设置抽屉高度
        // The send button posts at level 2, passing commentId where submitComment expects a user
        // name and -1 as the position.
        btnSend.setOnClickListener(v -> submitReply(editText, commentId, itemId, v));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button color only reflects whether the field has text; it does not enable or
                // disable the button.
                if (!TextUtils.isEmpty(s)) {
                    btnSend.setBackgroundColor(Color.parseColor("#FF6F61"));
                } else {
                    btnSend.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputDialog.show();
    }

    /*弹出抽屉回复子评论*/
    public void showReplyToSubCommentDialog(String itemId, String itemName, int itemType) {
        // The hint shows itemId; the send button posts at level 2, with itemName as the user name
        // and itemType as the position.
        inputDialog = new BottomSheetDialog(activity);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.drawer_leve1_reply, null);
        EditText editText = view.findViewById(R.id.editText);
        Button btnSend = view.findViewById(R.id.btn_send);
        KeyboardUtils.showSoftInput(editText);
        editText.setHint("回复 " + itemId + " 的评论:");
        inputDialog.setContentView(view);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means input of only spaces counts as empty and shows the failure text
                // instead of posting.
                String content = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    KeyboardUtils.hideSoftInput(editText);
                    inputDialog.dismiss();
                    submitComment(true, content, targetId, itemName, 2, itemId, itemType);
                } else {
                    loadingDialog.setFailedText("评论内容不能为空").loadFailed();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The active color appears only after more than 2 characters, while sending
                // accepts any non-empty trimmed text; for example, "ab" keeps the grey color but
                // can still be sent.
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
                    btnSend.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    btnSend.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputDialog.show();
        // Asks for the keyboard again after the sheet is shown, in addition to the request made
        // before the sheet was on screen.
        showKeyboardDelayed(editText);
    }

    /*弹出抽屉回复评论*/
    public void showReplyToCommentDialog(String itemId, String itemName, int itemType) {
        // Same as the sub-comment dialog except that submitComment receives level 1.
        inputDialog = new BottomSheetDialog(activity);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.drawer_leve1_reply, null);
        EditText editText = view.findViewById(R.id.editText);
        Button btnSend = view.findViewById(R.id.btn_send);
        KeyboardUtils.showSoftInput(editText);
        editText.setHint("回复 " + itemId + " 的评论:");
        inputDialog.setContentView(view);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    KeyboardUtils.hideSoftInput(editText);
                    inputDialog.dismiss();
                    submitComment(true, content, targetId, itemName, 1, itemId, itemType);
                } else {
                    loadingDialog.setFailedText("评论内容不能为空").loadFailed();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    btnSend.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    btnSend.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputDialog.show();
        showKeyboardDelayed(editText);// 延迟一会儿才弹起键盘
    }

    private void submitReply(EditText editText, String commentId, String itemId, View v) {
        // Input that is empty after trimming shows the failure text in the loading dialog, and the
        // sheet stays open.
        String content = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            KeyboardUtils.hideSoftInput(editText);
            inputDialog.dismiss();
            submitComment(true, content, targetId, commentId, 2, itemId, -1);
        } else {
            loadingDialog.setFailedText("评论内容不能为空").loadFailed();
        }
    }

    /*延迟一会儿才弹起键盘*/
    private void showKeyboardDelayed(EditText editText) {
        // A Handler made without arguments uses the current thread's looper, so when called from
        // the UI thread the runnable runs there 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, 0);
            }
        }, 100);
    }

    // ========== 分页加载 ==========

    public void loadNextCommentPage() {
        // The page counter is advanced before the request is sent, and it is stepped back if the
        // request fails.
        loadComments(false, targetId, hasMore, ++commentPage, null);
    }

    /**
     * The counter is raised before the request and stepped back by the failure handlers; it uses
     * the comment id stored by the last loadSubComments call.
     */
    public void loadNextSubCommentPage() {
        subCommentPage++;
        loadSubComments(false, userId);
    }

    /**
     * Opens the detail for the clicked comment, with null as the second argument and the current
     * targetId.
     */
    public void onCommentClicked(CommentBean itemBean) {
        listener.openDetail(itemBean, null, targetId);
    }

    // ========== API 调用 ==========

    public void submitComment(boolean animate, String content, String targetId, String userName, int level, String userId, int position) {
        // 隐藏键盘
        KeyboardUtils2.hideKeyboard(activity);
        // 清空提交完毕后的跳转指向
        targetCommentId = "";
        // Cleared so that the reload after a successful post passes false on to loadComments.
        hasMore = false;
        // The highlight and the scroll target are both cleared, so the rebuilt list neither marks
        // nor scrolls to the previous target.
        if (firstAdapter != null) {
            firstAdapter.setHighlightId("");
        }
        // Only content, targetId and userName are sent; on success handlePostResult reloads the
        // list.
        subscription = ApiManager.getInstance()
                .addComment(content, targetId, userName)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handlePostResult(response),
                        error -> handlePostError(error)
                );
    }

    /**
     * Starts again from page 0 with a null comment id, so the reloaded list has no highlight and
     * no scroll target.
     */
    public void reloadComments() {
        commentPage = 0;
        loadComments(false, targetId, hasMore, commentPage, null);
    }

    /*加载二级评论:子评论*/
    public void loadSubComments(boolean animate, String commentId) {
        // Stored so that loadNextSubCommentPage and reloadSubComments can repeat the request for
        // the same comment.
        userId = commentId;
        subscription = ApiManager.getInstance()
                .getSubComments(subCommentPage, 10, commentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleSubCommentsResult(response),
                        error -> handleSubCommentsError(error)
                );
        // The loading dialog is only shown when animate is true; its cancel listener stops the
        // request.
        if (animate) {
            loadingDialog.setLoadingText(activity.getResources().getString(R.string.format_loading))
                    .setSuccessText("设置成功").setInterceptBack(false)
                    .setLoadCancelListener(() -> cancelSubCommentsRequest()).show();
        }
    }

    /**
     * Resets to page 0, so handleSubCommentsResult empties the old replies before showing the new
     * page.
     */
    public void reloadSubComments() {
        subCommentPage = 0;
        loadSubComments(false, userId);
    }

    /*加载第一层评论:评论*/
    public void loadComments(boolean isPagination, String itemId, boolean hasMore, int commentPage, String commentId) {
        // The parameters shadow the fields, so this is needed to store them for later next-page
        // and reload calls.
        this.hasMore = hasMore;
        this.targetId = itemId;
        this.commentPage = commentPage;
        this.targetCommentId = commentId;
        // The stored page index is sent with a page size of 10, which the size checks in
        // updateCommentList rely on.
        subscription = ApiManager.getInstance()
                .getComments(this.commentPage, 10, itemId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> handleCommentsResult(hasMore, commentId, result),
                        error -> handleCommentsError(error)
                );
        // isPagination here only controls whether the loading dialog is shown.
        if (isPagination) {
            loadingDialog.setLoadingText(activity.getResources().getString(R.string.format_loading))
                    .setSuccessText("加载成功").setInterceptBack(false)
                    .setLoadCancelListener(() -> cancelCommentsRequest()).show();// 这里对话框弹出之后,设置了可取消,那么要将上面的该任务取消
        }
    }

    // ========== 同步评论函数类 ==========

    public void resetCommentLists() {
        // Resets to page 0 with new empty lists, so the next result starts from nothing.
        commentPage = 0;
        comments = new ArrayList<>();
        newComments = new ArrayList<>();
    }

    public void notifyCommentAction(String commentName, String commentId, int level1Comment, int parentId, int childId) {
        // Forwards the comment's name, id and position indexes to the listener's menu, with null
        // as the third argument.
        listener.showCommentMenu(commentName, commentId, null, level1Comment, parentId, childId);
    }

    public void resetSubCommentLists() {
        // Gives subComments a non-null list, which showSubComments needs before it can call
        // addAll.
        subCommentPage = 0;
        subComments = new ArrayList<>();
        newSubComments = new ArrayList<>();
    }

    /*第二层:显示子评论*/
    private void showSubComments() {
        // Like the first-level list, an empty first page of sub-comments sets an adapter over the
        // empty list, so replies of a previous comment are not left on screen.
        if (subCommentPage == 0) {
            // An empty first page still sets a fresh adapter, over the emptied subComments list.
            if (newSubComments == null || newSubComments.size() == 0) {
                mvpView().getFirstSwipeRefreshLayout().setVisibility(View.VISIBLE);
                allReplyAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(
                        activity, subComments, CommentPresenter.this);
                mvpView().getFirstRecyclerView().setAdapter(allReplyAdapter);
            } else if (newSubComments.size() < 10) {
                mvpView().getFirstSwipeRefreshLayout().setVisibility(View.VISIBLE);
                mvpView().getFirstRecyclerView().setLoadMoreEnable(false);
                subComments.addAll(newSubComments);
                allReplyAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(
                        activity, subComments, CommentPresenter.this);
                mvpView().getFirstRecyclerView().setAdapter(allReplyAdapter);
            } else if (newSubComments.size() == 10) {
                mvpView().getFirstSwipeRefreshLayout().setVisibility(View.VISIBLE);
                mvpView().getFirstRecyclerView().setLoadMoreEnable(true);
                subComments.addAll(newSubComments);
                allReplyAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(
                        activity, subComments, CommentPresenter.this);
                mvpView().getFirstRecyclerView().setAdapter(allReplyAdapter);
            }
        } else {
            // Later pages only add to subComments and keep the existing adapter.
            if (newSubComments == null || newSubComments.size() == 0) {
                // 没有新数据
                mvpView().getFirstRecyclerView().setLoadMoreEnable(false);
            } else if (newSubComments.size() < 10) {
                // 有少量新数据，但是不足一页
                mvpView().getFirstRecyclerView().setLoadMoreEnable(false);
                subComments.addAll(newSubComments);
            } else if (newSubComments.size() == 10) {
                // 有新的一页数据
                mvpView().getFirstRecyclerView().setLoadMoreEnable(true);
                subComments.addAll(newSubComments);
            }
            mvpView().getFirstRecyclerView().notifyData();// 停止加载
        }
        // The search bar popup is placed at the bottom of the view only if it exists and is not
        // already showing.
        if (mvpView().getSearchBarView() == null || !mvpView().getSearchBarView().isShowing()) {
            if (mvpView().getSearchBarView() != null) {
                mvpView().getSearchBarView()
                        .showAtLocation(
                                mvpView().getView(),
                                Gravity.BOTTOM, 0, 0);
            }
        }
        // The loading dialog is closed one second after the list is shown.
        BaseApp.getMainHandler().postDelayed(() -> hideLoadingDialogDelayed(), 1000);
    }

    /**
     * Scans every loaded comment, and a later match overrides an earlier one. A hit on a
     * sub-comment selects its parent row; for example, a target that is a reply under comments[4]
     * scrolls to row 4. A match at row 0 leaves positionIndex at 0, and nothing scrolls.
     */
    public void scrollToTargetComment() {
        int positionIndex = 0;
        for (int i = 0; i < comments.size(); i++) {
            // 只能定位到已加载的评论
            if (!StringUtils.isEmpty(targetCommentId)) {
                if (targetCommentId.equals(comments.get(i).ID)) {
                    positionIndex = i;
                }
            }
            if (!StringUtils.isEmpty(targetCommentId) && comments.get(i).SubComments != null && comments.get(i).SubComments.size() > 0) {
                for (int j = 0; j < comments.get(i).SubComments.size(); j++) {
                    // 二级评论则定位到其所属的一级评论
                    if (targetCommentId.equals(comments.get(i).SubComments.get(j).ID)) {
                        positionIndex = i;
                    }
                }
            }
        }
        if (positionIndex > 0) {
            mvpView().getSecondRecyclerView().scrollToPosition(positionIndex);
        }
    }

    /**
     * Uses the same page-size rules as showSubComments: empty, fewer than 10, or exactly 10
     * results decide load-more, and page 0 rebuilds firstAdapter.
     */
    public void updateCommentList(boolean isPagination, String highlightCommentId) {
        if (commentPage == 0) {
            // 第一页，正常刷新，添加内容
            if (newComments == null || newComments.size() == 0) {
                // 没有新数据
                mvpView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                // 创建adapter，并设置
                firstAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(activity, comments, CommentPresenter.this);
                // The highlight id comes from the commentId given to loadComments and is passed on
                // by handleCommentsResult.
                firstAdapter.setHighlightId(highlightCommentId);
                mvpView().getSecondRecyclerView().setAdapter(firstAdapter);
            } else if (newComments.size() < 10) {
                // 有少量新数据，但是不足一页
                mvpView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                mvpView().getSecondRecyclerView().setLoadMoreEnable(false);
                comments.addAll(newComments);
                // 创建adapter，并设置
                firstAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(activity, comments, CommentPresenter.this);
                firstAdapter.setHighlightId(highlightCommentId);
                mvpView().getSecondRecyclerView().setAdapter(firstAdapter);
                // Scrolling only runs once the rows are in place, and never for an empty first
                // page.
                scrollToTargetComment();
            } else if (newComments.size() == 10) {
                // 有新的一页数据
                mvpView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                mvpView().getSecondRecyclerView().setLoadMoreEnable(true);
                comments.addAll(newComments);
                // 创建adapter，并设置
                firstAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(activity, comments, CommentPresenter.this);
                firstAdapter.setHighlightId(highlightCommentId);
                mvpView().getSecondRecyclerView().setAdapter(firstAdapter);
                scrollToTargetComment();
            }
        } else {
            // 下一页，追加内容
            if (newComments == null || newComments.size() == 0) {
                // 没有新数据
                mvpView().getSecondRecyclerView().setLoadMoreEnable(false);
            } else if (newComments.size() < 10) {
                // 有少量新数据，但是不足一页
                mvpView().getSecondRecyclerView().setLoadMoreEnable(false);
                comments.addAll(newComments);
            } else if (newComments.size() == 10) {
                // 有新的一页数据
                mvpView().getSecondRecyclerView().setLoadMoreEnable(true);
                comments.addAll(newComments);
            }
            // A later page that arrives before any adapter exists builds one over all the
            // accumulated comments.
            if (firstAdapter == null) {
                // 创建adapter，并设置
                firstAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(activity, comments, CommentPresenter.this);
                firstAdapter.setHighlightId(highlightCommentId);
                mvpView().getSecondRecyclerView().setAdapter(firstAdapter);
                scrollToTargetComment();
            } else {
                mvpView().getSecondRecyclerView().notifyData();// 停止加载
            }
        }
        // Here this flag holds the hasMore value that loadComments passed on; when it is true the
        // popup opens and the loading dialog is closed one second later.
        if (isPagination) {
            // 显示评论列表弹窗
            listener.showCommentListPopup();
            /*第一层弹出框*/
            BaseApp.getMainHandler().postDelayed(() -> hideLoadingDialog(), 1000);
        }
    }
}
