/*
 * Renders leave requests as cards whose status label, colour, visible sections and action buttons
 * depend on each record's status. Tapping a card opens the detail screen with the record's
 * leaveId. Depending on status, the action buttons reopen the application screen with the whole
 * record, or pass the leaveId and list index to the delete or the withdraw presenter. The adapter
 * reads the list given to its constructor directly, so the caller owns that list and must notify
 * the adapter after changing it.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.data.LeaveRecord;
import com.syderio.mybaby.ui.activity.LeaveApplyActivity;
import com.syderio.mybaby.ui.activity.LeaveDetailMainActivity;
import com.syderio.mybaby.ui.presenter.LeaveRecordPresenter;
import com.syderio.mybaby.ui.presenter.LeaveRecordPresenter2;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.syderio.mybaby.widget.FpShadowLayout;

import java.util.ArrayList;

public class LeaveNewRecordRecycleAdapter extends RecyclerView.Adapter<LeaveNewRecordRecycleAdapter.LeaveNewRecordViewHolder>{
    private Context context;
    /**
     * This is the backing list shared with the caller. Each bind reads it by position, and the
     * click handlers read it by the index captured at bind time.
     */
    ArrayList<LeaveRecord> records;

    @SuppressLint("SimpleDataFormat")
    LeaveRecordPresenter2 deletePresenter;
    /**
     * Receives withdraw requests, which are only offered on approved (status 1) records.
     */
    LeaveRecordPresenter withdrawPresenter;

    public LeaveNewRecordRecycleAdapter(Context _context, ArrayList<LeaveRecord> _records,
                                        LeaveRecordPresenter2 _deletePresenter, LeaveRecordPresenter _withdrawPresenter) {
        this.context = _context;
        this.records = _records;
        this.deletePresenter = _deletePresenter;
        this.withdrawPresenter = _withdrawPresenter;
    }

    /**
     * The edit, view and rejected-view buttons all open the same application screen with the full
     * record. They differ only in which status shows them.
     */
    private void onEditClick(int index, View view) {
        openApplyActivity(records.get(index));
    }

    private void onDeleteClick(int index, View view) {
        // Passes the record's leaveId together with its list index to the delete presenter.
        deletePresenter.showDeleteConfirm(records.get(index).leaveId, index);
    }

    private void onViewClick(int index, View view) {
        openApplyActivity(records.get(index));
    }

    private void onWithdrawClick(int index, View view) {
        withdrawPresenter.confirmCancelLeave(records.get(index).leaveId, index);
    }

    private void onRejectViewClick(int index, View view) {
        openApplyActivity(records.get(index));
    }

    /**
     * The record travels in the intent under the "data" key, so LeaveRecord has to be Parcelable
     * or Serializable for putExtra to accept it.
     */
    public void openApplyActivity(LeaveRecord item) {
        Intent intent = new Intent(context, LeaveApplyActivity.class);
        intent.putExtra("data", item);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    @Override
    public void onBindViewHolder(LeaveNewRecordViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Listeners capture the position at bind time. If records shift without a rebind, a tap
        // acts on whatever record now sits at that index.
        holder.container.setOnClickListener(view -> {
            Intent intent = new Intent(this.context, LeaveDetailMainActivity.class);
            intent.putExtra("leaveId",records.get(position).leaveId);
            context.startActivity(intent);
        });

        // A null createtime shows "-"; any other value is formatted by TimeFormatUtils.
        String createtime = "-";
        if (this.records.get(position).createtime != null){
            createtime = TimeFormatUtils.formatRecentTime(this.records.get(position).createtime);
        }

        holder.createTimeView.setText(createtime);
        holder.titleView.setText(this.records.get(position).studentName + "的请假");

        // Types 0, 1 and 2 map to personal, sick and other leave. Any other type leaves the text a
        // recycled holder last showed.
        if (this.records.get(position).type == 0) {
            holder.typeView.setText("事假");
        } else if (this.records.get(position).type == 1) {
            holder.typeView.setText("病假");
        } else if (this.records.get(position).type == 2) {
            holder.typeView.setText("其他");
        }


        // Holders are recycled, so each status branch sets all the views it toggles. Status 0
        // (pending) offers edit plus delete and hides the time, reason and approver sections.
        if (this.records.get(position).status == 0) {
            holder.statusView.setTextColor(ResourceUtils.getColor(R.color.leave_new_record_recycle_color_3));
            holder.statusView.setText("等待审批");

            holder.secondaryActionView.setVisibility(View.VISIBLE);
            holder.secondaryActionView.setText("删除请假");

            holder.primaryActionView.setVisibility(View.VISIBLE);
            holder.primaryActionView.setOnClickListener(view -> onEditClick(position, view));

            holder.actionDivider.setVisibility(View.VISIBLE);
            holder.secondaryActionView.setOnClickListener(view -> onDeleteClick(position, view));

            holder.timeLayout.setVisibility(View.GONE);
            holder.reasonLayout.setVisibility(View.GONE);
            holder.actionRow.setVisibility(View.VISIBLE);
            holder.approverLayout.setVisibility(View.GONE);
        } else if (this.records.get(position).status == 1) {
            holder.approverLayout.setVisibility(View.VISIBLE);
            holder.approverView.setText(TextUtils.isEmpty(this.records.get(position).ApprovalUser) ? " " : this.records.get(position).ApprovalUser);

            holder.statusView.setTextColor(ResourceUtils.getColor(R.color.leave_new_record_recycle_color));
            holder.statusView.setText("已通过");

            holder.secondaryActionView.setText("撤回请假");
            holder.secondaryActionView.setVisibility(View.VISIBLE);

            holder.primaryActionView.setVisibility(View.VISIBLE);
            holder.actionDivider.setVisibility(View.VISIBLE);

            holder.primaryActionView.setOnClickListener(view -> onViewClick(position, view));
            holder.secondaryActionView.setOnClickListener(view -> onWithdrawClick(position, view));

            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.timeLabelView.setText("审批时间");
            holder.timeView.setText(this.records.get(position).ApprovalTime);
            holder.reasonLayout.setVisibility(View.GONE);
            holder.actionRow.setVisibility(View.VISIBLE);
        } else if (this.records.get(position).status == 2) {
            holder.approverLayout.setVisibility(View.VISIBLE);
            holder.approverView.setText(TextUtils.isEmpty(this.records.get(position).ApprovalUser) ? " " : this.records.get(position).ApprovalUser);

            holder.statusView.setTextColor(ResourceUtils.getColor(R.color.album_made_picture_selector_recycle_view_res));
            holder.statusView.setText("已拒绝");

            holder.secondaryActionView.setVisibility(View.GONE);
            holder.primaryActionView.setVisibility(View.VISIBLE);
            holder.actionDivider.setVisibility(View.GONE);

            holder.primaryActionView.setOnClickListener(view -> onRejectViewClick(position, view));

            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.timeLabelView.setText("拒绝时间");
            holder.timeView.setText(this.records.get(position).ApprovalTime);
            holder.reasonLayout.setVisibility(View.VISIBLE);
            holder.reasonView.setText(this.records.get(position).reason != null ? this.records.get(position).reason : "-");
            holder.actionRow.setVisibility(View.VISIBLE);
        } else if (this.records.get(position).status == 4) {
            holder.approverLayout.setVisibility(View.GONE);
            holder.statusView.setTextColor(ResourceUtils.getColor(R.color.leave_new_record_recycle_color_2));
            holder.statusView.setText("已撤回");
            holder.secondaryActionView.setVisibility(View.GONE);
            holder.primaryActionView.setVisibility(View.GONE);
            holder.actionDivider.setVisibility(View.GONE);
            holder.reasonLayout.setVisibility(View.GONE);

            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.timeLabelView.setText("撤回时间");
            holder.timeView.setText(this.records.get(position).UpdateTime);

            holder.actionRow.setVisibility(View.GONE);
        }

        holder.contentView.setText(this.records.get(position).content != null ? this.records.get(position).content : "-");


        // Only times longer than 16 characters are used, cut to their first 16, so "yyyy-MM-dd
        // HH:mm:ss" becomes "yyyy-MM-dd HH:mm". A null value, or one of 16 characters or fewer,
        // shows "-".
        String start = "-";
        if (this.records.get(position).startime != null && this.records.get(position).startime.length() > 16) {
            start = this.records.get(position).startime.substring(0, 16);
        }


        String end = "-";
        if (this.records.get(position).endtime != null && this.records.get(position).endtime.length() > 16) {
            end = this.records.get(position).endtime.substring(0, 16);
        }

        // Dashes become dots before the halves are joined, so "yyyy-MM-dd HH:mm" renders as
        // "yyyy.MM.dd HH:mm". A missing start or end ("-") renders as "." beside the joining dash.
        holder.dateView.setText(start.replaceAll("-", ".") + "-" + end.replaceAll("-", "."));
    }

    @Override
    public LeaveNewRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor, not the parent's.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_leave_new_record_recycle, parent, false);
        return new LeaveNewRecordViewHolder(itemView);
    }

    /**
     * Looks up the card's views once for each inflated row. The field names give each view's role,
     * while the ids come from the layout.
     */
    class LeaveNewRecordViewHolder extends RecyclerView.ViewHolder {
        FpShadowLayout container;
        TextView titleView;
        TextView statusView;
        TextView typeView;
        TextView dateView;
        TextView contentView;

        View actionRow;
        View actionDivider;
        TextView primaryActionView;
        TextView secondaryActionView;

        TextView createTimeView;

        LinearLayout reasonLayout;
        LinearLayout approverLayout;
        TextView approverView;
        LinearLayout timeLayout;
        TextView timeLabelView;
        TextView timeView;
        TextView reasonView;


        LeaveNewRecordViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.fp_shadow);
            titleView = view.findViewById(R.id.tv_leave_name);
            statusView = view.findViewById(R.id.tv_status);
            typeView = view.findViewById(R.id.tv_type);
            dateView = view.findViewById(R.id.tv_time);
            contentView = view.findViewById(R.id.tv_reason);
            // This view is hidden together with both buttons for withdrawn records and shown for
            // every other handled status.
            actionRow = view.findViewById(R.id.view_line);
            actionDivider = view.findViewById(R.id.view_mid);
            primaryActionView = view.findViewById(R.id.tv_change);
            secondaryActionView = view.findViewById(R.id.tv_delete);
            reasonView = view.findViewById(R.id.deny_reason);
            createTimeView = view.findViewById(R.id.tv_creatTime);
            reasonLayout = view.findViewById(R.id.ll_1);
            approverLayout = view.findViewById(R.id.ll_appointment);
            approverView = view.findViewById(R.id.tv_appointment);
            timeLayout = view.findViewById(R.id.ll_time);
            timeLabelView = view.findViewById(R.id.tv_time_name);
            timeView = view.findViewById(R.id.tv_approve_time);
        }
    }
}
