/*
 * Binds a list of MessageRecord items into notification cards and routes a tap on a card to a
 * detail screen. The noticeType fixed at construction drives both halves: during binding it picks
 * the header badge text, badge background and icon visibility, and on click it picks the target
 * screen. A tap first sets the shared record's ISREAD flag and hides the red dot. For every
 * noticeType other than 1 and 2 it also calls markAsRead, which sends a read request off the main
 * thread and posts MessageEvent(20004) on success. The presenter is used only for trackEvent on
 * noticeType 4 clicks.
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

import com.google.gson.Gson;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageItemBean;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.ui.activity.AppointmentDetailMainActivity;
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.activity.MyFamilyMainActivity;
import com.syderio.mybaby.ui.activity.NoticeDetailMainActivity;
import com.syderio.mybaby.ui.activity.WebViewActivity;
import com.syderio.mybaby.ui.presenter.MessageListPresenter2;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.syderio.mybaby.util.WebViewNavigator;
import com.syderio.mybaby.util.ResourceUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.alvelia.app.avlibrary.R;

import rx.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SchoolNotificationRecycleAdapter extends RecyclerView.Adapter<SchoolNotificationRecycleAdapter.NotificationViewHolder> {
    /**
     * Held by reference, not copied. Binding reads records by position and clicks set ISREAD on
     * them, so the caller's list sees that change, and the caller must notify the adapter after
     * its own edits.
     */
    List<MessageRecord> messageRecordList;
    /**
     * Click routing treats any value other than 1, 2 and 4 like 3, while header styling does
     * nothing for values outside 1 to 4.
     */
    private int noticeType;
    private Context context;
    /**
     * Needed only when noticeType is 4, where a click calls trackEvent on it.
     */
    private MessageListPresenter2 presenter;

    public SchoolNotificationRecycleAdapter(Context context, List<MessageRecord> messageRecordList,
                                            int mNoticeType, MessageListPresenter2 mPresenter) {
        this.context = context;
        this.messageRecordList = messageRecordList;
        this.noticeType = mNoticeType;
        this.presenter = mPresenter;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every noticeType, and viewType is ignored; all per-type differences
        // are applied in onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_notice_fragment_recycle, parent, false);
        return new NotificationViewHolder(view);
    }

    /**
     * Fills text, image and read dot, attaches the click handler, then applies the
     * noticeType-specific header styling. Missing values fall back to "-", so text left by a
     * recycled view is always overwritten.
     */
    public void onBindViewHolder(NotificationViewHolder holder, final int position) {
        final MessageRecord messageRecord = messageRecordList.get(position);
        holder.dateText.setText(null != messageRecord.CREATETIME ?
                TimeFormatUtils.formatRecentTime(messageRecord.CREATETIME) : "-");
        holder.titleText.setText(null == messageRecord.TITLE ? "-" : messageRecord.TITLE);

        // CONTENT is read as a JSON array of MessageItemBean, and the first item with non-empty
        // Text becomes the preview. If parsing throws, the raw CONTENT is shown instead, or "-"
        // when it is null. With no text item the preview shows "-".
        holder.contentText.setText("-");
        try {
            Type type = new com.google.gson.reflect.TypeToken<ArrayList<MessageItemBean>>() {
            }.getType();
            // A null CONTENT makes Gson return null, which the null check below skips, so the
            // preview stays "-".
            ArrayList<MessageItemBean> list = (ArrayList<MessageItemBean>) new Gson().fromJson(messageRecord.CONTENT, type);
            if (null != list && list.size() > 0) {
                for (MessageItemBean itemBean : list) {
                    if (!StringUtils.isEmpty(itemBean.Text)) {
                        holder.contentText.setText(itemBean.Text);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            holder.contentText.setText(null == messageRecord.CONTENT ? "-" : messageRecord.CONTENT);
        }

        /*
         * 设置图片
         */
        if (holder.iconImage.getTag() != messageRecord.ImgUrl) {
            GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(), GlideUtils.buildImageUrl
                            (messageRecord.ImgUrl, 0), 0, 4,
                    holder.iconImage, R.drawable.medicine_feed_apply_res);
            holder.iconImage.setTag(messageRecord.ImgUrl);
        }

        // Set on every bind because a recycled view still carries the previous record's dot
        // visibility.
        if (messageRecord.ISREAD) {
            holder.redPointView.setVisibility(View.GONE);
        } else {
            holder.redPointView.setVisibility(View.VISIBLE);
        }
        // Uses the position captured at bind time. The record is marked read and the dot hidden
        // right away, and notifyItemChanged rebinds the row so the new ISREAD value drives the dot
        // from then on.
        holder.itemLayout.setOnClickListener(view -> {
            messageRecordList.get(position).ISREAD = true;
            holder.redPointView.setVisibility(View.GONE);
            notifyItemChanged(position);

            Intent intent = null;
            String date;
            // noticeType 1 and 2 put the same extras into the bundle and reach the shared
            // startActivity after the switch; they do not call markAsRead.
            switch (noticeType) {
                case 1:
                    intent = new Intent(context, NoticeDetailMainActivity.class);
                    Bundle bundle = new Bundle();
                    // Each string extra replaces null with an empty string, so these keys never
                    // hold null in the bundle.
                    bundle.putString("msgId", messageRecord.MESSAGE_ID == null ? "" : messageRecord.MESSAGE_ID);
                    bundle.putString("noticeId", messageRecord.NoticeId == null ? "" : messageRecord.NoticeId);
                    bundle.putString("FromUser", messageRecord.FromUser == null ? "" : messageRecord.FromUser);
                    bundle.putString("title", messageRecord.TITLE == null ? "" : messageRecord.TITLE);
                    bundle.putString("content", messageRecord.CONTENT == null ? "" : messageRecord.CONTENT);
                    bundle.putString("posterImg", messageRecord.ImgUrl == null ? "" : messageRecord.ImgUrl);
                    // At most the first 10 characters are kept: a 19-character CREATETIME gives
                    // substring(0, 10), while a 7-character one stays whole because Math.min(10,
                    // 7) is 7.
                    bundle.putString("time", messageRecord.CREATETIME == null ? "" : messageRecord.CREATETIME.substring
                            (0, Math.min(10, messageRecord.CREATETIME.length())));
                    bundle.putString("Imgs", messageRecord.Imgs == null ? "" : messageRecord.Imgs);
                    // Passes on the adapter's noticeType, 1 or 2 here, whereas the noticeType 4
                    // branch sends 22.
                    bundle.putInt("type_notice", noticeType);
                    intent.putExtras(bundle);
                    break;
                case 2:
                    intent = new Intent(context, NoticeDetailMainActivity.class);
                    bundle = new Bundle();
                    bundle.putString("msgId", messageRecord.MESSAGE_ID == null ? "" : messageRecord.MESSAGE_ID);
                    bundle.putString("noticeId", messageRecord.NoticeId == null ? "" : messageRecord.NoticeId);
                    bundle.putString("FromUser", messageRecord.FromUser == null ? "" : messageRecord.FromUser);
                    bundle.putString("title", messageRecord.TITLE == null ? "" : messageRecord.TITLE);
                    bundle.putString("content", messageRecord.CONTENT == null ? "" : messageRecord.CONTENT);
                    bundle.putString("posterImg", messageRecord.ImgUrl == null ? "" : messageRecord.ImgUrl);
                    bundle.putString("time", messageRecord.CREATETIME == null ? "" : messageRecord.CREATETIME.substring
                            (0, Math.min(10, messageRecord.CREATETIME.length())));
                    bundle.putString("Imgs", messageRecord.Imgs == null ? "" : messageRecord.Imgs);
                    bundle.putInt("type_notice", noticeType);
                    intent.putExtras(bundle);
                    break;
                // noticeType 3 and any unlisted value land here. The record's own TYPE then picks
                // the destination: 3 and 4 are handed to WebViewNavigator without an Intent, 5, 6
                // and 11 build an Intent, and any other TYPE opens nothing. This branch returns on
                // its own, so the startActivity after the outer switch is not reached.
                case 3:
                default:
                    // The request runs asynchronously, so navigation does not wait for it.
                    markAsRead(messageRecord.MESSAGE_ID);
                    int type = messageRecord.TYPE;

                    switch (type) {
                        case 3:
                            WebViewNavigator.openLeaveDetail(context, messageRecord.NoticeId, messageRecord.MESSAGE_ID);
                            break;
                        case 4:
                            WebViewNavigator.openMedicine(context, true);
                            break;
                        case 5:
                            intent = new Intent(context, MyFamilyMainActivity.class);
                            break;
                        case 6:
                            intent = new Intent(context, BindStudentMainActivity.class);
                            break;
                        case 11:
                            intent = new Intent(context, AppointmentDetailMainActivity.class);
                            // The appointment screen receives NoticeId under the key "id".
                            intent.putExtra("id", messageRecord.NoticeId);
                            break;
                    }

                    //刷新消息未读标志
                    EventBus.getDefault().post(new MessageEvent(20004));
                    // intent stays null for TYPE 3, 4 and unlisted values, so only 5, 6 and 11
                    // start an activity here. The event above is posted at once, and markAsRead
                    // posts the same event again once its request succeeds.
                    if (null != intent) {
                        context.startActivity(intent);
                    }
                    return;
                // noticeType 4 opens a non-empty Uri in WebViewActivity and otherwise the notice
                // detail screen. Both paths send type_notice 22 and mark the message read, then
                // the click is tracked and the branch returns.
                case 4:
                    if (!StringUtils.isEmpty(messageRecord.Uri)) {
                        markAsRead(messageRecord.MESSAGE_ID);
                        //纯url链接跳转
                        intent = new Intent(context, WebViewActivity.class);
                        bundle = new Bundle();
                        // Unlike the notice-detail bundles, these values are passed as they are,
                        // so null fields stay null in the extras; the first title is a fixed
                        // string and title2 carries TITLE.
                        bundle.putString("url", messageRecord.Uri);
                        bundle.putString("title", "葱米亲亲");
                        bundle.putString("title2", messageRecord.TITLE);
                        bundle.putInt("type_notice", 22);
                        bundle.putString("posterImg", messageRecord.ImgUrl);
                        bundle.putString("msgId", messageRecord.MESSAGE_ID);
                        bundle.putString("noticeId", messageRecord.NoticeId);
                        bundle.putString("content", messageRecord.CONTENT);
                        intent.putExtras(bundle);
                    } else {
                        markAsRead(messageRecord.MESSAGE_ID);
                        //公告
                        intent = new Intent(context, NoticeDetailMainActivity.class);
                        bundle = new Bundle();
                        bundle.putString("msgId", messageRecord.MESSAGE_ID == null ? "" : messageRecord.MESSAGE_ID);
                        bundle.putString("noticeId", messageRecord.NoticeId == null ? "" : messageRecord.NoticeId);
                        bundle.putString("FromUser", messageRecord.FromUser == null ? "" : messageRecord.FromUser);
                        bundle.putString("title", messageRecord.TITLE == null ? "" : messageRecord.TITLE);
                        bundle.putString("content", messageRecord.CONTENT == null ? "" : messageRecord.CONTENT);
                        bundle.putString("posterImg", messageRecord.ImgUrl == null ? "" : messageRecord.ImgUrl);
                        bundle.putString("time", messageRecord.CREATETIME == null ? "" : messageRecord.CREATETIME
                                .substring(0, Math.min(10, messageRecord.CREATETIME.length())));
                        bundle.putString("Imgs", messageRecord.Imgs == null ? "" : messageRecord.Imgs);
                        bundle.putInt("type_notice", 22);
                        intent.putExtras(bundle);
                    }
                    // Both paths above assign intent, so it is never null at this call.
                    context.startActivity(intent);
                    // The tracking event name ends with the creation day as yyyyMMdd. With an
                    // empty or unparsable CREATETIME the name ends in a bare "_".
                    if (!StringUtils.isEmpty(messageRecord.CREATETIME) && TimeUtils.string2Date(messageRecord.CREATETIME,
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) != null) {
                        date = TimeUtils.date2String(TimeUtils.string2Date(messageRecord.CREATETIME, new SimpleDateFormat
                                ("yyyy-MM-dd HH:mm:ss")), new SimpleDateFormat("yyyyMMdd"));
                        // presenter is dereferenced here, so it must be non-null whenever
                        // noticeType is 4. The date is reformatted only after the same parse has
                        // succeeded in the check above.
                        presenter.trackEvent("APP_消息_官方资讯_" + messageRecord.TITLE + "_" + date);
                    } else {
                        presenter.trackEvent("APP_消息_官方资讯_" + messageRecord.TITLE + "_");
                    }
                    return;
            }

            // Reached only from noticeType 1 and 2, where intent is always set.
            context.startActivity(intent);
        });

        switch (noticeType) {
            case 1:
                holder.iconImage.setVisibility(View.VISIBLE);
                // NoticeType 0, 4, 5, 6 and 7 get the first badge text with bg_2; every other
                // value, including 1 to 3, gets the second text with bg_3.
                switch (messageRecord.NoticeType) {
                    case 0:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        holder.fromText.setText("年级通知");
                        holder.fromText.setBackgroundResource(R.drawable.school_notification_recycle_bg_2);
                        break;
                    default:
                        holder.fromText.setText("全校通知");
                        holder.fromText.setBackgroundResource(R.drawable.school_notification_recycle_bg_3);
                        break;
                }
                break;
            case 2:
                holder.iconImage.setVisibility(View.VISIBLE);
                // ClassName is set even when null, which clears any earlier badge text.
                holder.fromText.setText(messageRecord.ClassName);
                // Grade values map onto four backgrounds in groups, for example 1, 5 and 14 share
                // bg_3; a Grade outside the listed values sets no background.
                switch (messageRecord.Grade) {
                    case -1:
                    case 0:
                    case 4:
                    case 13:
                        holder.fromText.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg_4);
                        break;
                    case 1:
                    case 5:
                    case 14:
                        holder.fromText.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg_3);
                        break;
                    case 2:
                    case 11:
                    case 15:
                        holder.fromText.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg_2);
                        break;
                    case 3:
                    case 12:
                    case 16:
                        holder.fromText.setBackgroundResource(R.drawable.class_notice_fragment_recycle_bg);
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                holder.iconImage.setVisibility(View.GONE);

                // TYPE 11 records hide the badge. Other records show a prefix chosen by the stored
                // int "schoolType", where 3 picks one prefix and any other value the other,
                // followed by StudentName or "-".
                if (messageRecord.TYPE != 11) {
                    String s = SPUtils.getInstance().getInt("schoolType") == 3 ? "宝贝：" : "宝宝：";
                    String studentName = !StringUtils.isEmpty(messageRecord.StudentName)? messageRecord.StudentName : "-";
                    holder.fromText.setText(s + studentName);
                    holder.fromText.setBackgroundResource(R.drawable.school_notification_recycle_bg_4);
                    holder.fromText.setVisibility(View.VISIBLE);
                } else {
                    holder.fromText.setVisibility(View.GONE);
                }

                holder.headerLayout.setBackgroundResource(R.drawable.school_notification_recycle_bg);
                holder.payingText.setVisibility(View.VISIBLE);
                // The header's layout params are cast to RelativeLayout.LayoutParams, so the
                // header must sit inside a RelativeLayout; its height becomes 100dp converted to
                // pixels.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.headerLayout.getLayoutParams();
                params.height = ResourceUtils.dp2px(100);
                holder.headerLayout.setLayoutParams(params);
                break;
            // noticeType 4 only makes the icon visible and leaves the badge as it is.
            case 4:
                holder.iconImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }


    }

    /**
     * Sends the read request on the io scheduler and handles the result on the main thread. The
     * response body is ignored; success only posts MessageEvent(20004), and failure goes to
     * onRequestError.
     */
    private void markAsRead(String MESSAGE_ID) {
        ApiManager.getInstance().readMessage(MESSAGE_ID)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    //刷新消息未读标志
                    EventBus.getDefault().post(new MessageEvent(20004));
                }
                , this::onRequestError);
    }

    @Override
    public int getItemCount() {
        // One card per record, with no header or footer rows.
        return messageRecordList.size();
    }

    /**
     * Looks up the card's child views once at creation so binding does not repeat findViewById.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView redPointView;
        TextView dateText;
        TextView fromText;
        TextView titleText;
        TextView contentText;
        ImageView iconImage;
        RelativeLayout itemLayout;
        RelativeLayout headerLayout;
        TextView payingText;


        public NotificationViewHolder(View itemview) {
            super(itemview);
            redPointView = itemview.findViewById(R.id.rl_red_point);
            dateText = itemview.findViewById(R.id.tv_date_msg_item);
            fromText = itemview.findViewById(R.id.tv_from_msg_header);
            titleText = itemview.findViewById(R.id.tv_title);
            contentText = itemview.findViewById(R.id.contentTextView);
            iconImage = itemview.findViewById(R.id.icon_msg_header);
            itemLayout = itemview.findViewById(R.id.rl);
            headerLayout = itemview.findViewById(R.id.rl_header);
            payingText = itemview.findViewById(R.id.tv_paying);
        }
    }

    /**
     * Failures are only reported to Bugly as caught exceptions; nothing is shown to the user, and
     * the local ISREAD change is kept.
     */
    public void onRequestError(Throwable error) {
        CrashReport.postCatchedException(error);
    }

}
