/*
 * Lists class messages with title, preview text and creation date, and opens a detail screen when
 * a row is tapped. A tap first posts a read event carrying the message id through EventBus, then
 * starts MessageDetailActivity with the message's fields as extras.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

//数据列表适配器
public class ClassMessageRecycleAdapyer extends RecyclerView.Adapter<ClassMessageRecycleAdapyer.MessageViewHolder> {
    private Context context;
    List<MessageRecord> messages;

    public ClassMessageRecycleAdapyer(Context context, List<MessageRecord> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        holder.contentView.setText((messages.get(position).CONTENT!=null? messages.get(position).CONTENT:""));
        // CREATETIME is parsed with the library's default pattern; a null result shows "-",
        // otherwise the row shows a two-digit month and day with Chinese month and day markers.
        Date createDate = TimeUtils.string2Date(messages.get(position).CREATETIME);
        String time = createDate == null ? null : new SimpleDateFormat("MM月dd日").format(createDate);
        holder.dateView.setText(  time== null?"-":time  );
        holder.titleView.setText((messages.get(position).TITLE!=null? messages.get(position).TITLE:""));

        // The lambda keeps the position from this bind, so a tap opens the message that was at
        // that index when the row was bound.
        holder.itemLayout.setOnClickListener((v) -> {
            // The detail only opens when isFastClick returns true; a false result drops the tap.
            if (!CommonUtils.isFastClick()) {
                return;
            }

            openMessageDetail(position);
        });
    }

    private void openMessageDetail(int pos) {
        // The event type string is fixed; the message id set next tells receivers which message
        // was opened.
        MessageFinishedEvent ev = new MessageFinishedEvent("readedSystemMessage");
        ev.setMessageId(messages.get(pos).MESSAGE_ID);
        //设置已阅读
        EventBus.getDefault().post(ev);
        //打开详情页
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("content",messages.get(pos).CONTENT);
        intent.putExtra("title",messages.get(pos).TITLE);
        // Both the content and name extras carry CONTENT, so the detail screen receives the same
        // text under two keys.
        intent.putExtra("name",messages.get(pos).CONTENT);
        intent.putExtra("messageId",messages.get(pos).MESSAGE_ID);

        context.startActivity(intent);
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_class_message_recycle_adapyer, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView dateView, titleView, contentView;
        RelativeLayout itemLayout;

        MessageViewHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(com.syderio.mailbox.R.id.tv_content);
            itemLayout = itemView.findViewById(R.id.rl_system_message);
        }
    }
}
