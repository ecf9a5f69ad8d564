/*
 * Shows refund records in a RecyclerView, one row per entry of the supplied list, each with a
 * status badge, type label, amounts and a detail section that opens and closes. The constructor
 * seeds an expanded flag for each position from the record's Visible field. onBindViewHolder fills
 * the row and applies that flag, and a click on the expand button calls toggleDetail, which flips
 * the flag and updates the same holder's views at once. The flag array and the record list are
 * both indexed by adapter position.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.response.GetMyRefundRecordResponse;
import com.syderio.mybaby.ui.presenter.RefundRecordPresenter;
import com.example.zhouwei.library.CustomPopWindow;

import java.util.List;

/**
 * 退费记录
 */

public class PayReturnRecordRecycleAdapter extends RecyclerView.Adapter<PayReturnRecordRecycleAdapter.PayReturnRecordViewHolder> {
    private Context context;
    private CustomPopWindow popWindow = null;
    RefundRecordPresenter presenter;

    /**
     * Expanded flags are keyed by position, not by record, so after a reorder or an insert each
     * flag stays with its index rather than its record. A key with no stored value reads as false,
     * which means collapsed.
     */
    SparseBooleanArray expandedStates;
    /**
     * This is the caller's list itself: getItemCount and onBindViewHolder read it live, while
     * expandedStates is only seeded for the size the list had at construction.
     */
    List<GetMyRefundRecordResponse.RefundRecordBean> refunds;

    public PayReturnRecordRecycleAdapter(Context context, List<GetMyRefundRecordResponse.RefundRecordBean> refunds, RefundRecordPresenter presenter) {
        this.context = context;
        this.refunds = refunds;
        if (presenter != null) {
            this.presenter = presenter;
        }
        expandedStates = new SparseBooleanArray();
        // Stores a flag for every index, so three records with Visible true, false, true give
        // {0:true, 1:false, 2:true}. refunds must not be null here.
        for (int i = 0; i < refunds.size(); i++) {
            if (refunds.get(i).Visible) {
                expandedStates.put(i, true);
            } else {
                expandedStates.put(i, false);
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(PayReturnRecordViewHolder holder, int position) {
        // State 0 shows the refunding label and state 1 the refunded label, each with its own
        // background. Any other state sets nothing, so a recycled holder keeps the badge of the
        // last record it showed.
        switch (refunds.get(position).State) {
            case 0:
                holder.statusText.setText("退费中");
                holder.statusText.setBackgroundResource(R.drawable.pay_return_record_recycle_bg_2);
                break;
            case 1:
                holder.statusText.setText("已退费");
                holder.statusText.setBackgroundResource(R.drawable.pay_return_record_recycle_bg);
                break;
            default:
                break;
        }
        holder.typeText.setText(getTypeName(refunds.get(position)));
        // RefundAmount is in hundredths of the currency unit, and the double cast keeps the
        // fraction, so 12345 becomes "¥123.45". String.format uses the default locale here, so the
        // decimal separator follows the device's locale.
        holder.amountText.setText("¥" + String.format("%.2f", (double) refunds.get(position).RefundAmount / 100));
        holder.nameText.setText(refunds.get(position).Name);
        holder.refundTimeText.setText(refunds.get(position).RefundTime);
        holder.refundNumberText.setText(refunds.get(position).RefundNumber);
        // Uses the same hundredths conversion as the refund amount, but without the ¥ prefix.
        holder.orderAmountText.setText(String.format("%.2f", (double) refunds.get(position).OrderAmount / 100));
        holder.orderNumberText.setText(refunds.get(position).OrderNumber);
        holder.payerNameText.setText(refunds.get(position).PayerName);
        holder.paymentMethodText.setText(refunds.get(position).PaymentMethod);
        holder.merchantNameText.setText(refunds.get(position).MerchantName);
        holder.merchantAccountText.setText(refunds.get(position).MerchantAccountNo);

        // Both branches set the visibility, label and arrow, so a recycled holder never keeps
        // another row's expansion.
        if (expandedStates.get(position)) {
            holder.toggleText.setText("收起详情");
            holder.arrowIcon.setImageResource(R.drawable.pay_return_record_recycle_ic_2);
            holder.detailLayout.setVisibility(View.VISIBLE);
        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.toggleText.setText("展开详情");
            holder.arrowIcon.setImageResource(R.drawable.pay_return_record_recycle_ic);
        }
        // The lambda captures this bind's position and holder and replaces the listener set by any
        // earlier bind.
        holder.expandButton.setOnClickListener(v -> toggleDetail(position, holder, v));
    }

    @Override
    public PayReturnRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_return_record_recycle, parent, false);
        PayReturnRecordViewHolder holder = new PayReturnRecordViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return refunds.size();
    }

    static class PayReturnRecordViewHolder extends RecyclerView.ViewHolder {
        TextView statusText;
        TextView typeText;
        TextView amountText;
        TextView nameText;
        TextView refundTimeText;
        TextView refundNumberText;
        TextView orderAmountText;
        TextView orderNumberText;
        TextView payerNameText;
        TextView paymentMethodText;
        TextView merchantNameText;
        TextView merchantAccountText;
        TextView toggleText;
        LinearLayout expandButton;
        RelativeLayout detailLayout;
        AppCompatImageView arrowIcon;
        PayReturnRecordViewHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.tv_status);
            typeText = itemView.findViewById(R.id.tv_name);
            amountText = itemView.findViewById(R.id.tv_amount);
            nameText = itemView.findViewById(R.id.tv_name_1);
            refundTimeText = itemView.findViewById(R.id.tv_raturn_time);
            refundNumberText = itemView.findViewById(R.id.tv_raturn_num);
            orderAmountText = itemView.findViewById(R.id.tv_order_amount);
            orderNumberText = itemView.findViewById(R.id.tv_order_num);
            payerNameText = itemView.findViewById(R.id.tv_pay_name);
            paymentMethodText = itemView.findViewById(R.id.tv_pay_type);
            merchantNameText = itemView.findViewById(R.id.tv_trader_name);
            merchantAccountText = itemView.findViewById(R.id.tv_trader_num);
            toggleText = itemView.findViewById(R.id.tv_openname);
            detailLayout = itemView.findViewById(R.id.rl_detile);
            expandButton = itemView.findViewById(R.id.ll_open);
            arrowIcon = itemView.findViewById(R.id.iv_openicon);
        }
    }

    /**
     * Reads and flips the stored flag, then changes the views directly without calling
     * notifyItemChanged, so no rebind happens. Its texts and icons must stay in step with the two
     * branches in onBindViewHolder.
     */
    private void toggleDetail(int position, PayReturnRecordViewHolder holder, View v) {
        if (expandedStates.get(position)) {
            expandedStates.put(position, false);
            holder.detailLayout.setVisibility(View.GONE);
            holder.toggleText.setText("展开详情");
            holder.arrowIcon.setImageResource(R.drawable.pay_return_record_recycle_ic);
        } else {
            expandedStates.put(position, true);
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.toggleText.setText("收起详情");
            holder.arrowIcon.setImageResource(R.drawable.pay_return_record_recycle_ic_2);
        }
    }

    private String getTypeName(GetMyRefundRecordResponse.RefundRecordBean refund) {
        // Type 1 gives the campus payment label and type 2 the classroom label. Any other type
        // falls back to the record's Name, which nameText also shows.
        switch (refund.Type) {
            case 1:
                return "校园缴费";
            case 2:
                return "精彩课堂";
            default:
                return refund.Name;
        }
    }
}
