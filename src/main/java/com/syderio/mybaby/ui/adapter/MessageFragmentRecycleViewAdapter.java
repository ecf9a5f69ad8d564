package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.model.response.MessageCountResponse;
import com.syderio.mybaby.ui.activity.ApproveMessageMainActivity;
import com.syderio.mybaby.ui.activity.NoticeMessageMainActivity;
import com.syderio.mybaby.ui.activity.ParentApplyMessageMainActivity;
import com.luck.picture.lib.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageFragmentRecycleViewAdapter extends RecyclerView.Adapter<MessageFragmentRecycleViewAdapter.MessageViewHolder> {

    private Context context;
    List<MessageCountResponse.MsgTypeCount> typeCounts;

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        View root = LayoutInflater.from(context).inflate(com.syderio.mailbox.R.layout.grid_item_info,parent,false);
        MessageViewHolder viewHolder = new MessageViewHolder(root);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder viewHolder, int position) {
        // The lambda captures the bind-time position, which goes stale if items are inserted or
        // removed without a full rebind. Types other than 1 to 3 do nothing.
        viewHolder.clickLayout.setOnClickListener(v -> {
            switch (typeCounts.get(position).Type){
                case 1:
                    Intent noticeIntent = new Intent(context, NoticeMessageMainActivity.class);
                    context.startActivity(noticeIntent);
                    break;
                case 2:
                    Intent parentIntent = new Intent(context, ParentApplyMessageMainActivity.class);
                    context.startActivity(parentIntent);
                    break;
                case 3:
                    Intent stafIntent = new Intent(context, ApproveMessageMainActivity.class);
                    context.startActivity(stafIntent);
                    break;
            }
        });
        // "-" is a placeholder for no message and is skipped; the time text is left unchanged
        // then, so a recycled holder may keep an old time.
        if(!StringUtils.isEmpty(typeCounts.get(position).LastMsgTime) && !typeCounts.get(position).LastMsgTime.equals("-")){
            // A new formatter per bind, with no locale given, so the default locale applies.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            String dateStr = format.format(TimeUtils.string2Date(typeCounts.get(position).LastMsgTime));
            viewHolder.timeView.setText(dateStr);
        }

        viewHolder.titleView.setText(typeCounts.get(position).Title != null ? typeCounts.get(position).Title : "");
        viewHolder.contentView.setText(typeCounts.get(position).LastMsg != null ? typeCounts.get(position).LastMsg : "" );
        if(typeCounts.get(position).NoReadCount > 0){
            // Counts above 99 are capped, e.g. 150 shows "99+条" and 7 shows "7条".
            viewHolder.countView.setText((typeCounts.get(position).NoReadCount > 99 ? "99+" : typeCounts.get(position).NoReadCount) + "条");
            viewHolder.badgeDot.setVisibility(View.VISIBLE);
            // Shown only; nothing hides these when the count is 0, so a recycled holder can keep a
            // badge from an earlier row.
            viewHolder.badgeLayout.setVisibility(View.VISIBLE);
        }

        switch (typeCounts.get(position).Type){
            case 1:
                viewHolder.iconView.setBackgroundResource(com.syderio.mailbox.R.drawable.icon_info_gonggao);
                break;
            case 2:
                viewHolder.iconView.setBackgroundResource(com.syderio.mailbox.R.drawable.icon_info_parent);
                break;
            case 3:
                viewHolder.iconView.setBackgroundResource(com.syderio.mailbox.R.drawable.icon_info_staff);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return typeCounts.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView timeView;
        TextView countView;
        TextView titleView;
        TextView contentView;
        ImageView iconView;
        AppCompatImageView badgeDot;
        RelativeLayout badgeLayout;
        RelativeLayout clickLayout;

        MessageViewHolder(@NonNull View itemView) {
            super(itemView);

            timeView = itemView.findViewById(com.syderio.mailbox.R.id.tv_time);
            countView = itemView.findViewById(com.syderio.mailbox.R.id.tv_bottom);

            // Uses the picture library's R for tv_title; every other id comes from the app's R.
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(com.syderio.mailbox.R.id.tv_content);
            iconView = itemView.findViewById(com.syderio.mailbox.R.id.image);
            badgeDot = itemView.findViewById(com.syderio.mailbox.R.id.badge_dot);
            badgeLayout = itemView.findViewById(com.syderio.mailbox.R.id.badge_layout);
            clickLayout = itemView.findViewById(com.syderio.mailbox.R.id.rl_layout);

        }
    }
}
