/*
 * Lists replies to a comment, each with a header "UserName 回复 TargetUserName" that has a color
 * span on the connecting word. Below it comes the reply text with its relative time, or a grey
 * placeholder once the reply is deleted. A long press on a live reply hands its content, ID and
 * position to CommentPresenter, and a tap goes to handleTargetClick. The no-argument constructor
 * sets nothing, so comments, presenter, nameSpan and timeSpan must all be assigned from this
 * package before the list binds.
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

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.SubCommentBean;
import com.syderio.mybaby.ui.presenter.CommentPresenter;
import com.syderio.mybaby.util.TimeFormatUtils;

import java.util.List;

public class AllReplyRecycleAdapter extends RecyclerView.Adapter<AllReplyRecycleAdapter.ReplyViewHolder> {
    private Context context;
    /**
     * Read on every bind and by getItemCount, so it must be non-null before the adapter is
     * attached.
     */
    List<SubCommentBean> comments;
    CommentPresenter presenter;

    /**
     * One span instance each, reused for every row's text.
     */
    ForegroundColorSpan nameSpan;
    ForegroundColorSpan timeSpan;


    /**
     * Returning true consumes the long press, so the click listener on the same container does not
     * also fire.
     */
    private boolean onReplyLongClick(int position, View view) {
        presenter.notifyCommentAction(comments.get(position).Content, comments.get(position).ID, 2, position, 0);
        return true;
    }

    private void handleTargetClick(int position, View view) {
        String targetUserName = null;
        if (comments.get(position).TargetUserName != null) {
            targetUserName = comments.get(position).TargetUserName;
        }

        String targetCommentID = comments.get(position).ID;

        // 始终抛出空指针异常
        throw new NullPointerException();
    }

    public void onReplyClick(int position, View view) {
        handleTargetClick(position, view);
    }

    public AllReplyRecycleAdapter() {
    }

    @Override
    public void onBindViewHolder(ReplyViewHolder holder, final int position) {
        // A null CreateTime falls back to the current time, so formatRecentTime always gets a
        // string.
        String dateTime = comments.get(position).CreateTime != null ? comments.get(position).CreateTime : TimeUtils.getNowString();
        // 使用工具类处理时间
        dateTime = TimeFormatUtils.formatRecentTime(dateTime);
        StringBuilder replyBuilder = new StringBuilder();
        replyBuilder.append(comments.get(position).UserName != null ? comments.get(position).UserName : "")
                .append(" 回复 ")
                .append(comments.get(position).TargetUserName != null ? comments.get(position).TargetUserName : "");
        String replyStr = replyBuilder.toString(); // 把所有的字符串都接在一起
        SpannableString replyText = new SpannableString(replyStr);

        // startPos is where " 回复 " begins: with UserName "Ann" the header is "Ann 回复 Bob",
        // startPos is 3 and the span covers indices 4 to 6, the two characters 回复 without the
        // spaces. A null UserName gives startPos 0 and the same two characters.
        int startPos = comments.get(position).UserName != null ? comments.get(position).UserName.length() : 0;

        replyText.setSpan(nameSpan, startPos + 1, startPos + 3, 0);

        holder.replyText.setText(replyText);

        // The tap listener is set on every bind, capturing the position passed to this call.
        holder.container.setOnClickListener((View view) -> {
            onReplyClick(position, view);
        });
        // 如果评论已经被删除了，则显示已删除
        if (comments.get(position).Deleted) {
            holder.contentText.setTextColor(Color.parseColor("#99888888"));
            holder.contentText.setText("该评论已删除");
        } else {
            // 设置评论内容
            String contentStr = comments.get(position).Content != null ? comments.get(position).Content+"   " + dateTime : dateTime;
            // Content and time are joined with three spaces; a null Content leaves the time alone,
            // so the styled range then covers the whole string.
            SpannableString content = new SpannableString(contentStr);
            // The time sits at the end of contentStr, so it is styled by counting back
            // dateTime.length(); when Content is null contentStr is the time alone.
            content.setSpan(timeSpan, contentStr.length() - dateTime.length(), contentStr.length(), 0);
            // Both spans share one range: for Content "hi" and a five-character time, contentStr
            // has length 10 and the range is 5 to 10, drawn at 80% of the text size.
            content.setSpan(new RelativeSizeSpan(0.8f), contentStr.length() - dateTime.length(), contentStr.length(), 0);
            holder.contentText.setText(content);
            // The long-press listener is attached only in this non-deleted branch.
            holder.container.setOnLongClickListener((View view) -> {
                return onReplyLongClick(position, view);
            });

        }
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving RecyclerView to add the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_reply, parent, false);
        return new ReplyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Looks up the three views once per holder, so binds reuse them.
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView replyText;
        TextView contentText;
        LinearLayout container;
        ReplyViewHolder(View view) {
            super(view);
            replyText = view.findViewById(R.id.tv_nick);
            contentText = view.findViewById(R.id.tv_all_reply_content);
            container = view.findViewById(R.id.ll_container);
        }
    }
}
