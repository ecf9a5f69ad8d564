/*
 * Shows class notices with date, title, a text preview, class label, poster image and read state,
 * and opens a detail screen on tap. onBindViewHolder fills each row from a MessageRecord and wires
 * the tap to openNoticeDetail. That method hides the unread dot, asks the server through
 * markAsRead to mark an unread notice read, and starts either a native detail screen or a web view
 * depending on whether the notice carries a Uri. The tab index and notice type given to the
 * constructor are passed on to both screens along with the row position.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageItemBean;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.ui.activity.NoticeDetailMainActivity;
import com.syderio.mybaby.ui.activity.WebViewActivity;
import com.syderio.mybaby.ui.presenter.ClassNoticePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.alvelia.app.avlibrary.R;

import rx.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//数据列表适配器
public class ClassNoticeFragmentRecycleAdapter extends RecyclerView.Adapter<ClassNoticeFragmentRecycleAdapter.NoticeViewHolder> {
    private Context context;
    /**
     * Held by reference; markAsRead sets ISREAD on these same records once the server confirms, so
     * later binds show them as read.
     */
    ArrayList<MessageRecord> records;
    private ClassNoticePresenter presenter;
    private int tabIndex;
    private int noticeType;

    public ClassNoticeFragmentRecycleAdapter(Context context, ArrayList<MessageRecord> records, int noticeType, ClassNoticePresenter presenter, int tabIndex) {
        this.context = context;
        this.records = records;
        this.noticeType = noticeType;
        this.tabIndex = tabIndex;
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, int position) {
        MessageRecord data = records.get(position);
        // A null CREATETIME shows "-"; any other value goes through TimeFormatUtils to build the
        // label.
        holder.dateView.setText(data.CREATETIME!=null? TimeFormatUtils.formatRecentTime(data.CREATETIME):"-");
        holder.titleView.setText(data.TITLE ==null?"-": data.TITLE);
        try {
            // CONTENT is read as a JSON array of items: a value such as
            // [{"Text":""},{"Text":"Hi"}] previews "Hi", the first non-empty Text.
            Type type = new com.google.gson.reflect.TypeToken<ArrayList<MessageItemBean>>(){}.getType();
            List<MessageItemBean> items = new Gson().fromJson(data.CONTENT, type);
            // If parsing yields no item with text, the preview shows "-".
            holder.contentView.setText("-");
            if(items!=null&&items.size()>0){
                for(MessageItemBean item:items){
                    if(!StringUtils.isEmpty(item.Text)){
                        holder.contentView.setText(item.Text);
                        break;
                    }
                }
            }
        }catch (Exception e){
            // Content that Gson cannot read as such an array lands here and is shown as it is, or
            // as "-" when null.
            holder.contentView.setText(data.CONTENT ==null?"-": data.CONTENT);
        }
        holder.classNameView.setText(data.ClassName !=null?data.ClassName :"-");
        // INVISIBLE rather than GONE keeps the label's space, so neighbouring views do not shift
        // when a row has no class name.
        if (!StringUtils.isEmpty(data.ClassName)) {
            holder.classNameView.setVisibility(View.VISIBLE);
        }else{
            holder.classNameView.setVisibility(View.INVISIBLE);
        }

        // The poster URL comes from GlideUtils.buildImageUrl, and the drawable passed last is the
        // fallback given to the load.
        GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(),GlideUtils.buildImageUrl(data.ImgUrl,0),0, 4,
                holder.posterImage, R.drawable.medicine_feed_apply_res);

        // Read rows hide the unread dot and show the "未审核" label only when ApprovalStatus is 1;
        // unread rows show the dot and never the label.
        if (data.ISREAD) {
            holder.unreadIcon.setVisibility(View.GONE);
            if (data.ApprovalStatus == 1) {
                holder.approvalView.setText("未审核");
                holder.approvalView.setVisibility(View.VISIBLE);
            }else{
                holder.approvalView.setVisibility(View.GONE);
            }
        } else {
            holder.unreadIcon.setVisibility(View.VISIBLE);
            holder.approvalView.setVisibility(View.GONE);
        }
        // Grade picks one of four label backgrounds: for instance 1, 5 and 14 share one, and 0, 4,
        // 13 and -1 share another. A Grade not listed sets nothing, so the label keeps the
        // background it had from the layout or an earlier bind of this holder.
        switch (data.Grade) {
            case 1:
                holder.classNameView.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg_3);
                break;
            case 2:
                holder.classNameView.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg_2);
                break;
            case 3:
                holder.classNameView.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg);
                break;
            case 0:
            case 4:
                holder.classNameView.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg_4);
                break;
            case 5:
                holder.classNameView.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg_3);
                break;
            case 15:
                holder.classNameView.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg_2);
                break;
            case 16:
                holder.classNameView.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg);
                break;
            case 13:
                holder.classNameView.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg_4);
                break;
            case 14:
                holder.classNameView.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg_3);
                break;
            case 11:
                holder.classNameView.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg_2);
                break;
            case 12:
                holder.classNameView.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg);
                break;
            case -1:
                holder.classNameView.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg_4);
                break;
        }
        // The click keeps this bind's holder, record and position, so the tap acts on the row as
        // it was bound.
        holder.itemLayout.setOnClickListener((v) -> openNoticeDetail(holder,data, position,v));

        // Badge and footer areas are hidden on every bind; nothing in this adapter shows them.
        holder.badgeLayout.setVisibility(View.INVISIBLE);
        holder.footerLayout.setVisibility(View.GONE);
    }

    private void markAsRead(MessageRecord data) {
        // The request runs on an io thread and its result is handled on the main thread, where the
        // record and posted event are handled.
        ApiManager.getInstance().readMessage(data.MESSAGE_ID)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    // Only a 200 code with a true data flag marks the record read and posts
                    // MessageEvent 20004; any other response leaves ISREAD false, so the next tap
                    // sends the request again.
                    if (response.code == 200 && response.data) {
                        data.ISREAD = true;
                        EventBus.getDefault().post(new MessageEvent(20004));
                    }
                },this::reportError);
    }

    /**
     * Errors from the read request are passed to CrashReport as caught exceptions instead of being
     * thrown.
     */
    public void reportError(Throwable t) {
        CrashReport.postCatchedException(t);
    }

    private void openNoticeDetail(NoticeViewHolder holder,MessageRecord data, int pos,View v) {
        // The dot is hidden at once, before the server answers; the record itself changes only
        // when markAsRead succeeds.
        holder.unreadIcon.setVisibility(View.GONE);
        if (!data.ISREAD) {
            // markAsRead is asynchronous, so the detail screen starts without waiting for its
            // result.
            markAsRead(data);
        }
        // An empty or null Uri opens the native detail screen; any other Uri is loaded in the web
        // view.
        if (StringUtils.isEmpty(data.Uri)) {
            Intent intent = new Intent(context, NoticeDetailMainActivity.class);
            Bundle bundle = new Bundle();

            // Each string here is replaced by an empty string when null, so the detail screen
            // always finds a value under the key; Creator is passed as it is and may be null.
            bundle.putString("msgId", data.MESSAGE_ID==null?"":data.MESSAGE_ID);
            bundle.putString("noticeId", data.NoticeId==null?"":data.NoticeId);
            bundle.putString("FromUser", data.FromUser==null?"":data.FromUser);
            bundle.putString("title", data.TITLE==null?"":data.TITLE);
            bundle.putString("content", data.CONTENT==null?"":data.CONTENT);
            bundle.putString("posterImg", data.ImgUrl==null?"":data.ImgUrl);
            // Keeps at most the first ten characters of CREATETIME.
            bundle.putString("time", data.CREATETIME==null?"":data.CREATETIME.substring(0, Math.min(10, data.CREATETIME.length())));
            bundle.putString("Imgs", data.Imgs==null?"":data.Imgs);
            bundle.putString("Creator", data.FromUserId);
            bundle.putInt("pos", pos);
            bundle.putInt("tab_index", tabIndex);
            bundle.putInt("type_notice", noticeType);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            // The web view gets the fixed page title "班级通知" plus the notice title, and the whole
            // record under "data", which putSerializable requires to be Serializable; unlike the
            // native branch, null fields are passed through unchanged.
            final Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", data.Uri);
            bundle.putString("title", "班级通知");
            bundle.putString("title2", data.TITLE);
            bundle.putString("posterImg", data.ImgUrl);
            bundle.putString("msgId", data.MESSAGE_ID);
            bundle.putString("noticeId", data.NoticeId);
            bundle.putString("FromUserId", data.FromUserId);
            bundle.putInt("type_notice", noticeType);
            bundle.putInt("ApprovalStatus", data.ApprovalStatus);
            bundle.putString("content", data.CONTENT);
            bundle.putInt("pos", pos);
            bundle.putInt("tab_index", tabIndex);
            bundle.putSerializable("data",data);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_notice_fragment_recycle, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {

        TextView dateView, titleView, contentView, classNameView, subtitleView, replyText, sourceText, countText,approvalView;
        AppCompatImageView unreadIcon, stateIcon;
        RoundedImageView posterImage;
        RelativeLayout itemLayout;
        LinearLayout badgeLayout, footerLayout;
        RelativeLayout extraLayout;


        public NoticeViewHolder(View itemView) {
            super(itemView);

            // Views come from two R classes; findViewById returns null for any id missing from the
            // inflated layout.
            unreadIcon = itemView.findViewById(com.syderio.mailbox.R.id.iv_unread);
            dateView = itemView.findViewById(R.id.tv_time_01);
            subtitleView = itemView.findViewById(com.syderio.mailbox.R.id.tv_subtitle);
            titleView = itemView.findViewById(R.id.tv_notice_02);
            contentView = itemView.findViewById(R.id.tv_content_01);
            posterImage = itemView.findViewById(com.syderio.mailbox.R.id.iv_poster);
            itemLayout = itemView.findViewById(R.id.rl);
            extraLayout = itemView.findViewById(com.syderio.mailbox.R.id.rl_button);
            sourceText = itemView.findViewById(com.syderio.mailbox.R.id.tv_source);
            badgeLayout = itemView.findViewById(com.syderio.mailbox.R.id.badge_layout);
            stateIcon = itemView.findViewById(com.syderio.mailbox.R.id.iv_state);
            footerLayout = itemView.findViewById(com.syderio.mailbox.R.id.ll_footer);
            replyText = itemView.findViewById(com.syderio.mailbox.R.id.tv_reply_text);
            countText = itemView.findViewById(com.syderio.mailbox.R.id.tv_count);
            classNameView = itemView.findViewById(com.syderio.mailbox.R.id.tv_class_name);
            approvalView = itemView.findViewById(com.syderio.mailbox.R.id.tv_approval);
        }
    }
}
