/*
 * Lists leave records compactly: a date range, a confirmed or pending label, the content, and a
 * one-character type label with a matching icon. Each bind reads the records list by position.
 * Rows are inflated from the parent's context.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.data.LeaveRecord;
import com.syderio.mybaby.util.ResourceUtils;

import java.util.List;

public class LeaveRecordRecycleAdapyer extends RecyclerView.Adapter<LeaveRecordRecycleAdapyer.LeaveRecordViewHolder> {
    List<LeaveRecord> records;
    private Context context;


    @Override
    public void onBindViewHolder(LeaveRecordViewHolder holder, int position) {
        // Non-null start and end times are cut to their first 16 characters, and a null gives an
        // empty string. Dashes then become slashes, so "yyyy-MM-dd HH:mm" shows as "yyyy/MM/dd
        // HH:mm".
        String start = this.records.get(position).startime != null ? this.records.get(position).startime.substring(0, 16) : "";
        String end = this.records.get(position).endtime != null ? this.records.get(position).endtime.substring(0, 16) : "";

        String dateStr = start.replace("-", "/") + "-" + end.replace("-", "/");
        holder.dateView.setText(dateStr);
        // Only status 1 reads as confirmed; every other value, including 0, reads as pending.
        holder.statusView.setText(records.get(position).status == 1 ? "已确认" : "待确认");
        holder.contentView.setText(this.records.get(position).content != null ? this.records.get(position).content : "-");
        // The colour uses a different test from the label. Only status 0 gets the second colour,
        // so a status other than 0 or 1 gets the pending label with the first colour.
        if (records.get(position).status == 0) {
            holder.statusView.setTextColor(ResourceUtils.getColor(R.color.leave_record_recycle_adapyer_color_2));
        } else {
            holder.statusView.setTextColor(ResourceUtils.getColor(R.color.leave_record_recycle_adapyer_color));
        }


        // Types 0, 1 and 2 each set a short label and an icon. Any other type keeps what the
        // recycled holder last showed.
        if (this.records.get(position).type == 0) {
            holder.typeView.setText("事");
            holder.typeIconView.setImageResource(R.drawable.baby_message_recycle_adapyer_bg);
        } else if (this.records.get(position).type == 1) {
            holder.typeView.setText("病");
            holder.typeIconView.setImageResource(R.drawable.baby_message_recycle_adapyer_bg_2);
        } else if (this.records.get(position).type == 2) {
            holder.typeView.setText("其");
            holder.typeIconView.setImageResource(R.drawable.leave_record_recycle_adapyer_ic);
        }
    }

    @Override
    public LeaveRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_leave_record_recycle_adapyer, parent, false);
        return new LeaveRecordViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    /**
     * Caches the row's five views so that binding needs no lookups.
     */
    class LeaveRecordViewHolder extends RecyclerView.ViewHolder {

        TextView dateView;
        TextView statusView;
        TextView contentView;
        TextView typeView;
        AppCompatImageView typeIconView;

        LeaveRecordViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_date);
            statusView = itemView.findViewById(R.id.tv_status);
            contentView = itemView.findViewById(R.id.tv_content);
            typeView = itemView.findViewById(R.id.tv_type);
            typeIconView = itemView.findViewById(R.id.img_icon);
        }
    }
}
