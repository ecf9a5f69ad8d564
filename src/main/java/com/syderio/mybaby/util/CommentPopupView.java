/*
 * Shows a comment list, a per-comment action menu and a single-comment detail panel, each in a
 * MaskPopupWindow inflated on demand over rootView. A CommentPresenter made in the constructor
 * does the loading, posting and deleting. The FormRefreshViews getters hand it the current
 * widgets, which stay null until the popup that owns them has been built. openCommentList builds
 * the list popup and showCommentListPopup shows it; openDetail builds the detail popup without
 * showing it; showCommentMenu builds the menu and shows it at once. Dismissing any of the three
 * popups hides the activity's soft keyboard.
 */
package com.syderio.mybaby.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.FormRefreshViews;
import com.syderio.mybaby.model.bean.CommentBean;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.CommentPresenter;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.luck.picture.lib.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;

public class CommentPopupView implements FormRefreshViews {
    /**
     * Kept for the input method service in toggleKeyboard and for the hideKeyboard calls in the
     * dismiss handlers.
     */
    BaseActivity activity;
    ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.parseColor("#888888"));
    private View rootView;
    private MaskPopupWindow menuPopup;
    private MaskPopupWindow commentListPopup;
    private MaskPopupWindow detailPopup;
    private TextView nameView;
    private RoundedImageView avatar;
    private TextView contentView;
    private AppCompatImageView replyIcon;
    private ClipboardManager clipboardManager;
    private CommentPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private RefreshRecyclerView recyclerView;
    private SwipeRefreshLayout detailRefreshLayout;
    private RefreshRecyclerView detailRecyclerView;
    private TextView titleView;
    private EditText replyInput;
    private EditText detailInput;
    private View detailView;
    private ClipData lastClip;


    /**
     * The presenter receives this object both as a constructor argument and through setView; the
     * clipboard service is looked up once for copyComment.
     */
    public CommentPopupView(BaseActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        WeakReference<BaseActivity> activityReference = new WeakReference<>(activity);
        presenter = new CommentPresenter(activityReference.get(), this);
        presenter.setView(this);
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private void onLoadMore() {
        // Load-more on the main list asks the presenter for the next comment page.
        presenter.loadNextCommentPage();
    }

    private void sendReply(String title, View rootView) {
        // Posts a top-level comment with an empty target id and name and the arguments 0 and -1.
        // The text is read from replyInput, which setupCommentList sets.
        presenter.submitComment(true, replyInput.getText().toString(), title, "", 0, "", -1);
    }

    /**
     * Registered on the detail popup, so closing it hides the keyboard.
     */
    private void onDetailDismissed() {
        KeyboardUtils2.hideKeyboard(activity);
    }

    /**
     * Registered on the menu popup's dismiss.
     */
    private void onMenuDismissed() {
        KeyboardUtils2.hideKeyboard(activity);
    }

    /**
     * Registered on the comment list popup's dismiss.
     */
    private void onCommentListDismissed() {
        KeyboardUtils2.hideKeyboard(activity);
    }

    /**
     * Binds fresh listeners to each newly inflated menu, capturing the opening comment's values.
     * The view with id share calls reportComment.
     */
    private void bindMenuActions(final String commentContent, final String commentId, View menuView, final int messageId, final int mediaId, final int mediaType) {

        TextView deleteAction = menuView.findViewById(R.id.share);
        TextView cancelAction = menuView.findViewById(R.id.cancel);
        TextView copyAction = menuView.findViewById(R.id.copy);

        cancelAction.setOnClickListener(this::dismissMenu);
        copyAction.setOnClickListener(view -> copyComment(commentContent, view));
        deleteAction.setOnClickListener(view -> reportComment(commentId, messageId, mediaId, mediaType, view));
    }

    /**
     * Looks up widgets in the newly inflated list layout and stores the title, refresh layout,
     * list and input in fields for the getters. It then wires refresh and load-more and asks the
     * presenter for the first page, passing commentId, showDetail and the reply target values
     * through unchanged.
     */
    private void setupCommentList(View listView, String commentId, boolean showDetail, int onReply, String onReplyUserId) {
        titleView = listView.findViewById(R.id.tv_title);
        refreshLayout = listView.findViewById(R.id.swipe_refresh);
        recyclerView = listView.findViewById(R.id.detail_page_lv_comment);
        LinearLayout commentLayout = listView.findViewById(R.id.ll_add_comment);
        TextView sendButton = listView.findViewById(R.id.tv_publish);

        replyInput = listView.findViewById(R.id.et_content);

        // A tap on the add-comment area hides the keyboard and closes the whole list popup.
        commentLayout.setOnClickListener(this::dismissInput);

        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApp.getContext()));
        recyclerView.setFooterResource(R.layout.view_recyclerview_footer);
        refreshLayout.setColorSchemeColors(Color.BLUE);

        refreshLayout.setOnRefreshListener(this::onCommentListRefresh);
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        recyclerView.setLoadMoreEnable(true);
        presenter.loadComments(true, commentId, showDetail, onReply, onReplyUserId);

        // The send button posts with commentId as the title argument.
        sendButton.setOnClickListener(view -> sendReply(commentId, view));
    }

    private void dismissMenu(View listView) {
        menuPopup.dismiss();
    }

    private void copyComment(final String content, View listView) {
        // Builds a plain-text clip from the comment, puts it on the clipboard, closes the menu and
        // confirms with a short toast.
        lastClip = ClipData.newPlainText("评论内容", content);
        clipboardManager.setPrimaryClip(lastClip);
        menuPopup.dismiss();
        Toast.makeText(BaseApp.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    private void reportComment(String commentId, final int messageId, final int mediaId, final int mediaType, View listView) {
        // Closes the menu, then asks the presenter to delete the comment with its message id,
        // media id and media type.
        menuPopup.dismiss();
        presenter.deleteComment(commentId, messageId, mediaId, mediaType);
    }

    private void onDetailRefresh() {
        // Pull-to-refresh in the detail panel reloads its sub-comments.
        presenter.reloadSubComments();
    }

    private void onDetailLoadMore() {
        // Load-more in the detail list fetches the next sub-comment page.
        presenter.loadNextSubCommentPage();
    }

    private void replyTo(CommentBean comment, View listView) {
        // Opens the presenter's input dialog aimed at this comment's ID and author.
        presenter.showInputDialog(comment.ID, comment.UserName);
    }

    private void sendReplyTo(String title, CommentBean comment, View listView) {
        // Reads detailInput when clicked and posts a reply with the comment's ID, 2 and UserName
        // as the target.
        presenter.submitComment(true, detailInput.getText().toString(), title, comment.ID, 2, comment.UserName, -1);
    }

    @Override
    public EditText getEditText() {
        return replyInput;
    }

    @Override
    public TextView getTextView() {
        return titleView;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public RefreshRecyclerView getFirstRecyclerView() {
        // The "first" list is the detail sub-comment list, null until bindDetail runs; the
        // "second" is the main list from setupCommentList.
        return detailRecyclerView;
    }

    @Override
    public RefreshRecyclerView getSecondRecyclerView() {
        return recyclerView;
    }

    @Override
    public MaskPopupWindow getSearchBarView() {
        // Exposes the detail popup under this interface name; it is null before openDetail.
        return detailPopup;
    }

    @Override
    public SwipeRefreshLayout getFirstSwipeRefreshLayout() {
        // Refresh layout of the detail panel; getSwipeRefreshLayout returns the main list's
        // layout.
        return detailRefreshLayout;
    }

    @Override
    public EditText getSecondEditText() {
        return detailInput;
    }

    /**
     * Shows the menu only when it exists and is not on screen, so a call before showCommentMenu
     * does nothing.
     */
    public void showMenuPopup() {
        if (menuPopup == null || !menuPopup.isShowing()) {
            if (menuPopup != null) {
                menuPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return refreshLayout;
    }

    private void dismissDetail(View listView) {
        detailPopup.dismiss();
    }

    private void dismissInput(View listView) {
        // Hides the keyboard with replyInput's window token before closing the popup, while the
        // input is still attached to that window.
        toggleKeyboard(replyInput, false);
        commentListPopup.dismiss();
    }

    private void onCommentListRefresh() {
        presenter.reloadComments();
    }

    /**
     * Displays the list popup built by openCommentList at the bottom of rootView; a call before
     * openCommentList, or while it is showing, does nothing.
     */
    public void showCommentListPopup() {
        if (commentListPopup == null || !commentListPopup.isShowing()) {
            if (commentListPopup != null) {
                commentListPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Hiding uses the given view's window token, while showing ignores the view and toggles the
     * keyboard with SHOW_IMPLICIT. Any exception, for example from a null view when hiding, is
     * caught and dropped, leaving the keyboard as it was.
     */
    public void toggleKeyboard(View textView, boolean show) {
        try {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!show) {
                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Requires detailView to be inflated by openDetail first. It wires the detail list, starts
     * loading sub-comments for comment.ID, then fills the avatar, name and content line.
     */
    public void bindDetail(final CommentBean comment, String defaultComment) {
        avatar = detailView.findViewById(R.id.iv_avatar);
        nameView = detailView.findViewById(R.id.tv_nickname);
        contentView = detailView.findViewById(com.syderio.mailbox.R.id.tv_content);
        replyIcon = detailView.findViewById(com.alvelia.app.avlibrary.R.id.iv_reply);
        detailRefreshLayout = detailView.findViewById(R.id.swipe_container);
        detailRecyclerView = detailView.findViewById(R.id.recyclerview);
        LinearLayout panelLayout = detailView.findViewById(R.id.ll_panel);
        LinearLayout sendLayout = detailView.findViewById(R.id.ll_send);
        TextView sendButton = detailView.findViewById(R.id.tv_publish);
        detailInput = detailView.findViewById(R.id.et_content);

        panelLayout.setOnClickListener(this::dismissDetail);
        detailRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApp.getContext()));
        detailRecyclerView.setFooterResource(R.layout.view_recyclerview_footer);
        detailRefreshLayout.setColorSchemeColors(Color.BLUE);
        detailRefreshLayout.setOnRefreshListener(this::onDetailRefresh);

        detailRecyclerView.setOnLoadMoreListener(this::onDetailLoadMore);
        detailRecyclerView.setLoadMoreEnable(true);
        presenter.loadSubComments(true, comment.ID);

        GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(), GlideUtils.buildImageUrl(comment.HeadImgUrl, 0), 1, 0, avatar, R.drawable.default_avatar);
        nameView.setText(comment.UserName != null ? comment.UserName : "");
        // A missing CreateTime falls back to now, so the relative time describes the moment of
        // display.
        String date = comment.CreateTime != null ? comment.CreateTime : TimeUtils.getNowString();
        String score = TimeFormatUtils.formatRecentTime(date);
        // Content, three spaces, then the time. With content "Hi" and a 4-character time string
        // the text has 9 characters and both spans cover indexes 5 to 9. Null content gives empty
        // text with no spans.
        String content = comment.Content != null ? (comment.Content + "   " + score) : "";
        SpannableString spannableString = new SpannableString(content);
        // The time suffix only exists when there is content to append it to
        if (comment.Content != null) {
            spannableString.setSpan(grayColorSpan, content.length() - score.length(), content.length(), 0);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), content.length() - score.length(), content.length(), 0);
        }
        contentView.setText(spannableString);
        // A deleted comment gets no reply icon, no send bar and faded text, and no reply
        // listeners.
        if (comment.Deleted) {
            replyIcon.setVisibility(View.GONE);
            sendLayout.setVisibility(View.GONE);
            contentView.setTextColor(Color.parseColor("#99888888"));
        } else {
            replyIcon.setOnClickListener(view -> replyTo(comment, view));
            sendButton.setOnClickListener(view -> sendReplyTo(defaultComment, comment, view));
        }
    }

    /**
     * Resets the presenter's sub-comment state before bindDetail loads, so the first page fills an
     * empty list. It builds and anchors the full-screen popup but does not show it.
     */
    public void openDetail(final CommentBean comment, final View anchorView, final String defaultComment) {
        presenter.resetSubCommentLists();
        detailView = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.view_comment_detail, null);
        bindDetail(comment, defaultComment);

        detailPopup = new MaskPopupWindow(detailView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        detailPopup.setFocusable(true);
        detailPopup.setBackgroundDrawable(new BitmapDrawable());
        detailPopup.setAnimationStyle(R.style.AnimationPreview);
        detailPopup.setMaskAnimationStyle(-1);
        detailPopup.setMaskColor(Color.parseColor("#a0000000"));
        detailPopup.clearAnchors();
        // Closing the detail panel hides the keyboard that its reply box may have opened.
        detailPopup.setOnDismissListener(this::onDetailDismissed);

        if (anchorView != null) {
            detailPopup.setTopAnchor(anchorView);
        } else {
            detailPopup.resetBounds();
        }
    }

    /**
     * Inflates a new menu on every call and shows it immediately after setup.
     */
    public void showCommentMenu(final String commentContent, final String commentId, View anchorView, final int messageId, final int mediaId, final int mediaType) {

        View menuView = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.view_dialog_share, null);

        bindMenuActions(commentContent, commentId, menuView, messageId, mediaId, mediaType);

        menuPopup = new MaskPopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        menuPopup.setFocusable(true);
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.setAnimationStyle(R.style.AnimationPreview);
        menuPopup.setMaskAnimationStyle(-1);
        menuPopup.setMaskColor(Color.parseColor("#a0000000"));
        menuPopup.clearAnchors();
        // Closing the menu hides the soft keyboard.
        menuPopup.setOnDismissListener(this::onMenuDismissed);
        if (anchorView != null) {
            menuPopup.setTopAnchor(anchorView);
        } else {
            menuPopup.resetBounds();
        }

        showMenuPopup();
    }

    /**
     * If height is 0, the list fills the screen; otherwise height is in dp, so 300 becomes
     * ResourceUtils.dp2px(300) pixels.
     */
    public void openCommentList(int height, String commentId, View anchorView, boolean showDetail, int onReply, String onReplyMember) {
        // Resets the presenter's list state before setupCommentList requests the first page, so
        // the load begins from an empty list.
        presenter.resetCommentLists();

        View commentListView = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.view_comment_list, null);

        setupCommentList(commentListView, commentId, showDetail, onReply, onReplyMember);

        commentListPopup = new MaskPopupWindow(commentListView, ViewGroup.LayoutParams.MATCH_PARENT, height != 0 ? ResourceUtils.dp2px(height) : ViewGroup.LayoutParams.MATCH_PARENT);

        commentListPopup.setFocusable(true);
        commentListPopup.setBackgroundDrawable(new BitmapDrawable());
        commentListPopup.setAnimationStyle(R.style.AnimationPreview);
        commentListPopup.setMaskAnimationStyle(-1);
        commentListPopup.setMaskColor(Color.parseColor("#a0000000"));
        commentListPopup.clearAnchors();
        // Closing the list hides the keyboard opened by its reply box.
        commentListPopup.setOnDismissListener(this::onCommentListDismissed);
        // Anchors below anchorView when given; otherwise resetBounds is used.
        if (anchorView != null) {
            commentListPopup.setTopAnchor(anchorView);
        } else {
            commentListPopup.resetBounds();
        }
    }
}
