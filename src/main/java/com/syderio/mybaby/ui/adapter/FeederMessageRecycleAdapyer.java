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
 * Lists messages with date, title, a one-letter avatar and bold text while unread.
 */
public class FeederMessageRecycleAdapyer extends RecyclerView.Adapter<FeederMessageRecycleAdapyer.FeederMessageViewHolder> {

    private Context context;
    List<MessageRecord> messages;

    public FeederMessageRecycleAdapyer(Context context, List<MessageRecord> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public void onBindViewHolder(FeederMessageViewHolder holder, int position) {
        holder.contentView.setText(messages.get(position).CONTENT != null ? messages.get(position).CONTENT : "");
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
        // CREATETIME is parsed with the library's default pattern and shown as month and day.
        String time = dateFormat.format(TimeUtils.string2Date(messages.get(position).CREATETIME));
        holder.dateView.setText(time == null ? "-" : time);
        holder.titleView.setText(messages.get(position).TITLE != null ? messages.get(position).TITLE : "");
        // The avatar shows the first character of the title; an empty title would throw here.
        holder.avatarView.setText(messages.get(position).TITLE != null ? messages.get(position).TITLE.substring(0, 1) : "-");

        // Avatar backgrounds alternate between two drawables on even and odd rows.
        if (position%2 == 0){
            holder.avatarView.setBackgroundResource(R.drawable.baby_message_recycle_adapyer_bg);
        }else {
            holder.avatarView.setBackgroundResource(R.drawable.baby_message_recycle_adapyer_bg_2);
        }
        // Both branches set the bold flag, since recycled views keep the previous row's paint.
        if (!messages.get(position).ISREAD) {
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
    public FeederMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_feeder_message_recycle_adapyer, parent, false);
        return new FeederMessageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    class FeederMessageViewHolder extends RecyclerView.ViewHolder{
        TextView dateView, titleView, avatarView, contentView;
        AppCompatImageView iconView;

        FeederMessageViewHolder(View view) {
            super(view);
            dateView = view.findViewById(com.syderio.mailbox.R.id.tv_time);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(com.syderio.mailbox.R.id.tv_content);
            avatarView = view.findViewById(com.syderio.mailbox.R.id.avatar_view);
            iconView = view.findViewById(com.syderio.mailbox.R.id.iv);
        }
    }
}
