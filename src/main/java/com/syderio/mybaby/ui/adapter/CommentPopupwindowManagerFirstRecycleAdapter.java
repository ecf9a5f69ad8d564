/*
 * Binds top-level comments into the rows of a popup list. Each row shows a comment with at most
 * two inline replies, plus a link to the full thread when more exist. Each row reports taps and
 * long presses to one of two presenter types, whichever one the constructor supplied; the other
 * field stays null, which is why every handler checks both. Long presses are attached only to
 * entries whose UserId matches the "userId" stored through SPUtils. The mark, add and highlight
 * methods change the shared comments list or adapter state, and the notify calls then make
 * onBindViewHolder redraw from that state.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.CommentBean;
import com.syderio.mybaby.model.bean.SubCommentBean;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.CommentPresenter;
import com.syderio.mybaby.ui.presenter.CommentPopupPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentPopupwindowManagerFirstRecycleAdapter extends RecyclerView.Adapter<CommentPopupwindowManagerFirstRecycleAdapter.CommentViewHolder> {
    private Context context;

    /**
     * Held by reference from the constructor until addComment swaps in a new list; the mark
     * methods and addSubComment change its beans in place.
     */
    List<CommentBean> comments;
    /**
     * Set only by the Context constructor and null otherwise, so each handler forwards to it only
     * when present.
     */
    CommentPresenter commentListener;
    /**
     * Set only by the BaseActivity constructor; each handler mirrors its commentListener call on
     * this presenter, using this presenter's own method names.
     */
    CommentPopupPresenter secondCommentListener;
    /**
     * Null or empty turns highlighting off. Otherwise onBindViewHolder tints whichever block has
     * an ID equal to it: the top comment, the first reply or the second reply.
     */
    private String highlightId;

    // 缓存ForegroundColorSpan实例
    ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF6F61"));
    ForegroundColorSpan timeSpan = new ForegroundColorSpan(Color.parseColor("#888888"));
    /**
     * Leaves secondCommentListener null, so only commentListener receives events.
     */
    public CommentPopupwindowManagerFirstRecycleAdapter(Context context, List<CommentBean> comments, CommentPresenter presenter) {
        this.context = context;
        this.comments = comments;
        this.commentListener = presenter;
    }


    /**
     * Leaves commentListener null, so only secondCommentListener receives events.
     */
    public CommentPopupwindowManagerFirstRecycleAdapter(BaseActivity context, List<CommentBean> comments, CommentPopupPresenter secondCommentListener) {
        this.context = context;
        this.comments = comments;
        this.secondCommentListener = secondCommentListener;
    }


    /**
     * Reports a long press on the top comment with its Content and ID. The last argument is 0 for
     * the top comment, against 1 and 2 for the two inline replies. Returning true consumes the
     * long press.
     */
    private boolean onCommentLongPress(int position, View v) {
        if (commentListener != null) {
            commentListener.notifyCommentAction(comments.get(position).Content, comments.get(position).ID, 1, position, 0);
        }
        if (secondCommentListener != null) {
            secondCommentListener.updateCommentStatus(comments.get(position).Content, comments.get(position).ID, 1, position, 0);

        }
        return true;
    }






    /**
     * Opens the reply dialog aimed at the first inline reply, passing its author name (empty when
     * null), its ID and the row position. It needs SubComments to hold at least one entry, which
     * onBindViewHolder checks before attaching it.
     */
    private void onFirstReplyNameClick(int position, View v) {
        if (commentListener != null) {
            commentListener.showReplyToCommentDialog((comments.get(position).SubComments.get(0).UserName != null) ? comments.get(position).SubComments.get(0).UserName : "", comments.get(position).SubComments.get(0).ID, position);
        }
        if (secondCommentListener != null) {
            secondCommentListener.showReplyToUserDialog((comments.get(position).SubComments.get(0).UserName != null) ? comments.get(position).SubComments.get(0).UserName : "", comments.get(position).SubComments.get(0).ID, position);
        }
    }

    /**
     * Opens the reply dialog aimed at the top comment itself. It is attached to the reply icon in
     * every bind.
     */
    private void onUserNameClick(int position, View v) {
        if (commentListener != null) {
            commentListener.showReplyToCommentDialog((comments.get(position).UserName != null) ? comments.get(position).UserName : "", comments.get(position).ID, position);
        }
        if (secondCommentListener != null) {
            secondCommentListener.showReplyToUserDialog((comments.get(position).UserName != null) ? comments.get(position).UserName : "", comments.get(position).ID, position);
        }
    }

    /**
     * Makes the same call as onFirstReplyNameClick, so either text view of the first reply opens a
     * reply to that reply's author.
     */
    private void onFirstReplyContentClick(int position, View v) {
        if (commentListener != null) {
            commentListener.showReplyToCommentDialog((comments.get(position).SubComments.get(0).UserName != null) ? comments.get(position).SubComments.get(0).UserName : "", comments.get(position).SubComments.get(0).ID, position);
        }
        if (secondCommentListener != null) {
            secondCommentListener.showReplyToUserDialog((comments.get(position).SubComments.get(0).UserName != null) ? comments.get(position).SubComments.get(0).UserName : "", comments.get(position).SubComments.get(0).ID, position);
        }
    }




    /**
     * Reports a long press on the first inline reply, tagged with 1 as the last argument. It is
     * attached only when that reply's UserId matches the stored userId.
     */
    private boolean onFirstReplyNameLongPress(int position, View v) {
        if (commentListener != null) {
            commentListener.notifyCommentAction(comments.get(position).SubComments.get(0).Content, comments.get(position).SubComments.get(0).ID, 1, position, 1);
        }
        if (secondCommentListener != null) {
            secondCommentListener.updateCommentStatus(comments.get(position).SubComments.get(0).Content, comments.get(position).SubComments.get(0).ID, 1, position, 1);

        }
        return true;
    }

    /**
     * Identical to onFirstReplyNameLongPress, so both text views of the first reply behave the
     * same on long press.
     */
    private boolean onFirstReplyContentLongPress(int position, View v) {
        if (commentListener != null) {
            commentListener.notifyCommentAction(comments.get(position).SubComments.get(0).Content, comments.get(position).SubComments.get(0).ID, 1, position, 1);
        }
        if (secondCommentListener != null) {
            secondCommentListener.updateCommentStatus(comments.get(position).SubComments.get(0).Content, comments.get(position).SubComments.get(0).ID, 1, position, 1);

        }
        return true;
    }

    /**
     * The index 1 counterpart of onFirstReplyNameClick. It needs at least two replies, which the
     * binding checks before attaching it.
     */
    private void onSecondReplyNameClick(int position, View v) {
        if (commentListener != null) {
            commentListener.showReplyToCommentDialog((comments.get(position).SubComments.get(1).UserName != null) ? comments.get(position).SubComments.get(1).UserName : "", comments.get(position).SubComments.get(1).ID, position);
        }
        if (secondCommentListener != null) {
            secondCommentListener.showReplyToUserDialog((comments.get(position).SubComments.get(1).UserName != null) ? comments.get(position).SubComments.get(1).UserName : "", comments.get(position).SubComments.get(1).ID, position);
        }
    }

    /**
     * Makes the same call as onSecondReplyNameClick.
     */
    private void onSecondReplyContentClick(int position, View v) {
        if (commentListener != null) {
            commentListener.showReplyToCommentDialog((comments.get(position).SubComments.get(1).UserName != null) ? comments.get(position).SubComments.get(1).UserName : "", comments.get(position).SubComments.get(1).ID, position);
        }
        if (secondCommentListener != null) {
            secondCommentListener.showReplyToUserDialog((comments.get(position).SubComments.get(1).UserName != null) ? comments.get(position).SubComments.get(1).UserName : "", comments.get(position).SubComments.get(1).ID, position);
        }
    }

    /**
     * Reports a long press on the second inline reply, tagged with 2 as the last argument.
     */
    private boolean onSecondReplyNameLongPress(int position, View v) {
        if (commentListener != null) {
            commentListener.notifyCommentAction(comments.get(position).SubComments.get(1).Content, comments.get(position).SubComments.get(1).ID, 1, position, 2);
        }
        if (secondCommentListener != null) {
            secondCommentListener.updateCommentStatus(comments.get(position).SubComments.get(1).Content, comments.get(position).SubComments.get(1).ID, 1, position, 2);
        }
        return true;
    }

    /**
     * Identical to onSecondReplyNameLongPress.
     */
    private boolean onSecondReplyContentLongPress(int position, View v) {
        if (commentListener != null) {
            commentListener.notifyCommentAction(comments.get(position).SubComments.get(1).Content, comments.get(position).SubComments.get(1).ID, 1, position, 2);
        }
        if (secondCommentListener != null) {
            secondCommentListener.updateCommentStatus(comments.get(position).SubComments.get(1).Content, comments.get(position).SubComments.get(1).ID, 1, position, 2);
        }
        return true;
    }

    /**
     * Resets the presenter's sub-comment state first, then passes it the whole CommentBean to open
     * the full reply list. It is reachable only through the link that is shown when
     * SubCommentCount is above 2.
     */
    private void onViewAllRepliesClick(int position, View v) {
        if (commentListener != null) {
            commentListener.resetSubCommentLists();
            commentListener.onCommentClicked(comments.get(position));
        }
        if (secondCommentListener != null) {
            secondCommentListener.resetSubComments();
            secondCommentListener.openReply(comments.get(position));
        }

    }






    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.comment_popupwindow_manager_list_item_layout, parent, false);
        return new CommentViewHolder(v);
    }

    /**
     * Overwrites Content with a fixed deleted-comment text and sets Deleted. The next bind of this
     * row then greys the text, hides the reply icon and leaves no long-press listener. Only this
     * one row is rebound.
     */
    public void markCommentDeleted(int position) {
        comments.get(position).Content = "该评论已删除";
        comments.get(position).Deleted = true;
        notifyItemChanged(position);
    }

    /**
     * Applies the same change to SubComments index 0. The whole parent row is rebound, because
     * replies have no list item of their own.
     */
    public void markFirstReplyDeleted(int position) {
        comments.get(position).SubComments.get(0).Deleted = true;
        comments.get(position).SubComments.get(0).Content = "该评论已删除";
        notifyItemChanged(position);
    }

    /**
     * Applies the same change to SubComments index 1, so the row must hold at least two replies.
     */
    public void markSecondReplyDeleted(int position) {
        comments.get(position).SubComments.get(1).Deleted = true;
        comments.get(position).SubComments.get(1).Content = "该评论已删除";
        notifyItemChanged(position);
    }

    /**
     * Does not notify the adapter, so the new value shows only on rows bound after this call.
     */
    public void setHighlightId(String id) {
        highlightId = id;
    }

    /**
     * Builds a new list with the new comment first and the old ones after it, so [A, B] becomes
     * [C, A, B]. Every row is then rebound. From here on, the adapter no longer shares the list
     * its constructor received.
     */
    public void addComment(CommentBean comment) {
        List<CommentBean> commentList = new ArrayList<CommentBean>();
        for (CommentBean cbean : comments) {
            commentList.add(cbean);
        }
        comments = new ArrayList<CommentBean>();
        comments.add(comment);
        comments.addAll(commentList);
        notifyDataSetChanged();
    }

    /**
     * Appends a reply to the comment at commentPosition and increments SubCommentCount. When the
     * count is 0, SubComments is first replaced by a fresh list; with a nonzero count, SubComments
     * must already be a list. Replies beyond the second are not drawn inline, but they raise the
     * count past 2, which shows the view-all link.
     */
    public void addSubComment(SubCommentBean subComment, int commentPosition) {
        if (comments.get(commentPosition).SubCommentCount == 0) {
            comments.get(commentPosition).SubComments = new ArrayList<SubCommentBean>();

        }
        CommentBean temp = comments.get(commentPosition);
        temp.SubCommentCount = temp.SubCommentCount + 1;
        temp.SubComments.add(subComment);
        comments.set(commentPosition, temp);
        // notifyDataSetChanged then rebinds every row, which also covers the single-row change.
        notifyItemChanged(commentPosition);
        notifyDataSetChanged();
    }






    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {

        // Status 0 hides the icon but keeps its space. Status 1 shows the success drawable and
        // status 2 the failed one. Any other value leaves the icon as the recycled view last had
        // it.
        switch (comments.get(position).Status) {
            case 0:
                holder.statusIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setBackgroundResource(R.drawable.my_comment_share_success);
                break;
            case 2:
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setBackgroundResource(R.drawable.my_comment_share_failed);
                break;
        }
        GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(comments.get(position).HeadImgUrl, 0), 1, 0, holder.avatar, R.drawable.pic_dft_headimg);
        holder.nameText.setText((comments.get(position).UserName != null) ? comments.get(position).UserName : "");
        holder.ownerLayout.setOnLongClickListener(null);
        if (!comments.get(position).Deleted) {
            holder.contentText.setTextColor(Color.parseColor("#333333"));
            holder.replyIcon.setVisibility(View.VISIBLE);
            // The long-press action is only wired for the current user's own comments. The
            // listener is cleared before this check, so a recycled view does not keep an earlier
            // row's listener.
            if (comments.get(position).UserId != null && comments.get(position).UserId.equals(SPUtils.getInstance().getString("userId"))) {
                holder.ownerLayout.setOnLongClickListener(v -> onCommentLongPress(position, v));
            }
            // Only non-deleted top comments get the tint. Whenever highlightId is set, ID must be
            // non-null.
            if (!StringUtils.isEmpty(highlightId) && comments.get(position).ID.equals(highlightId)) {
                holder.highlightLayout.setBackgroundColor(Color.parseColor("#1AFF6F61"));
            }
        } else {
            holder.replyIcon.setVisibility(View.GONE);
            holder.contentText.setTextColor(Color.parseColor("#99888888"));
        }
        // A null CreateTime falls back to the current time, so formatRecentTime always receives a
        // string.
        String nowTime = comments.get(position).CreateTime != null ? comments.get(position).CreateTime : TimeUtils.getNowString();
        String formattedTime = TimeFormatUtils.formatRecentTime(nowTime);
        // When Content is null the text is just formattedTime, so the span covers the whole
        // string.
        String contentWithTime = comments.get(position).Content != null ? (comments.get(position).Content + " " + formattedTime) : formattedTime;
        SpannableString ss = new SpannableString(contentWithTime);
        // The time is the tail of the text, so the span starts at the total length minus the
        // time's length. Example: Content "Hi" with time "5m" gives "Hi 5m" of length 5, so the
        // span covers 3 to 5. The shared timeSpan greys the time, and a new RelativeSizeSpan
        // shrinks it to 0.8 of the text size.
        ss.setSpan(timeSpan,
                contentWithTime.length() - formattedTime.length(),
                contentWithTime.length(),
                0);
        ss.setSpan((new RelativeSizeSpan(0.8F)),
                contentWithTime.length() - formattedTime.length(),
                contentWithTime.length(),
                0);
        holder.contentText.setText(ss);
        // The first inline reply is drawn only when SubComments has at least one entry; otherwise
        // its layout is GONE.
        if (comments.get(position).SubComments != null && comments.get(position).SubComments.size() > 0) {
            if (!StringUtils.isEmpty(highlightId) && comments.get(position).SubComments.get(0).ID.equals(highlightId)) {
                holder.firstReplyLayout.setBackgroundColor(Color.parseColor("#1AFF6F61"));
            }
            holder.firstReplyLayout.setVisibility(View.VISIBLE);
            // The text is the author, the reply word, then the target; either name becomes empty
            // when null.
            String replyText = (comments.get(position).SubComments.get(0).UserName != null ? comments.get(position).SubComments.get(0).UserName : "") +
                    " 回复 " +
                    (comments.get(position).SubComments.get(0).TargetUserName != null ? comments.get(position).SubComments.get(0).TargetUserName : "");

            SpannableString nss = new SpannableString(replyText);
            int userNameEnd = (comments.get(position).SubComments.get(0).UserName != null ? comments.get(position).SubComments.get(0).UserName.length() : 0);
            // The span skips the author and the space after it, then covers the two characters of
            // the reply word. With UserName "Ann" the text is "Ann 回复 Bob", so userNameEnd is 3
            // and the span runs from 4 to 6.
            nss.setSpan(nameSpan, userNameEnd + 1, userNameEnd + 3, 0);
            holder.firstReplyNameText.setText(nss);
            // Both listeners on both text views are cleared before being set again. A recycled row
            // whose reply is deleted, or not the user's, therefore keeps none from an earlier
            // binding.
            holder.firstReplyContentText.setOnClickListener(null);
            holder.firstReplyNameText.setOnClickListener(null);
            holder.firstReplyContentText.setOnLongClickListener(null);
            holder.firstReplyNameText.setOnLongClickListener(null);


            if (!comments.get(position).SubComments.get(0).Deleted) {
                holder.firstReplyContentText.setTextColor(Color.parseColor("#333333"));
                holder.firstReplyContentText.setOnClickListener(v -> onFirstReplyNameClick(position, v));
                holder.firstReplyNameText.setOnClickListener(v -> onFirstReplyContentClick(position, v));

                // The long-press listener is attached only when the stored userId equals this
                // reply's UserId.
                if (SPUtils.getInstance().getString("userId").equals(comments.get(position).SubComments.get(0).UserId)) {
                    holder.firstReplyContentText.setOnLongClickListener(v -> onFirstReplyNameLongPress(position, v));

                    holder.firstReplyNameText.setOnLongClickListener(v -> onFirstReplyContentLongPress(position, v));
                }
            } else {
                holder.firstReplyContentText.setTextColor(Color.parseColor("#99888888"));
            }
            // Uses the same time suffix as the top comment but joins it with three spaces. The
            // span start still works out, because it is taken from the time's length.
            String replyTime = comments.get(position).SubComments.get(0).CreateTime != null ? comments.get(position).SubComments.get(0).CreateTime : TimeUtils.getNowString();
            String replyFormattedTime = TimeFormatUtils.formatRecentTime(replyTime);
            String replyContent = comments.get(position).SubComments.get(0).Content != null ? (comments.get(position).SubComments.get(0).Content + "   " + replyFormattedTime) : replyFormattedTime;
            SpannableString subss = new SpannableString(replyContent);
            subss.setSpan(timeSpan,
                    replyContent.length() - replyFormattedTime.length(),
                    replyContent.length(),
                    0);
            subss.setSpan((new RelativeSizeSpan(0.8F)),
                    replyContent.length() - replyFormattedTime.length(),
                    replyContent.length(),
                    0);
            holder.firstReplyContentText.setText(subss);
        } else {
            holder.firstReplyLayout.setVisibility(View.GONE);
        }
        // The second inline reply needs at least two entries. It is built the same way as the
        // first, from index 1.
        if (comments.get(position).SubComments != null && comments.get(position).SubComments.size() > 1) {
            holder.secondReplyLayout.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(highlightId) && comments.get(position).SubComments.get(1).ID.equals(highlightId)) {
                holder.secondReplyLayout.setBackgroundColor(Color.parseColor("#1AFF6F61"));
            }
            String secondReplyText = (comments.get(position).SubComments.get(1).UserName != null ? comments.get(position).SubComments.get(1).UserName : "") +
                    " 回复 " +
                    (comments.get(position).SubComments.get(1).TargetUserName != null ? comments.get(position).SubComments.get(1).TargetUserName : "");
            SpannableString sss = new SpannableString(secondReplyText);
            // Same span arithmetic as the first reply: with an author name of length n, the span
            // covers n+1 to n+3.
            int userNameEnd = (comments.get(position).SubComments.get(1).UserName != null ? comments.get(position).SubComments.get(1).UserName.length() : 0);
            sss.setSpan(nameSpan, userNameEnd + 1, userNameEnd + 3, 0);
            holder.secondReplyNameText.setText(sss);
            holder.secondReplyContentText.setOnClickListener(null);
            holder.secondReplyNameText.setOnClickListener(null);
            holder.secondReplyContentText.setOnLongClickListener(null);
            holder.secondReplyNameText.setOnLongClickListener(null);

            if (!comments.get(position).SubComments.get(1).Deleted) {
                holder.secondReplyContentText.setTextColor(Color.parseColor("#333333"));
                holder.secondReplyContentText.setOnClickListener(v -> onSecondReplyNameClick(position, v));
                holder.secondReplyNameText.setOnClickListener(v -> onSecondReplyContentClick(position, v));

                if (SPUtils.getInstance().getString("userId").equals(comments.get(position).SubComments.get(1).UserId)) {
                    holder.secondReplyContentText.setOnLongClickListener(v -> onSecondReplyNameLongPress(position, v));
                    holder.secondReplyNameText.setOnLongClickListener(v -> onSecondReplyContentLongPress(position, v));

                }
            } else {
                holder.secondReplyContentText.setTextColor(Color.parseColor("#99888888"));
            }
            String subTime1 = comments.get(position).SubComments.get(1).CreateTime != null ? comments.get(position).SubComments.get(1).CreateTime : TimeUtils.getNowString();
            String formattedSubTime1 = TimeFormatUtils.formatRecentTime(subTime1);
            String subContent1 = comments.get(position).SubComments.get(1).Content != null ? (comments.get(position).SubComments.get(1).Content + "   " + formattedSubTime1) : formattedSubTime1;
            SpannableString ssss = new SpannableString(subContent1);
            ssss.setSpan(timeSpan,
                    subContent1.length() - formattedSubTime1.length(),
                    subContent1.length(),
                    0);
            ssss.setSpan((new RelativeSizeSpan(0.8F)),
                    subContent1.length() - formattedSubTime1.length(),
                    subContent1.length(),
                    0);
            holder.secondReplyContentText.setText(ssss);
        } else {
            holder.secondReplyLayout.setVisibility(View.GONE);
        }
        // Uses SubCommentCount rather than the list size. For example, a count of 5 shows the link
        // with 5 in its text, while only the first two replies appear inline.
        if (comments.get(position).SubCommentCount > 2) {
            holder.moreRepliesText.setVisibility(View.VISIBLE);
            holder.moreRepliesText.setText("查看全部" + comments.get(position).SubCommentCount + "条回复");
            holder.moreRepliesText.setOnClickListener(v -> onViewAllRepliesClick(position, v));
        } else {
            holder.moreRepliesText.setVisibility(View.GONE);
        }
        // The reply icon's listener is rebound on every row and opens a reply to the top comment.
        holder.replyIcon.setOnClickListener(v -> onUserNameClick(position, v));
    }

    /**
     * Looks up the row's views once per inflated layout, so onBindViewHolder only sets their
     * content and listeners.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatar;
        TextView nameText;
        SwitchButton switchButton;
        TextView contentText;
        TextView moreRepliesText;
        TextView firstReplyNameText;
        TextView firstReplyContentText;
        TextView secondReplyNameText;
        TextView secondReplyContentText;
        AppCompatImageView replyIcon;
        RelativeLayout ownerLayout;
        ImageView statusIcon;
        RelativeLayout highlightLayout;
        RelativeLayout firstReplyLayout;
        RelativeLayout secondReplyLayout;

        CommentViewHolder(View v) {
            super(v);
            avatar = v.findViewById(R.id.iv_icon);
            nameText = v.findViewById(R.id.tv_name);
            switchButton = v.findViewById(R.id.sb_like);
            contentText = v.findViewById(R.id.tv_content);
            moreRepliesText = v.findViewById(R.id.tv_more_reply);
            firstReplyNameText = v.findViewById(R.id.tv_sub_name1);
            firstReplyContentText = v.findViewById(R.id.tv_sub_content1);
            secondReplyNameText = v.findViewById(R.id.tv_sub_name2);
            secondReplyContentText = v.findViewById(R.id.tv_sub_content2);
            // This id is resolved through another package's R class, unlike the other ids here.
            replyIcon = v.findViewById(com.alvelia.app.avlibrary.R.id.iv_reply);
            ownerLayout = v.findViewById(R.id.rl_owner);
            statusIcon = v.findViewById(R.id.iv_status);
            highlightLayout = v.findViewById(R.id.rl_highlight);
            firstReplyLayout = v.findViewById(R.id.rl_subitem1);
            secondReplyLayout = v.findViewById(R.id.rl_subitem2);
        }
    }
}
