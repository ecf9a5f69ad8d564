/*
 * Shows appointment records as shadowed cards with the visitor's name, admitting user, visit time,
 * reason, phone, a masked ID number and a relative creation time, then styles the lower part by
 * Status. Statuses 0 and 1 show action buttons whose handlers only pass the row position and a
 * code to AppointmentRecordPresenter2.changeStatus. Statuses 11 to 16 hide the actions and show a
 * labelled time row. Tapping a card opens AppointmentDetailMainActivity with the AppointmentId
 * under the "id" extra.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.response.GetPageAppointmentResponse;
import com.syderio.mybaby.ui.activity.AppointmentDetailMainActivity;
import com.syderio.mybaby.ui.presenter.AppointmentRecordPresenter2;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.syderio.mybaby.widget.FpShadowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AppointmentRecordRecycleAdapter extends RecyclerView.Adapter<AppointmentRecordRecycleAdapter.AppointmentViewHolder> {
    private Context context;
    /**
     * Held by reference from the constructor; changeStatus receives positions in this list.
     */
    ArrayList<GetPageAppointmentResponse.Appointment> appointments;
    @SuppressLint("SimpleDateFormat")
    AppointmentRecordPresenter2 presenter;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public AppointmentRecordRecycleAdapter(Context context, ArrayList<GetPageAppointmentResponse.Appointment> appointments, AppointmentRecordPresenter2 presenter) {
        this.context = context;
        this.appointments = appointments;
        this.presenter = presenter;
    }

    /**
     * Keeps a quarter of the string at each end (integer division) around a fixed "****". An
     * 18-character number gives len 4 and a 12-character result; a 6-character one gives len 1, so
     * "123456" becomes "1****6". Empty, null or shorter than 6 yields just "****".
     */
    private String maskIdNumber(String idNumberStr) {
        if (TextUtils.isEmpty(idNumberStr) || idNumberStr.length() < 6) {
            return "****";
        }
        // 这个值决定了隐藏的比例是身份证的1/2
        int len = idNumberStr.length() / 4;
        String mask = "****";
        String result = idNumberStr.substring(0, len) + mask + idNumberStr.substring(idNumberStr.length() - len, idNumberStr.length());
        return result;
    }

    /**
     * Each of these three handlers forwards the position with a fixed code: 3 here, 2 from
     * onConfirmClick and 1 from onRescheduleClick. Each does nothing while presenter is null.
     */
    private void onCancelClick(int position, View view) {
        if (presenter != null) {
            presenter.changeStatus(position, 3);    // 取消申请
        }
    }

    private void onConfirmClick(int position, View view) {
        if (presenter != null) {
            presenter.changeStatus(position, 2);
        }
    }

    private void onRescheduleClick(int position, View view) {
        if (presenter != null) {
            presenter.changeStatus(position, 1);
        }
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    /**
     * position is final and captured by every listener set below, so rows must be rebound after
     * items move, or taps act on the old index.
     */
    @Override
    public void onBindViewHolder(AppointmentViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.shadowLayout.setOnClickListener((View view) -> {
            // 点击跳转到详情
            Intent intent = new Intent(context, AppointmentDetailMainActivity.class);
            intent.putExtra("id", appointments.get(position).AppointmentId);
            context.startActivity(intent);
        });

        // 顶部设置预约人、预约单、姓名
        holder.titleText.setText(appointments.get(position).Name + "的预约");
        holder.admUserText.setText(appointments.get(position).AdmUserName != null ? appointments.get(position).AdmUserName : "");
        holder.visitTimeText.setText(appointments.get(position).VisitTime != null ? appointments.get(position).VisitTime : "");
        holder.reasonText.setText(appointments.get(position).Reason != null ? appointments.get(position).Reason : "");
        holder.phoneText.setText(appointments.get(position).Cellphone != null ? appointments.get(position).Cellphone : "");
        // A null CID shows empty text, while a non-null but short one shows only the mask.
        holder.idCardText.setText(appointments.get(position).CID != null ? maskIdNumber(appointments.get(position).CID) : "");
        // 预约创建时间
        if (!StringUtils.isEmpty(appointments.get(position).CreateTime)) {
            holder.createTimeText.setText(TimeFormatUtils.formatRecentTime(appointments.get(position).CreateTime));    // 处理时间为最近
        } else {
            holder.createTimeText.setText("暂无");
        }
        // 根据预约状态设置显示
        switch (appointments.get(position).Status) {
            // Only the cancel button shows here, without the confirm button and bottom divider,
            // and it sends code 3.
            case 0: // 等待确认
                holder.shadowLayout.setShadowColor(Color.parseColor("#22FFA900"));
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.bottomDivider.setVisibility(View.GONE);    // 分割线
                holder.confirmButton.setVisibility(View.GONE);    // 确认按钮
                holder.visitTimeText.setTextColor(Color.parseColor("#333333"));
                holder.statusText.setText("等待确认");
                holder.statusText.setTextColor(Color.parseColor("#017AFF"));
                holder.cancelButton.setText("取消预约");
                holder.cancelButton.setOnClickListener((View view) -> {
                    onCancelClick(position, view);
                });
                holder.timeLayout.setVisibility(View.GONE);    // 时间
                break;
            case 1: // 等待核对并确认时间

                // Both buttons and the bottom divider show, and the visit time takes the same
                // color as the status text.
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.shadowLayout.setShadowColor(Color.parseColor("#22FFA900"));
                holder.bottomDivider.setVisibility(View.VISIBLE);    // 分割线
                holder.confirmButton.setVisibility(View.VISIBLE);    // 确认按钮
                // 设置文本
                holder.visitTimeText.setTextColor(Color.parseColor("#FF6F61"));
                holder.statusText.setText("等待核对并确认时间");
                holder.statusText.setTextColor(Color.parseColor("#FF6F61"));
                // In status 1 the cancel-side button sends reject (2) while the confirm button
                // sends confirm (1); its label is set here, as status 0 sets its own.
                holder.cancelButton.setText("拒绝");
                holder.cancelButton.setOnClickListener((View view) -> {
                    onConfirmClick(position, view);
                });
                holder.confirmButton.setOnClickListener((View view) -> {
                    onRescheduleClick(position, view);
                });
                holder.timeLayout.setVisibility(View.GONE);    // 时间
                break;
            // Statuses 11 to 14 hide the actions and show UpdateTime in the time row under a label
            // for the event; 13 uses the 确认时间 label, as 11 does.
            case 11:    // 已确认
                // 设置文本
                holder.shadowLayout.setShadowColor(Color.parseColor("#22FF6F61"));
                holder.actionLayout.setVisibility(View.GONE);
                holder.visitTimeText.setTextColor(Color.parseColor("#333333"));
                holder.statusText.setText("已确认");
                holder.statusText.setTextColor(Color.parseColor("#017AFF"));
                holder.timeLayout.setVisibility(View.VISIBLE);    // 时间部分
                holder.timeLabel.setText("确认时间：");
                holder.timeValue.setText(appointments.get(position).UpdateTime);
                break;
            case 12: // 预约被拒绝
                holder.shadowLayout.setShadowColor(Color.parseColor("#22FF6F61"));
                holder.actionLayout.setVisibility(View.GONE);
                holder.visitTimeText.setTextColor(Color.parseColor("#333333"));
                holder.statusText.setText("预约被拒绝");
                holder.statusText.setTextColor(Color.parseColor("#FF6F61"));
                holder.timeLayout.setVisibility(View.VISIBLE);    // 时间
                holder.timeLabel.setText("拒绝时间：");
                holder.timeValue.setText(appointments.get(position).UpdateTime);
                break;
            case 13: // 已拒绝
                holder.shadowLayout.setShadowColor(Color.parseColor("#22FF6F61"));
                holder.actionLayout.setVisibility(View.GONE);
                holder.visitTimeText.setTextColor(Color.parseColor("#333333"));
                holder.statusText.setText("已拒绝");
                holder.statusText.setTextColor(Color.parseColor("#C56600"));
                holder.timeLayout.setVisibility(View.VISIBLE);    // 时间
                holder.timeLabel.setText("确认时间：");
                holder.timeValue.setText(appointments.get(position).UpdateTime);
                break;
            case 14: // 已取消
                holder.shadowLayout.setShadowColor(Color.parseColor("#22FF6F61"));
                holder.actionLayout.setVisibility(View.GONE);
                holder.visitTimeText.setTextColor(Color.parseColor("#333333"));
                holder.statusText.setText("已取消");
                holder.statusText.setTextColor(Color.parseColor("#FF6F61"));
                holder.timeLayout.setVisibility(View.VISIBLE);    // 时间
                holder.timeLabel.setText("取消时间：");
                holder.timeValue.setText(appointments.get(position).UpdateTime);
                break;
            // 15 and 16 show VisitTime instead of UpdateTime, both under the 过期时间 label and in the
            // same status text color.
            case 15:    // 过期
                holder.shadowLayout.setShadowColor(Color.parseColor("#22FF6F61"));
                holder.actionLayout.setVisibility(View.GONE);
                holder.visitTimeText.setTextColor(Color.parseColor("#333333"));
                holder.statusText.setText("已过期");
                holder.statusText.setTextColor(Color.parseColor("#B901FF"));
                holder.timeLayout.setVisibility(View.VISIBLE);    // 时间
                holder.timeLabel.setText("过期时间：");
                holder.timeValue.setText(appointments.get(position).VisitTime);
                break;
            case 16:    // 超时审核
                holder.shadowLayout.setShadowColor(Color.parseColor("#22FF6F61"));
                holder.actionLayout.setVisibility(View.GONE);
                holder.visitTimeText.setTextColor(Color.parseColor("#333333"));
                holder.statusText.setText("超时审核");
                holder.statusText.setTextColor(Color.parseColor("#B901FF"));
                holder.timeLayout.setVisibility(View.VISIBLE);    // 时间
                holder.timeLabel.setText("过期时间：");
                holder.timeValue.setText(appointments.get(position).VisitTime);
                break;
        }

    }

    @Override
    public AppointmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context; attachToRoot false leaves adding the view to
        // RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycle_item_appointment_record, parent, false);
        return new AppointmentViewHolder(itemView);
    }

    /**
     * Holds every view the bind touches, found once per inflated row.
     */
    class AppointmentViewHolder extends RecyclerView.ViewHolder {
        FpShadowLayout shadowLayout;
        TextView titleText, statusText;

        TextView admUserText, visitTimeText, reasonText, cancelButton, confirmButton, phoneText, idCardText, createTimeText;   // 顶部
        View topDivider, bottomDivider;    // 分割线
        LinearLayout actionLayout, timeLayout;  // 操作部分、时间部分
        TextView timeLabel, timeValue;  // 时间
        AppointmentViewHolder(View view) {
            super(view);
            shadowLayout = view.findViewById(R.id.fp_shadow_layout);
            titleText = view.findViewById(R.id.tv_appointment_name);
            statusText = view.findViewById(R.id.tv_status);
            admUserText = view.findViewById(R.id.tv_adm_user);
            visitTimeText = view.findViewById(R.id.tv_time);
            reasonText = view.findViewById(R.id.tv_reason);
            cancelButton = view.findViewById(R.id.tv_cancel);
            confirmButton = view.findViewById(R.id.tv_confirm);
            topDivider = view.findViewById(R.id.view_top_divider);
            bottomDivider = view.findViewById(R.id.view_bottom_divider);
            actionLayout = view.findViewById(R.id.ll_action);
            timeLayout = view.findViewById(R.id.ll_time);
            phoneText = view.findViewById(R.id.tv_phone);
            idCardText = view.findViewById(R.id.tv_id_card);
            createTimeText = view.findViewById(R.id.tv_create_time);
            timeLabel = view.findViewById(R.id.tv_time_label);
            timeValue = view.findViewById(R.id.tv_time_value);
        }
    }
}
