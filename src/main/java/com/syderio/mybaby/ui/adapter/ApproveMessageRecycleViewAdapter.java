/*
 * Binds approval messages to list rows, each showing a title, time, content, an avatar loaded
 * through GlideUtils and an unread dot driven by ISREAD. The adapter reads straight from the list
 * it was given, so changes the caller makes to that list appear on the next bind. Tapping a row
 * marks every message as read and refreshes the rows. For TYPE 5 or 6 it also clears the matching
 * badge on the hosting activity and opens the related screen.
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
import com.syderio.mybaby.ui.activity.ApproveMessageMainActivity;
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.activity.MyFamilyMainActivity;
import com.syderio.mybaby.util.GlideUtils;
import com.alvelia.app.avlibrary.R;

import java.util.List;

public class ApproveMessageRecycleViewAdapter extends RecyclerView.Adapter<ApproveMessageRecycleViewAdapter.ApproveMessageViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and every bind read it directly, so it must be
     * non-null.
     */
    List<MessageRecord> messages;
    private Context context;

    public ApproveMessageRecycleViewAdapter(Context context, List<MessageRecord> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public void onBindViewHolder(ApproveMessageViewHolder holder, int position) {
        final MessageRecord values = messages.get(position);
        // A null TITLE, CREATETIME or CONTENT shows a dash instead of empty text.
        holder.titleView.setText(values.TITLE != null ? values.TITLE : "-");
        holder.timeView.setText(values.CREATETIME != null ? values.CREATETIME : "-");
        holder.contentView.setText(values.CONTENT != null ? values.CONTENT : "-");
        GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(messages.get(position).ImgUrl, 0), 1, 0, holder.avatarView, R.drawable.appointment_add_main_res);
        // Both branches set visibility because holders are recycled; without the VISIBLE branch, a
        // dot hidden for an earlier read row would stay hidden on an unread one.
        if (values.ISREAD) {
            holder.unreadDot.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadDot.setVisibility(View.VISIBLE);
        }

        // Read state is written to the model, not just the view, so later binds keep the dot
        // hidden.
        holder.rootLayout.setOnClickListener(v -> {
            messages.get(position).ISREAD = true;

            holder.unreadDot.setVisibility(View.INVISIBLE);
            // markAllAsRead sets ISREAD on every message and refreshes the whole list, so after
            // any tap every row rebinds with its dot hidden.
            markAllAsRead();
            notifyItemChanged(position);
            notifyDataSetChanged();

            // Types other than 5 and 6 only mark messages read and open nothing.
            switch (values.TYPE) {
                case 5: //家庭成员审核
                    ((ApproveMessageMainActivity) context).setFirstBadge(0);
                    // For this cast to succeed, the adapter's context must be an
                    // ApproveMessageMainActivity.
                    Intent intent = new Intent(context, MyFamilyMainActivity.class);
                    context.startActivity(intent);
                    break;
                case 6: //宝宝绑定审核
                    ((ApproveMessageMainActivity) context).setSecondBadge(0);
                    Intent bindIntent = new Intent(context, BindStudentMainActivity.class);
                    context.startActivity(bindIntent);
                    break;
            }
        });
    }

    @Override
    public ApproveMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_approve_message_recycle_view, parent, false);
        return new ApproveMessageViewHolder(view);
    }

    /**
     * A null or empty list skips the loop but still triggers a refresh.
     */
    private void markAllAsRead() {
        if (messages != null && messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).ISREAD = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    class ApproveMessageViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView contentView;
        AppCompatImageView avatarView;
        AppCompatImageView unreadDot;
        RelativeLayout rootLayout;


        /**
         * The content view's id comes from a different R class than the other five; every id must
         * exist in the inflated item layout, or the bind's setText and setVisibility calls fail.
         */
        public ApproveMessageViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_name);
            rootLayout = itemView.findViewById(R.id.rl);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(com.syderio.mailbox.R.id.tv_content);
            avatarView = itemView.findViewById(R.id.iv_head);
            unreadDot = itemView.findViewById(R.id.iv_round_point);
        }
    }
}
