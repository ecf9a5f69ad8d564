/*
 * Drives a comment screen in two parts. The main list, its refresh layout, the input box and the
 * send button come from the caller. Two popups are built here: a per-comment action menu, and a
 * detail panel with one comment and its sub-comment list. A CommentPopupPresenter made in the
 * constructor does all loading, sending and deleting; this class wires widgets to presenter calls
 * and hands them back through the FormRecyclerViews getters. setupList must run before the main
 * list reacts to refresh, load-more or send, and openDetail must run before the detail getters
 * return anything but null.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.FormRecyclerViews;
import com.syderio.mybaby.model.bean.CommentBean;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.CommentPopupPresenter;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;

public class CommentListView implements FormRecyclerViews {
    /**
     * Shared by every bindDetail call to tint the trailing time text of the detail content line
     * gray.
     */
    ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.parseColor("#888888"));
    private View rootView;
    private MaskPopupWindow menuPopup;
    private MaskPopupWindow detailPopup;
    private TextView nameView;
    private RoundedImageView avatar;
    private TextView contentView;
    private AppCompatImageView replyIcon;
    private ClipboardManager clipboardManager;
    private CommentPopupPresenter presenter;
    private RefreshRecyclerView listRecyclerView;
    private SwipeRefreshLayout listRefreshLayout;

    private SwipeRefreshLayout detailRefreshLayout;
    private RefreshRecyclerView detailRecyclerView;
    private EditText detailInput;
    private View detailView;
    /**
     * Holds the last clip written by copyComment; nothing in this class reads it back.
     */
    private ClipData lastClip;
    private EditText inputEdit;
    private TextView sendView;

    /**
     * Only stores the caller's list widgets; their layout manager, footer and listeners are set
     * later by setupList. The presenter receives this object both as a constructor argument and
     * through setView.
     */
    public CommentListView(BaseActivity activity, View rootView, RefreshRecyclerView list, SwipeRefreshLayout refreshList, EditText inputEdit, TextView sendView) {
        this.rootView = rootView;
        WeakReference<BaseActivity> activityReference = new WeakReference<>(activity);
        presenter = new CommentPopupPresenter(activityReference.get(), this);
        presenter.setView(this);
        // Looked up once here so every copyComment call reuses the same clipboard service.
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        this.listRecyclerView = list;
        this.listRefreshLayout = refreshList;
        this.inputEdit = inputEdit;
        this.sendView = sendView;
    }

    private void sendReply(String title, View listView) {
        // Posts a top-level comment: the target id and user name are empty and the numeric
        // arguments are 0 and -1, whereas sendReplyTo passes the comment's ID, 2 and its UserName.
        // The title is the commentId captured by setupList, and the text is read from inputEdit at
        // click time.
        presenter.sendComment(true, inputEdit.getText().toString(), title, "", 0, "", -1);
    }

    /**
     * Runs on each newly inflated menu, so the listeners capture the values of the comment that
     * opened it. The view with id share is the one that calls reportComment.
     */
    private void bindMenuActions(final String commentContent, final String commentId, View menuView, final int messageId, final int mediaId, final int mediaType) {

        TextView deleteAction = menuView.findViewById(R.id.share);
        TextView cancelAction = menuView.findViewById(R.id.cancel);
        TextView copyAction = menuView.findViewById(R.id.copy);

        cancelAction.setOnClickListener(this::dismissMenu);
        copyAction.setOnClickListener(view -> copyComment(commentContent, view));
        deleteAction.setOnClickListener(view -> reportComment(commentId, messageId, mediaId, mediaType, view));
    }

    private void dismissMenu(View listView) {
        // Only reachable from a button inside the menu, so menuPopup is already set when this
        // runs.
        menuPopup.dismiss();
    }

    private void copyComment(final String content, View listView) {
        // The label and text make a plain-text clip that replaces the primary clip. The menu then
        // closes and a short toast confirms the copy.
        lastClip = ClipData.newPlainText("评论内容", content);
        clipboardManager.setPrimaryClip(lastClip);
        menuPopup.dismiss();
        Toast.makeText(BaseApp.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    private void reportComment(String commentId, final int messageId, final int mediaId, final int mediaType, View listView) {
        // Closes the menu first, then asks the presenter to delete the comment identified by its
        // id together with the message id, media id and media type.
        menuPopup.dismiss();
        presenter.deleteComment(commentId, messageId, mediaId, mediaType);
    }

    private void dismissDetail(View listView) {
        detailPopup.dismiss();
    }

    private void onDetailRefresh() {
        // Pull-to-refresh on the detail panel reloads the sub-comments through the presenter.
        presenter.refreshSubComments();
    }

    private void onDetailLoadMore() {
        // Load-more on the detail list asks the presenter for the next page of sub-comments.
        presenter.loadMoreSubComments();
    }

    private void replyTo(CommentBean comment, View listView) {
        // Opens the presenter's reply dialog aimed at this comment's ID and author name.
        presenter.showNewReplyDialog(comment.ID, comment.UserName);
    }

    private void sendReplyTo(String title, CommentBean comment, View listView) {
        // Replies to the comment shown in the detail panel, reading detailInput when the send
        // button is clicked and passing the comment's ID, 2 and UserName as the target.
        presenter.sendComment(true, detailInput.getText().toString(), title, comment.ID, 2, comment.UserName, -1);
    }

    private void onListRefresh() {
        presenter.refreshComments();
    }

    private void onListLoadMore() {
        presenter.loadMoreComments();
    }

    @Override
    public EditText getEditText() {
        return inputEdit;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * The "first" list is the detail panel's sub-comment list; it stays null until bindDetail has
     * run.
     */
    @Override
    public RefreshRecyclerView getFirstRecyclerView() {
        return detailRecyclerView;
    }

    @Override
    public RefreshRecyclerView getSecondRecyclerView() {
        // The "second" list is the caller-supplied main comment list.
        return listRecyclerView;
    }

    /**
     * Exposes the detail popup under this interface name; it is null before openDetail and is
     * replaced on each later call.
     */
    @Override
    public MaskPopupWindow getSearchBarView() {
        return detailPopup;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Returns the detail panel's refresh layout, not the main list's; getRefreshLayout returns
        // that one.
        return detailRefreshLayout;
    }

    @Override
    public EditText getSecondEditText() {
        return detailInput;
    }

    /**
     * Shows the menu at the bottom of rootView only when it exists and is not already on screen,
     * so a call before showCommentMenu does nothing.
     */
    public void showMenuPopup() {
        if (menuPopup == null || !menuPopup.isShowing()) {
            if (menuPopup != null) {
                menuPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Every widget is looked up in detailView, so openDetail must inflate detailView first. The
     * method wires refresh and load-more, starts the first sub-comment load for comment.ID, then
     * fills the avatar, name and content line.
     */
    public void bindDetail(final CommentBean comment, String defaultComment) {
        avatar = detailView.findViewById(R.id.iv_avatar);
        nameView = detailView.findViewById(R.id.tv_nickname);
        contentView = detailView.findViewById(R.id.tv_content);
        replyIcon = detailView.findViewById(com.alvelia.app.avlibrary.R.id.iv_reply);
        detailRefreshLayout = detailView.findViewById(R.id.swipe_container);
        detailRecyclerView = detailView.findViewById(R.id.recyclerview);
        LinearLayout panelLayout = detailView.findViewById(R.id.ll_panel);
        LinearLayout bottomLayout =detailView.findViewById(R.id.ll_send);
        TextView sendButton = detailView.findViewById(R.id.tv_publish);
        detailInput = detailView.findViewById(R.id.et_content);

        // A tap on the panel area closes the detail popup.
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
        // A missing CreateTime falls back to the current time, so the shown relative time
        // describes the moment of display.
        String date = comment.CreateTime != null ? comment.CreateTime : TimeUtils.getNowString();
        String score = TimeFormatUtils.formatRecentTime(date);
        // Content, three spaces, then the time. Example: content "Hi" with a 4-character time
        // string gives 2 + 3 + 4 = 9 characters, and the spans below cover indexes 5 to 9, the
        // time alone. Null content gives an empty string with no time.
        String content = comment.Content != null ? (comment.Content + "   " + score) : "";
        SpannableString spannableString = new SpannableString(content);
        // The time suffix only exists when there is content to append it to
        if (comment.Content != null) {
            spannableString.setSpan(grayColorSpan, content.length() - score.length(), content.length(), 0);
            // Draws the time at 80% of the content text size.
            spannableString.setSpan(new RelativeSizeSpan(0.8f), content.length() - score.length(), content.length(), 0);
        }
        contentView.setText(spannableString);
        // A deleted comment loses the reply icon and the send bar and gets faded text; no reply
        // listeners are attached to it.
        if (comment.Deleted) {
            replyIcon.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            contentView.setTextColor(Color.parseColor("#99888888"));
        } else {
            replyIcon.setOnClickListener(view -> replyTo(comment, view));
            sendButton.setOnClickListener(view -> sendReplyTo(defaultComment, comment, view));
        }
    }

    /**
     * Resets the presenter's sub-comment state before bindDetail starts loading, so the first page
     * fills an empty list. It builds a full-screen popup and anchors it, but does not show it.
     */
    public void openDetail(final CommentBean comment, final View anchorView, final String defaultComment) {
        presenter.resetSubComments();
        detailView = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.view_comment_detail, null);
        bindDetail(comment, defaultComment);

        detailPopup = new MaskPopupWindow(detailView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        detailPopup.setFocusable(true);
        detailPopup.setBackgroundDrawable(new BitmapDrawable());
        detailPopup.setAnimationStyle(R.style.AnimationPreview);
        detailPopup.setMaskAnimationStyle(-1);
        // The mask behind the popup is a translucent black.
        detailPopup.setMaskColor(Color.parseColor("#a0000000"));
        detailPopup.clearAnchors();

        // Anchors the popup below anchorView when one is given; otherwise resetBounds is used.
        if (anchorView != null) {
            detailPopup.setTopAnchor(anchorView);
        } else {
            detailPopup.resetBounds();
        }
    }

    /**
     * Inflates a fresh menu layout on each call, binds it to this comment's values, builds the
     * popup and shows it at once.
     */
    public void showCommentMenu(final String commentContent, final String commentId, View anchorView, final int messageId, final int mediaId, final int mediaType) {

        View menuView = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.view_dialog_share, null);

        bindMenuActions(commentContent, commentId, menuView, messageId, mediaId, mediaType);

        // Full-width menu whose height follows its content.
        menuPopup = new MaskPopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        menuPopup.setFocusable(true);
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.setAnimationStyle(R.style.AnimationPreview);
        menuPopup.setMaskAnimationStyle(-1);
        menuPopup.setMaskColor(Color.parseColor("#a0000000"));
        menuPopup.clearAnchors();
        if (anchorView != null) {
            menuPopup.setTopAnchor(anchorView);
        } else {
            menuPopup.resetBounds();
        }

        showMenuPopup();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return listRefreshLayout;
    }

    /**
     * Resets the presenter's comment state, configures the caller's main list and asks for the
     * first page for commentId. Calling it again sets the refresh listener and the send button
     * listener anew, replacing the earlier ones.
     */
    public void setupList(String commentId, boolean showDetail) {
        presenter.resetComments();
        listRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApp.getContext()));
        listRecyclerView.setFooterResource(R.layout.view_recyclerview_footer);
        listRefreshLayout.setColorSchemeColors(Color.BLUE);

        listRefreshLayout.setOnRefreshListener(this::onListRefresh);
        listRecyclerView.setOnLoadMoreListener(this::onListLoadMore);
        listRecyclerView.setLoadMoreEnable(true);
        presenter.loadComments(true, commentId, showDetail);

        // The send button posts with commentId as the title argument.
        sendView.setOnClickListener(view -> sendReply(commentId, view));
    }
}
