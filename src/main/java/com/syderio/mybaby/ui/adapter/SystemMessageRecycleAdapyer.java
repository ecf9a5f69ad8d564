/*
 * Lists MessageRecord entries as system-message rows showing the title, the content and a
 * month-day date. A tap opens the message through openMessageDetail, which first posts a
 * MessageFinishedEvent carrying the message id on the default EventBus and then starts
 * MessageDetailActivity. Because of this order, subscribers receive the id before the detail
 * screen starts. Taps are filtered through CommonUtils.isFastClick before any of this runs.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.ui.activity.MessageDetailActivity;
import com.syderio.mybaby.util.CommonUtils;
import com.luck.picture.lib.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageRecycleAdapyer extends RecyclerView.Adapter<SystemMessageRecycleAdapyer.SystemMessageViewHolder> {

    private Context context;

    List<MessageRecord> messages;

    public SystemMessageRecycleAdapyer(Context context, List<MessageRecord> messages) {
        this.context = context;
        this.messages = messages;
    }

    private void openMessageDetail(int position) {

        // The event is created with the tag "readedSystemMessage" and the id of the tapped record,
        // so subscribers can tell which message was opened.
        MessageFinishedEvent messageFinishedEvent = new MessageFinishedEvent("readedSystemMessage");

        messageFinishedEvent.setMessageId(messages.get(position).MESSAGE_ID);

        // post delivers the event to subscribers registered on the default bus; no Intent is built
        // until it returns.
        EventBus.getDefault().post(messageFinishedEvent);

        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("content", messages.get(position).CONTENT);
        intent.putExtra("title", messages.get(position).TITLE);
        intent.putExtra("name", messages.get(position).CONTENT);
        intent.putExtra("messageId", messages.get(position).MESSAGE_ID);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(SystemMessageViewHolder holder, int position) {


        // A null CONTENT or TITLE is shown as an empty string rather than passed to setText as
        // null.
        holder.contentView.setText(messages.get(position).CONTENT != null ? messages.get(position).CONTENT : "");
        // A new SimpleDateFormat is made on each bind with the default locale; the pattern gives a
        // two-digit month and day followed by 月 and 日.
        SimpleDateFormat fmt = new SimpleDateFormat("MM月dd日");
        // TimeUtils.string2Date parses CREATETIME with the library's default pattern; when it
        // returns null, timeStr stays null and the row shows "-".
        Date date = TimeUtils.string2Date(messages.get(position).CREATETIME);
        String timeStr = date == null ? null : fmt.format(date);
        holder.timeView.setText(timeStr == null ? "-" : timeStr);
        holder.titleView.setText(messages.get(position).TITLE != null ? messages.get(position).TITLE : "");

        // The detail opens unless the tap follows the previous one within a second.
        holder.containerView.setOnClickListener((v) -> {
            if (!CommonUtils.isFastClick()) {
                openMessageDetail(position);
            }
        });
    }

    @Override
    public SystemMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated unattached, and RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(com.syderio.mailbox.R.layout.item_layout_system_message, parent, false);

        return new SystemMessageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    class SystemMessageViewHolder extends RecyclerView.ViewHolder{

        TextView timeView;
        TextView titleView;
        TextView contentView;
        RelativeLayout containerView;

        SystemMessageViewHolder(View view){
            super(view);

            timeView = view.findViewById(com.syderio.mailbox.R.id.tv_time);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(com.syderio.mailbox.R.id.tv_content);
            containerView = view.findViewById(com.syderio.mailbox.R.id.rl_message_item);

        }
    }
}
