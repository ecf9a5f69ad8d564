/*
 * Binds a list of MailboxGroup items to rows showing a name, the last message and a relative time,
 * and forwards row taps to a single listener. setData keeps the list it is given, not a copy, and
 * redraws every row. formatTime turns a timestamp in seconds into the time text.
 */
package com.syderio.mailbox.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mailbox.model.MailboxGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MailboxGroupListAdapter extends RecyclerView.Adapter<MailboxGroupListAdapter.VH> {

    public interface OnItemClickListener {
        void onItemClick(MailboxGroup group);
    }

    private List<MailboxGroup> mGroups = new ArrayList<>();
    private OnItemClickListener mListener;

    public void setData(List<MailboxGroup> groups) {
        // A null list becomes an empty one, so getItemCount and binding never see null.
        mGroups = groups == null ? new ArrayList<>() : groups;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mailbox_group, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        MailboxGroup group = mGroups.get(position);
        // A null name falls back to a fixed default label; TextUtils.isEmpty below treats null and
        // empty message text alike.
        holder.tvName.setText(group.display_name != null ? group.display_name : "家校群");
        String msg = TextUtils.isEmpty(group.last_message_text) ? "" : group.last_message_text;
        holder.tvMsg.setText(msg);
        String time = formatTime(group.last_message_time);
        holder.tvTime.setText(time);
        // The group is captured at bind time and mListener is read at click time, so a listener
        // set after binding still receives the tap.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(group);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGroups.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvMsg;
        TextView tvTime;
        TextView tvUnread;

        VH(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMsg = itemView.findViewById(R.id.tv_msg);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvUnread = itemView.findViewById(R.id.tv_unread);
        }
    }

    /**
     * seconds is a Unix time in seconds; zero or negative means there is no time, and the text is
     * empty.
     */
    private static String formatTime(long seconds) {
        if (seconds <= 0) return "";
        long now = System.currentTimeMillis() / 1000;
        // The thresholds are a minute, an hour, a day and three days in seconds. For example, a
        // diff of 7500 gives 7500 / 3600 = 2 hours. A future time makes diff negative and so
        // yields the just-now text.
        long diff = now - seconds;
        if (diff < 60) return "刚刚";
        if (diff < 3600) return (diff / 60) + "分钟前";
        if (diff < 86400) return (diff / 3600) + "小时前";
        if (diff < 259200) return (diff / 86400) + "天前";
        // Anything three days or older shows month and day, formatted in the device's default
        // locale and time zone.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
