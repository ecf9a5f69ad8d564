package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.model.data.MessageRecord;
import com.luck.picture.lib.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Message list rows; unread messages are drawn in fake bold across the title, date and content.
 */
public class BabyMessageRecycleAdapyer extends RecyclerView.Adapter<BabyMessageRecycleAdapyer.BabyMessageViewHolder> {

    List<MessageRecord> records;
    private Context context;

    public BabyMessageRecycleAdapyer(Context context, List<MessageRecord> model) {
        this.context = context;
        this.records = model;
    }

    @Override
    public void onBindViewHolder(BabyMessageViewHolder holder, int position) {
        holder.contentView.setText(records.get(position).CONTENT != null ? records.get(position).CONTENT : "-");
        // CREATETIME must parse, or format throws; format never returns null, so the "-" fallback
        // below is never used.
        String dateStr = new SimpleDateFormat("MM月dd日").format(TimeUtils.string2Date(records.get(position).CREATETIME));
        holder.dateView.setText(dateStr != null ? dateStr : "-");

        holder.titleView.setText(records.get(position).TITLE != null ? records.get(position).TITLE : "-");
        // Shows the first character of TITLE; an empty title throws in substring.
        holder.initialView.setText(records.get(position).TITLE != null ? records.get(position).TITLE.substring(0, 1) : "-");

        // Alternates two backgrounds by position, so the colors stay in step with row order rather
        // than with the message itself.
        if (position % 2 == 0) {
            holder.initialView.setBackgroundResource(R.drawable.baby_message_recycle_adapyer_bg);
        } else {
            holder.initialView.setBackgroundResource(R.drawable.baby_message_recycle_adapyer_bg_2);
        }

        // Both branches set bold explicitly, because recycled views keep their paint settings from
        // the last row they showed.
        if (!records.get(position).ISREAD) {
            holder.titleView.getPaint().setFakeBoldText(true);
            holder.dateView.getPaint().setFakeBoldText(true);
            holder.contentView.getPaint().setFakeBoldText(true);
        } else {
            holder.titleView.getPaint().setFakeBoldText(false);
            holder.dateView.getPaint().setFakeBoldText(false);
            holder.contentView.getPaint().setFakeBoldText(false);

        }

    }

    @Override
    public BabyMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_baby_message_recycle_adapyer, parent, false);
        return new BabyMessageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }


    class BabyMessageViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView titleView;
        TextView contentView;
        TextView initialView;
        AppCompatImageView unreadDot;

        BabyMessageViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(com.syderio.mailbox.R.id.tv_content);
            initialView = itemView.findViewById(R.id.tv_type);
            unreadDot = itemView.findViewById(R.id.iv_type);
        }
    }
}
