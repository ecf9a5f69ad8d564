/*
 * Binds a list of top-level comments into rows that show an avatar, a name, a visibility switch,
 * the comment text followed by a smaller time, previews of the first two replies, and a "view all"
 * button. onCreateViewHolder stores the parent's context in a field, and onBindViewHolder then
 * uses it to load images. Each bind hides the reply rows and the button first and shows again only
 * those that apply, because holders are recycled. Long-clicks on comment or reply rows that are
 * not deleted call presenter.notifyCommentAction. The row position and a slot number (0 for the
 * comment, 1 or 2 for a reply) tell the presenter which item was pressed.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.CommentBean;
import com.syderio.mybaby.ui.presenter.CommentPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CommentFirstRecycleAdapter extends RecyclerView.Adapter<CommentFirstRecycleAdapter.CommentViewHolder> {

    private Context context;
    List<CommentBean> comments;
    CommentPresenter presenter;
    ForegroundColorSpan replyNameSpan;
    ForegroundColorSpan timeSpan;

    /**
     * Caches the row's views and the text colours the layout gave them, so a row that a deleted
     * comment turned grey can get its normal colours back.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatar;
        TextView userName;
        SwitchButton visibleSwitch;
        TextView contentText;
        TextView firstReplyName;
        TextView firstReplyContent;
        TextView secondReplyName;
        TextView secondReplyContent;
        TextView viewAllButton;
        AppCompatImageView replyIcon;
        RelativeLayout itemLayout;
        ColorStateList contentColor;
        ColorStateList firstReplyColor;
        ColorStateList secondReplyColor;

        CommentViewHolder(View itemView) {
            super(itemView);
            this.avatar = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            this.userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            this.visibleSwitch = (SwitchButton) itemView.findViewById(R.id.switch_visible);
            this.contentText = (TextView) itemView.findViewById(R.id.tv_content);
            this.viewAllButton = (TextView) itemView.findViewById(R.id.tv_view_all);
            this.firstReplyName = (TextView) itemView.findViewById(R.id.tv_first_reply_name);
            this.firstReplyContent = (TextView) itemView.findViewById(R.id.tv_first_reply_content);
            this.secondReplyName = (TextView) itemView.findViewById(R.id.tv_second_reply_name);
            this.secondReplyContent = (TextView) itemView.findViewById(R.id.tv_second_reply_content);
            this.replyIcon = (AppCompatImageView) itemView.findViewById(com.alvelia.app.avlibrary.R.id.iv_reply);
            this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item);
            // These are read at construction, before any bind has changed a colour, so they hold
            // the layout's defaults.
            this.contentColor = this.contentText.getTextColors();
            this.firstReplyColor = this.firstReplyContent.getTextColors();
            this.secondReplyColor = this.secondReplyContent.getTextColors();
        }
    }

    @Override
    public CommentFirstRecycleAdapter.CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is created before it is bound, so context is already set when
        // onBindViewHolder uses it for image loading.
        context = parent.getContext();
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_first, parent, false);
        CommentViewHolder holder = new CommentViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommentFirstRecycleAdapter.CommentViewHolder holder, int position) {
        // Loads the commenter's avatar through GlideUtils, with a loading drawable shown until the
        // image arrives.
        GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(comments.get(position).HeadImgUrl, 0),
                1, 0, holder.avatar, R.drawable.icon_photo_loading_default);
        holder.userName.setText(comments.get(position).UserName != null ? comments.get(position).UserName : "");
        holder.visibleSwitch.setChecked(comments.get(position).Visible);
        // A recycled holder may still show another comment's replies or button, so all of them are
        // hidden before the checks below turn them back on.
        holder.firstReplyName.setVisibility(View.GONE);
        holder.firstReplyContent.setVisibility(View.GONE);
        holder.secondReplyName.setVisibility(View.GONE);
        holder.secondReplyContent.setVisibility(View.GONE);
        holder.viewAllButton.setVisibility(View.GONE);

        // Deleted comments get placeholder text in a grey with alpha, and any long-click listener
        // is cleared.
        if (comments.get(position).Deleted) {
            holder.contentText.setText("该评论已删除");
            holder.contentText.setTextColor(Color.parseColor("#99888888"));
            holder.itemLayout.setOnLongClickListener(null);
        } else {
            // Puts back the layout's default colour, in case this holder was last bound to a
            // deleted comment and left grey.
            holder.contentText.setTextColor(holder.contentColor);
            // A null CreateTime falls back to the current time, so a comment without a timestamp
            // shows as just posted.
            String time = TimeFormatUtils.formatRecentTime(comments.get(position).CreateTime != null ? comments.get(position).CreateTime : TimeUtils.getNowString());
            // Example: Content "hello" and a 5-character time give an 11-character string, so the
            // spans below run from 6 to 11 and cover exactly the time.
            String commentString = comments.get(position).Content != null ? comments.get(position).Content + " " + time : "";
            SpannableString spannableString = new SpannableString(commentString);
            // The time string is always the tail of commentString, so the span runs from length
            // minus time length to the end. When Content is null the string is empty and no span
            // is set.
            if (!commentString.isEmpty()) {
                spannableString.setSpan(timeSpan, commentString.length() - time.length(), commentString.length(), 0);
                // Shrinks the time to 80% of the content's size.
                RelativeSizeSpan smallerText = new RelativeSizeSpan(0.8f);
                spannableString.setSpan(smallerText, commentString.length() - time.length(), commentString.length(), 0);
            }
            holder.contentText.setText(spannableString);
            // The lambda keeps this bind's position, and onCommentLongClick uses it to look up the
            // comment.
            holder.itemLayout.setOnLongClickListener(view -> onCommentLongClick(position, view));
        }

        // The first reply preview needs at least one sub-comment in the list.
        if (comments.get(position).SubComments != null && comments.get(position).SubComments.size() > 0) {
            holder.firstReplyName.setVisibility(View.VISIBLE);
            holder.firstReplyContent.setVisibility(View.VISIBLE);
            // The label is the reply's TargetUserName, then the reply word, then the parent
            // comment's UserName.
            String userNamesString = (comments.get(position).SubComments.get(0).TargetUserName != null ? comments.get(position).SubComments.get(0).TargetUserName : "")
                    + " 回复 " + (comments.get(position).UserName != null ? comments.get(position).UserName : "");
            SpannableString spannableString = new SpannableString(userNamesString);
            // Example: TargetUserName "Amy" gives "Amy 回复 Bob" and an index of 3, so the span runs
            // from 4 to 6 and covers the two label characters. A null name gives index 0 and a
            // span from 1 to 3.
            int index = comments.get(position).SubComments.get(0).TargetUserName != null ? comments.get(position).SubComments.get(0).TargetUserName.length() : 0;
            // colour the reply label between the two names
            spannableString.setSpan(replyNameSpan, index + 1, index + 3, 0);
            holder.firstReplyName.setText(spannableString);
            holder.firstReplyContent.setOnClickListener(new CommentReplyClickListener(this, position));
            holder.firstReplyName.setOnClickListener(new CommentFirstReplyNameClickListener(this, position));

            // Both reply rows set a grey colour for deleted text and restore the default colour
            // for a non-deleted reply.
            if (comments.get(position).SubComments.get(0).Deleted) {
                holder.firstReplyContent.setText("该评论已删除");
                holder.firstReplyContent.setTextColor(Color.parseColor("#99888888"));
                holder.firstReplyContent.setOnLongClickListener(null);
                holder.firstReplyName.setOnLongClickListener(null);
            } else {
                holder.firstReplyContent.setTextColor(holder.firstReplyColor);
                String firstReplyTime = TimeFormatUtils.formatRecentTime(comments.get(position).SubComments.get(0).CreateTime != null ? comments.get(position).SubComments.get(0).CreateTime : TimeUtils.getNowString());
                // Reply rows put three spaces before the time, while the main comment uses one.
                String firstReplyString = comments.get(position).SubComments.get(0).Content != null ? comments.get(position).SubComments.get(0).Content + "   " + firstReplyTime : "";
                spannableString = new SpannableString(firstReplyString);
                if (!firstReplyString.isEmpty()) {
                    spannableString.setSpan(timeSpan, firstReplyString.length() - firstReplyTime.length(), firstReplyString.length(), 0);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), firstReplyString.length() - firstReplyTime.length(), firstReplyString.length(), 0);
                }
                holder.firstReplyContent.setText(spannableString);
                holder.firstReplyContent.setOnLongClickListener(view -> onFirstReplyContentLongClick(position, view));
                holder.firstReplyName.setOnLongClickListener(view -> onFirstReplyLongClick(position, view));
            }
        }

        // The second preview needs at least two sub-comments. It follows the same steps as the
        // first, using element 1.
        if (comments.get(position).SubComments != null && comments.get(position).SubComments.size() > 1) {
            holder.secondReplyName.setVisibility(View.VISIBLE);
            holder.secondReplyContent.setVisibility(View.VISIBLE);
            String userNamesString = (comments.get(position).SubComments.get(1).TargetUserName != null ? comments.get(position).SubComments.get(1).TargetUserName : "")
                    + " 回复 " + (comments.get(position).UserName != null ? comments.get(position).UserName : "");
            SpannableString spannableString = new SpannableString(userNamesString);
            int index = comments.get(position).SubComments.get(1).TargetUserName != null ? comments.get(position).SubComments.get(1).TargetUserName.length() : 0;
            spannableString.setSpan(replyNameSpan, index + 1, index + 3, 0);
            holder.secondReplyName.setText(spannableString);
            holder.secondReplyContent.setOnClickListener(new CommentPositionClickListener(this, position));
            holder.secondReplyName.setOnClickListener(new CommentSecondReplyNameClickListener(this, position));

            if (comments.get(position).SubComments.get(1).Deleted) {
                holder.secondReplyContent.setText("该评论已删除");
                holder.secondReplyContent.setTextColor(Color.parseColor("#99888888"));
                holder.secondReplyContent.setOnLongClickListener(null);
                holder.secondReplyName.setOnLongClickListener(null);
            } else {
                holder.secondReplyContent.setTextColor(holder.secondReplyColor);
                String secondReplyTime = TimeFormatUtils.formatRecentTime(comments.get(position).SubComments.get(1).CreateTime != null ? comments.get(position).SubComments.get(1).CreateTime : TimeUtils.getNowString());
                String secondReplyString = comments.get(position).SubComments.get(1).Content != null ? comments.get(position).SubComments.get(1).Content + "   " + secondReplyTime : "";
                spannableString = new SpannableString(secondReplyString);
                if (!secondReplyString.isEmpty()) {
                    spannableString.setSpan(timeSpan, secondReplyString.length() - secondReplyTime.length(), secondReplyString.length(), 0);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), secondReplyString.length() - secondReplyTime.length(), secondReplyString.length(), 0);
                }
                holder.secondReplyContent.setText(spannableString);
                holder.secondReplyContent.setOnLongClickListener(view -> onSecondReplyContentLongClick(position, view));
                holder.secondReplyName.setOnLongClickListener(view -> onSecondReplyLongClick(position, view));
            }
        }

        // The button depends on SubCommentCount, not on the list size, so it can show even when
        // the list holds only two previews. Its text reads "view all N replies" with N taken from
        // that count.
        if (comments.get(position).SubCommentCount > 2) {
            holder.viewAllButton.setVisibility(View.VISIBLE);
            holder.viewAllButton.setText("查看全部" + comments.get(position).SubCommentCount + "条回复");
            holder.viewAllButton.setOnClickListener(new CommentFirstClickListener(this));
        }

        // This is set after setChecked above, so applying the stored Visible value during the bind
        // does not go through this row's new listener.
        holder.visibleSwitch.setOnCheckedChangeListener(new CommentCheckedListener(this, position));
        holder.replyIcon.setOnClickListener(new CommentOptionClickListener(this, position));
    }

    /**
     * The fourth argument is the row position and the last is the slot, 0 for the comment itself.
     * The 1 here is the same in all five handlers of this adapter, while the reply adapter passes
     * 2.
     */
    private boolean onCommentLongClick(int index, View v){
        presenter.notifyCommentAction(comments.get(index).Content, comments.get(index). ID, 1, index, 0);
        return true;
    }

    /**
     * This handler and the content handler below send the same arguments, so a long-press on the
     * name or on the text of the first reply is reported the same way.
     */
    private boolean onFirstReplyLongClick(int index, View v){
        presenter.notifyCommentAction(comments.get(index).SubComments.get(0).Content, comments.get(index).SubComments.get(0). ID, 1, index, 1);
        return true;
    }

    private boolean onFirstReplyContentLongClick(int index, View v){
        presenter.notifyCommentAction(comments.get(index).SubComments.get(0).Content, comments.get(index).SubComments.get(0). ID, 1, index, 1);
        return true;
    }

    /**
     * The second reply is reported with slot 2.
     */
    private boolean onSecondReplyLongClick(int index, View v){
        presenter.notifyCommentAction(comments.get(index).SubComments.get(1).Content, comments.get(index).SubComments.get(1). ID, 1, index, 2);
        return true;
    }

    private boolean onSecondReplyContentLongClick(int index, View v){
        presenter.notifyCommentAction(comments.get(index).SubComments.get(1).Content, comments.get(index).SubComments.get(1). ID, 1, index, 2);
        return true;
    }

    @Override
    public int getItemCount() {
        // The comments list must be set before RecyclerView asks for a count.
        return comments.size();
    }

    public void onOptionButtonClick(int index, View v) {
        if (comments.get(index).UserName != null) {
            String userName = comments.get(index).UserName;
        }
        String commentId = comments.get(index).ID;
    }

    public void onViewAllClick(View v) {
    }

    public void onVisibleChanged(int index, CompoundButton v, boolean isChecked) {
        String commentId = comments.get(index).ID;
    }

    /**
     * The comment at index must have at least one sub-comment, or get(0) throws.
     */
    public void onFirstReplyClick(int index, View v) {
        if (comments.get(index).SubComments.get(0).TargetUserName != null) {
            String userName = comments.get(index).SubComments.get(0).TargetUserName;
        }
        String commentId = comments.get(index).SubComments.get(0).ID;
    }

    public void onFirstReplyNameClick(int index, View v) {
        if (comments.get(index).SubComments.get(0).TargetUserName != null) {
            String userName = comments.get(index).SubComments.get(0).TargetUserName;
        }
        String commentId = comments.get(index).SubComments.get(0).ID;
    }

    /**
     * The comment at index must have at least two sub-comments, or get(1) throws.
     */
    public void onSecondReplyClick(int index, View v) {
        if (comments.get(index).SubComments.get(1).TargetUserName != null) {
            String userName = comments.get(index).SubComments.get(1).TargetUserName;
        }
        String commentId = comments.get(index).SubComments.get(1).ID;
    }

    public void onSecondReplyNameClick(int index, View v) {
        if (comments.get(index).SubComments.get(1).TargetUserName != null) {
            String userName = comments.get(index).SubComments.get(1).TargetUserName;
        }
        String commentId = comments.get(index).SubComments.get(1).ID;
    }
}
