/*
 * Binds a flat list of replies into rows that show a "name 回复 name" header and the reply text
 * followed by a smaller grey time. One constructor sets presenter and the other sets listener, so
 * every callback checks both for null. Tapping a reply that is not deleted opens a reply dialog
 * through whichever one is set. A long-press is attached only when the stored "userId" preference
 * equals the reply's UserId. markReplyDeleted and addReply change the list in place and then tell
 * RecyclerView to rebind.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.SubCommentBean;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.CommentPresenter;
import com.syderio.mybaby.ui.presenter.CommentPopupPresenter;
import com.syderio.mybaby.util.TimeFormatUtils;

import java.util.List;

public class CommentPopupwindowManagerAllReplyRecycleAdapter extends RecyclerView.Adapter<CommentPopupwindowManagerAllReplyRecycleAdapter.ReplyViewHolder> {

    private Context context;
    List<SubCommentBean> replies;
    CommentPresenter presenter;
    CommentPopupPresenter listener;
    /**
     * The same two span objects are reused for every row, one for the label between the names and
     * one for the time.
     */
    ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF6F61"));
    ForegroundColorSpan timeSpan = new ForegroundColorSpan(Color.parseColor("#888888"));

    public CommentPopupwindowManagerAllReplyRecycleAdapter(Context context, List<SubCommentBean> replies, CommentPresenter presenter) {
        this.context = context;
        this.replies = replies;
        this.presenter = presenter;
    }

    public CommentPopupwindowManagerAllReplyRecycleAdapter(BaseActivity context, List<SubCommentBean> replies, CommentPopupPresenter listener) {
        this.context = context;
        this.replies = replies;
        this.listener = listener;
    }

    class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView replyHeader;
        TextView replyContent;
        LinearLayout replyLayout;

        ReplyViewHolder(View itemView) {
            super(itemView);
            replyHeader = (TextView) itemView.findViewById(R.id.tv_reply_header);
            replyContent = (TextView) itemView.findViewById(R.id.tv_reply_content);
            replyLayout = (LinearLayout) itemView.findViewById(R.id.ll_all_item);
        }
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor, not the parent's.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_reply, parent, false);
        ReplyViewHolder holder = new ReplyViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommentPopupwindowManagerAllReplyRecycleAdapter.ReplyViewHolder holder, int position) {
        String time = TimeFormatUtils.formatRecentTime(replies.get(position).CreateTime != null ? replies.get(position).CreateTime : TimeUtils.getNowString());
        String userNamesString = (replies.get(position).UserName != null ? replies.get(position).UserName : "") +
                " 回复 " + (replies.get(position).TargetUserName != null ? replies.get(position).TargetUserName : "");
        SpannableString spannableString = new SpannableString(userNamesString);
        // Here the replier's UserName comes first, so the label starts after it. Example: "Li"
        // gives index 2 and a span from 3 to 5.
        int index = (replies.get(position).UserName != null) ? replies.get(position).UserName.length() : 0;
        // colour the reply label between the two names
        spannableString.setSpan(nameSpan, index + 1, index + 3, 0);
        holder.replyHeader.setText(spannableString);

        // Deleted replies get no click or long-click listeners. Listeners from an earlier
        // binding are cleared.
        if (replies.get(position).Deleted) {
            holder.replyContent.setTextColor(Color.parseColor("#99888888"));
            holder.replyLayout.setOnClickListener(null);
            holder.replyLayout.setOnLongClickListener(null);
        } else {
            // Sets a fixed dark colour rather than the layout default, so a row last bound to a
            // deleted reply goes back from grey.
            holder.replyContent.setTextColor(Color.parseColor("#333333"));
            holder.replyLayout.setOnClickListener(v -> {
                if (presenter != null) {
                    presenter.showReplyToSubCommentDialog(replies.get(position).UserName != null ? replies.get(position).UserName : "", replies.get(position).ID, position);
                }
                if (listener != null) {
                    listener.showReplyToCommentDialog(replies.get(position).UserName != null ? replies.get(position).UserName : "", replies.get(position).ID, position);
                }
            });
            // The listener is cleared otherwise, so a recycled row does not keep a long-press
            // meant for another user's reply.
            if (SPUtils.getInstance().getString("userId").equals(replies.get(position).UserId)) {
                holder.replyLayout.setOnLongClickListener(v -> onReplyLongClick(position, v));
            } else {
                holder.replyLayout.setOnLongClickListener(null);
            }
        }

        // A null Content becomes "", so the string always ends with the separator and the time. A
        // deleted reply shows whatever Content holds; markReplyDeleted puts the placeholder text
        // there.
        String replyString = (replies.get(position).Content != null ? replies.get(position).Content : "") + "   " + time;
        spannableString = new SpannableString(replyString);
        // replyString always ends with time, so the span start is never negative.
        spannableString.setSpan(timeSpan, replyString.length() - time.length(), replyString.length(), 0);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), replyString.length() - time.length(), replyString.length(), 0);
        holder.replyContent.setText(spannableString);
    }

    private boolean onReplyLongClick(int index, View v) {
        if (presenter != null) {
            // The 2 here is where the top-level adapter passes 1, and the last argument is 0 for a
            // reply row.
            presenter.notifyCommentAction(replies.get(index).Content, replies.get(index).ID, 2, index, 0);
        }
        if (listener != null) {
            listener.updateCommentStatus(replies.get(index).Content, replies.get(index).ID, 2, index, 0);
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    /**
     * Writes the placeholder into Content and sets Deleted, so the rebind greys the row and
     * removes its listeners.
     */
    public void markReplyDeleted(int position) {
        replies.get(position).Content = "该评论已删除";
        replies.get(position).Deleted = true;
        notifyItemChanged(position);
    }

    public void addReply(SubCommentBean reply) {
        replies.add(reply);
        // notifyDataSetChanged rebinds every row, not just the new one at the end.
        notifyDataSetChanged();
    }
}
