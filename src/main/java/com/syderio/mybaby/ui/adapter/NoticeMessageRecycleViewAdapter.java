/*
 * Lists notice messages of one type, each showing time, type label, title, content, a poster image
 * and an unread dot. Tapping a row marks the MessageRecord read in the shared list, hides its dot,
 * copies the message fields into a Bundle and starts NoticeDetailMainActivity. For the two notice
 * types it matches, the tap first tells the hosting NoticeMessageMainActivity to lower the
 * matching badge. The noticeType given to the constructor is the type label on every row.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.ui.activity.NoticeDetailMainActivity;
import com.syderio.mybaby.ui.activity.NoticeMessageMainActivity;
import com.syderio.mybaby.util.GlideUtils;
import com.alvelia.app.avlibrary.R;

import java.util.List;

public class NoticeMessageRecycleViewAdapter extends RecyclerView.Adapter<NoticeMessageRecycleViewAdapter.NoticeMessageViewHolder> {
    private Context context;

    List<MessageRecord> messages;
    /**
     * One value for the whole list. It is shown as each row's type and decides which badge, if
     * any, a tap decrements.
     */
    private String noticeType;

    public NoticeMessageRecycleViewAdapter(Context context, List<MessageRecord> messages, String noticeType) {
        this.context = context;
        this.messages = messages;
        this.noticeType = noticeType;
    }

    @Override
    public void onBindViewHolder(NoticeMessageViewHolder holder, int position) {
        MessageRecord msg = messages.get(position);
        // Missing fields show "-" in the list, while the Bundle built on tap sends empty strings
        // for the same fields.
        holder.timeView.setText(msg.CREATETIME != null ? msg.CREATETIME : "-");
        holder.typeView.setText(noticeType != null ? noticeType : "-");
        holder.titleView.setText(msg.TITLE != null ? msg.TITLE : "-");
        holder.contentView.setText(msg.CONTENT != null ? msg.CONTENT : "-");
        // The tag records which ImgUrl string was last loaded into this poster view. The !=
        // compares references, so rebinding the same string object skips a new Glide load, and any
        // other value reloads and updates the tag.
        if (holder.posterView.getTag() != msg.ImgUrl) {
            GlideUtils.getInstance().loadImageWithOptions(
                    BaseApp.getContext(),
                    GlideUtils.buildImageUrl(msg.ImgUrl, 0),
                    0,
                    4,
                    holder.posterView,
                    R.drawable.appointment_add_main_res);
            holder.posterView.setTag(msg.ImgUrl);
        }

        // Set in both branches so a reused holder shows the correct read state for its new
        // message.
        if (msg.ISREAD) {
            holder.unreadDot.setVisibility(View.GONE);
        } else {
            holder.unreadDot.setVisibility(View.VISIBLE);
        }

        holder.itemLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context, NoticeDetailMainActivity.class);
            Bundle bundle = new Bundle();
            // Each value is put as "" when the field is null, so the detail screen reads a string
            // for every key.
            bundle.putString("msgId", msg.MESSAGE_ID != null ? msg.MESSAGE_ID : "");
            bundle.putString("noticeId", msg.NoticeId != null ? msg.NoticeId : "");
            bundle.putString("FromUser", msg.FromUser != null ? msg.FromUser : "");
            bundle.putString("title", msg.TITLE != null ? msg.TITLE : "");
            bundle.putString("content", msg.CONTENT != null ? msg.CONTENT : "");
            bundle.putString("posterImg", msg.ImgUrl != null ? msg.ImgUrl : "");
            // Keeps at most the first 10 characters, e.g. "2023-05-01 08:30:00" becomes "2023-05-01".
            bundle.putString("time", msg.CREATETIME != null ? msg.CREATETIME.substring(0, Math.min(10, msg.CREATETIME.length())) : "");
            bundle.putString("Imgs", msg.Imgs != null ? msg.Imgs : "");
            // The read flag is written into the shared list before notifyItemChanged, so the
            // rebind that follows sees ISREAD and keeps the dot hidden. Hiding the dot directly
            // gives immediate feedback before that rebind runs.
            messages.get(position).ISREAD = true;
            holder.unreadDot.setVisibility(View.GONE);
            notifyItemChanged(position);
            intent.putExtras(bundle);
            // These two branches cast context to NoticeMessageMainActivity, so for either of these
            // types the adapter must be built with that activity. Any other type starts the detail
            // screen without touching a badge.
            if (noticeType.equals("校园公告")) {
                ((NoticeMessageMainActivity) context).decrementSchoolBadge();
            } else if (noticeType.equals("班级通知")) {
                ((NoticeMessageMainActivity) context).decrementClassBadge();
            }
            context.startActivity(intent);
        });
    }

    @Override
    public NoticeMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_notice_fragment_recycle, parent, false);
        return new NoticeMessageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Looks up the row's child views once per inflated layout for reuse across binds.
     */
    class NoticeMessageViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView unreadDot;
        TextView timeView;
        TextView typeView;
        TextView titleView;
        TextView contentView;
        ImageView posterView;
        RelativeLayout itemLayout;

        public NoticeMessageViewHolder(View itemView) {
            super(itemView);
            unreadDot = itemView.findViewById(R.id.iv_new_01);
            timeView = itemView.findViewById(R.id.tv_time_01);
            typeView = itemView.findViewById(R.id.tv_notice_01);
            titleView = itemView.findViewById(R.id.tv_notice_02);
            contentView = itemView.findViewById(R.id.tv_content_01);
            posterView = itemView.findViewById(R.id.image01);
            itemLayout = itemView.findViewById(R.id.rl);
        }
    }
}
