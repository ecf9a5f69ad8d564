/*
 * Shows school notices, each with:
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
import com.syderio.mybaby.ui.presenter.SchoolNoticePresenter;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.alvelia.app.avlibrary.R;

import rx.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SchoolNoticeFragmentRecycleAdapter extends RecyclerView.Adapter<SchoolNoticeFragmentRecycleAdapter.NoticeViewHolder>{
    /**
     * This list is shared with the caller, and its records are changed in place: ISREAD is set on
     * tap, and again by a successful read request.
     */
    ArrayList<MessageRecord> records;
    private Context context;
    private SchoolNoticePresenter presenter;
    /**
     * noticeType and tabIndex are not used for display; they are only passed into the launched
     * screen's extras.
     */
    private int noticeType;
    private int tabIndex;

    public SchoolNoticeFragmentRecycleAdapter(Context context, ArrayList<MessageRecord> records, int noticeType, SchoolNoticePresenter presenter,int tabIndex) {
        this.context = context;
        this.records = records;
        this.noticeType = noticeType;
        this.tabIndex = tabIndex;
        this.presenter = presenter;
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView unreadIcon;
        TextView dateText;
        TextView statusText;
        TextView tagText;//标签
        TextView titleText;
        TextView contentText;
        RoundedImageView noticeImage;
        RelativeLayout itemLayout;

        TextView confirmText;//标签

        RelativeLayout cancelClassLayout;//剪课
        TextView helpText;//剪课

        LinearLayout addPicLayout;//添加图片外层
        AppCompatImageView addPicImage;//额外添加图片

        LinearLayout authorLayout;//作者外层
        TextView authorText;//作者

        public NoticeViewHolder(View view) {
            super(view);
            unreadIcon = view.findViewById(com.alvelia.app.avlibrary.R.id.img_cancel);
            dateText = view.findViewById(com.alvelia.app.avlibrary.R.id.tv_notice_date);
            statusText = view.findViewById(com.alvelia.app.avlibrary.R.id.tv_notice_status);
            titleText = view.findViewById(com.alvelia.app.avlibrary.R.id.tv_notice_title);
            contentText = view.findViewById(com.alvelia.app.avlibrary.R.id.tv_notice_content);
            noticeImage = view.findViewById(com.alvelia.app.avlibrary.R.id.img_notice);
            itemLayout = view.findViewById(R.id.rl);

            tagText = view.findViewById(com.alvelia.app.avlibrary.R.id.tv_more_pic);
            cancelClassLayout = view.findViewById(com.alvelia.app.avlibrary.R.id.rl_cancle_class);
            helpText = view.findViewById(com.alvelia.app.avlibrary.R.id.tv_help);
            addPicLayout = view.findViewById(com.alvelia.app.avlibrary.R.id.ll_add_pic);
            addPicImage = view.findViewById(com.alvelia.app.avlibrary.R.id.img_add_pic);
            authorLayout = view.findViewById(com.alvelia.app.avlibrary.R.id.ll_author);
            authorText = view.findViewById(com.alvelia.app.avlibrary.R.id.tv_author);
            confirmText = view.findViewById(com.alvelia.app.avlibrary.R.id.tv_schoolball);
        }
    }

    private void markAsRead(MessageRecord record) {
        ApiManager.getInstance().readMessage(record.MESSAGE_ID)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only a reply with code 200 and a true data flag counts as success. Any other
                    // reply leaves ISREAD untouched here, although handleItemClick has already set
                    // it locally.
                    if (response.code == 200 && response.data) {
                        record.ISREAD = true;
                        MessageEvent messageEvent = new MessageEvent(20004);
                        EventBus.getDefault().post(messageEvent);
                    }
                }, this::onRequestError);
    }

    public void onRequestError(Throwable error) {
        // Failures are only reported through CrashReport; the UI does not change and no retry
        // happens.
        CrashReport.postCatchedException(error);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        final MessageRecord record = records.get(position);

        holder.dateText.setText(record.CREATETIME!=null?TimeFormatUtils.formatRecentTime(record.CREATETIME):"-");
        holder.titleText.setText(record.TITLE==null? "-":record.TITLE);
        // Reset to "-" first so a recycled row never keeps the previous notice's text when no item
        // matches.
        holder.contentText.setText("-");
        try {
            Type type = new com.google.gson.reflect.TypeToken<ArrayList<MessageItemBean>>() {
            }.getType();
            // CONTENT is expected to be a JSON array of MessageItemBean. Gson returns null for a
            // null string, which leaves "-" in place. The loop shows the first item whose Text is
            // non-empty.
            ArrayList<MessageItemBean> messageItems = new Gson().fromJson(record.CONTENT, type);
            if (messageItems != null && messageItems.size() > 0) {
                for (MessageItemBean item : messageItems) {
                    if (!StringUtils.isEmpty(item.Text)) {
                        holder.contentText.setText(item.Text);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // When parsing fails the raw CONTENT is shown instead; if parsing succeeds with no
            // text item, contentText shows "-".
            holder.contentText.setText(record.CONTENT!=null? record.CONTENT:"-");
        }

        // Loading is skipped only when the tag is the very same String instance as ImgUrl, since
        // this is a reference comparison. That happens when the holder is rebound to the same
        // record. The tag is set after the load starts.
        if (holder.noticeImage.getTag() == null || holder.noticeImage.getTag() != record.ImgUrl) {
            com.syderio.mybaby.util.GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(),
                    com.syderio.mybaby.util.GlideUtils.buildImageUrl(record.ImgUrl,0), 0, 4, holder.noticeImage, com.alvelia.app.avlibrary.R.drawable.default_image);
            holder.noticeImage.setTag(record.ImgUrl);
        }
        // Read notices hide the unread icon. They show "待确认" (pending confirmation) only when
        // ConfirmType is 1 or 2 and IsConfirm is 0. Unread notices show the icon and never the
        // label.
        if (record.ISREAD) {
            holder.unreadIcon.setVisibility(View.GONE);
            if ((record.ConfirmType == 1 || record.ConfirmType == 2) && record.IsConfirm == 0) {
                holder.confirmText.setVisibility(View.VISIBLE);
                holder.confirmText.setText("待确认");
            } else {
                holder.confirmText.setVisibility(View.GONE);
            }

        } else {
            holder.unreadIcon.setVisibility(View.VISIBLE);
            holder.confirmText.setVisibility(View.GONE);

        }

        holder.itemLayout.setOnClickListener(v -> handleItemClick(holder, record, position, v));

        // INVISIBLE keeps the space of the extra-picture area in the layout, while GONE removes
        // the author row entirely.
        holder.addPicLayout.setVisibility(View.INVISIBLE);
        holder.authorLayout.setVisibility(View.GONE);
    }

    private void handleItemClick(NoticeViewHolder holder, MessageRecord record, int position, View view) {
        // Gives this row the read look straight away, using the same confirmation rule as
        // onBindViewHolder, before the rebind at the end.
        holder.unreadIcon.setVisibility(View.GONE);
        if ((record.ConfirmType == 1 || record.ConfirmType == 2) && record.IsConfirm == 0) {
            holder.confirmText.setVisibility(View.VISIBLE);
            holder.confirmText.setText("待确认");
        } else {
            holder.confirmText.setVisibility(View.GONE);
        }
        // Checked before ISREAD is set below, so the server request is sent only on the first tap
        // of an unread notice.
        if (!record.ISREAD) {
            markAsRead(record);
        }
        // An empty Uri opens the native detail screen, with every null string field sent as "". A
        // non-empty Uri opens the web view with the raw fields, some of which may be null.
        if (StringUtils.isEmpty(record.Uri)) {
            Intent intent = new Intent(context, NoticeDetailMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("msgId", record.MESSAGE_ID == null ? "" : record.MESSAGE_ID);
            bundle.putString("noticeId", record.NoticeId == null ? "" : record.NoticeId);
            bundle.putString("FromUser", record.FromUser == null ? "" : record.FromUser);
            bundle.putString("title", record.TITLE == null ? "" : record.TITLE);
            bundle.putString("content", record.CONTENT == null ? "" : record.CONTENT);
            bundle.putString("posterImg", record.ImgUrl == null ? "" : record.ImgUrl);

            // Keeps at most the first ten characters of CREATETIME.
            bundle.putString("time", record.CREATETIME == null ? "" : record.CREATETIME.substring(0, Math.min(10, record.CREATETIME.length())));
            bundle.putString("Imgs", record.Imgs == null ? "" : record.Imgs);
            bundle.putString("Creator", record.FromUserId);
            bundle.putInt("pos", position);
            bundle.putInt("tab_index", tabIndex);
            bundle.putInt("type_notice", noticeType);
            intent.putExtras(bundle);
            context.startActivity(intent);

        } else {
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", record.Uri);
            // Fixed page title "校园通知" (campus notice); the notice's own title goes in title2.
            bundle.putString("title", "校园通知");
            bundle.putString("title2", record.TITLE);
            bundle.putString("posterImg", record.ImgUrl);
            bundle.putString("msgId", record.MESSAGE_ID);
            bundle.putString("noticeId", record.NoticeId);
            bundle.putString("FromUserId", record.FromUserId);
            bundle.putInt("type_notice", noticeType);
            bundle.putInt("ApprovalStatus", record.ApprovalStatus);
            bundle.putString("content", record.CONTENT);
            bundle.putInt("pos", position);
            bundle.putInt("tab_index", tabIndex);
            // The whole record is also sent as a Serializable extra, which putSerializable
            // requires MessageRecord to be.
            bundle.putSerializable("data", record);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        // Set locally whatever the server replies. Every row is then rebound so the unread icon
        // and label reflect the change.
        record.ISREAD = true;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(com.alvelia.app.avlibrary.R.layout.layout_item_school_notice,
                parent, false);
        return new NoticeViewHolder(view);
    }



}
