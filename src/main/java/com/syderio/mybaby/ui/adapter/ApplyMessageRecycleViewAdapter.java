/*
 * Lists application messages with title, relative time, content and an unread dot, showing "-" for
 * any null field. Tapping a row marks every record read and refreshes the list. For TYPE 3 or 4 it
 * then clears the matching badge on the hosting activity and opens the leave-record or
 * medicine-feeding screen; other types are only marked read. The records list from the constructor
 * is held by reference, so ISREAD changes land on the caller's objects.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.ui.activity.LeaveRecordActivity;
import com.syderio.mybaby.ui.activity.MedicineFeedRecordActivity;
import com.syderio.mybaby.ui.activity.ParentApplyMessageMainActivity;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.alvelia.app.avlibrary.R;

import java.util.List;

public class ApplyMessageRecycleViewAdapter extends RecyclerView.Adapter<ApplyMessageRecycleViewAdapter.MessageViewHolder> {
    private Context context;
    /**
     * Must be non-null; getItemCount and every bind read it directly.
     */
    List<MessageRecord> records;

    public ApplyMessageRecycleViewAdapter(Context context, List<MessageRecord> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * The dot is hidden on the holder, then markAllAsRead flags all records and calls
     * notifyDataSetChanged, so every row rebinds without its dot. For TYPE 3 or 4 the
     * constructor's context must be a ParentApplyMessageMainActivity, since it is cast to that
     * before starting the screen.
     */
    private void onItemClick(int position, MessageViewHolder holder, MessageRecord item, View view) {
        records.get(position).ISREAD = true;
        holder.unreadDot.setVisibility(View.INVISIBLE);// 设置为已读
        markAllAsRead();
        notifyItemChanged(position);    //更新当前
        notifyDataSetChanged(); //先更新列表
        // 跳转页面
        if (item.TYPE == 3) {
            ((ParentApplyMessageMainActivity) context).setLeaveBadge(0);    // 清空红点消息
            context.startActivity(new Intent(context, LeaveRecordActivity.class));  // 假条
        } else if (item.TYPE == 4) {
            ((ParentApplyMessageMainActivity) context).setMedicineBadge(0);    // 清空红点消息
            context.startActivity(new Intent(context, MedicineFeedRecordActivity.class));  //给药申请
        }
    }

    // 设置列表 全部标为已读
    private void markAllAsRead() {
        // 逐条全部标为已读
        if (records != null && records.size() > 0) {
            // A null or empty list skips the loop, but the list is still redrawn.
            for (int i = 0; i < records.size(); i++) {
                records.get(i).ISREAD = true;
            }
        }
        notifyDataSetChanged(); //更新列表
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, final int position) {
        // item and position are captured by the listener below at bind time.
        MessageRecord item = records.get(position);
        // 展示消息内容
        holder.titleText.setText(item.TITLE != null ? item.TITLE : "-");    // 消息标题
        holder.timeText.setText(item.CREATETIME != null ? TimeFormatUtils.formatRecentTime(item.CREATETIME) : "-");    // 消息时间
        holder.contentText.setText(item.CONTENT != null ? item.CONTENT : "-");    // 消息内容
        // 是否已读
        if (item.ISREAD) {
            // 已读，不显示红点
            holder.unreadDot.setVisibility(View.INVISIBLE);
        } else {
            // 未读，显示红点
            holder.unreadDot.setVisibility(View.VISIBLE);
        }

        holder.itemLayout.setOnClickListener((View view) -> {
            onItemClick(position, holder, item, view);
        });
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View itemView = LayoutInflater.from(context).inflate(com.syderio.mybaby.R.layout.recycle_item_apply_message, parent, false);
        return new MessageViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        RelativeLayout itemLayout;
        TextView timeText;
        TextView contentText;
        AppCompatImageView unreadDot;

        public MessageViewHolder(View view) {
            super(view);
            // The unqualified R is the imported com.alvelia.app.avlibrary.R, so tv_name, rl and
            // tv_time resolve through it, while tv_content and ev_unread_dot name their R classes
            // in full.
            titleText = view.findViewById(R.id.tv_name);
            itemLayout = view.findViewById(R.id.rl);
            timeText = view.findViewById(R.id.tv_time);
            contentText = view.findViewById(com.syderio.mailbox.R.id.tv_content);
            unreadDot = view.findViewById(com.syderio.mybaby.R.id.ev_unread_dot);
        }
    }
}
