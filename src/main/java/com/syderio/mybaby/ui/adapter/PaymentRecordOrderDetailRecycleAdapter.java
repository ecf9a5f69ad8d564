/*
 * Lists the charge lines of one payment order as rows of name and amount.
 * PaymentRecordRecycleAdapter builds one of these for each bound order that has charge details and
 * sets it on that row's nested RecyclerView.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.response.GetMyOrdersResponse;

import java.util.List;

/**
 * 缴费记录的收费明细
 */

public class PaymentRecordOrderDetailRecycleAdapter extends RecyclerView.Adapter<PaymentRecordOrderDetailRecycleAdapter.PaymentRecordOrderDetailViewHolder> {
    private Context context;

    /**
     * getItemCount calls size() on this list, so it must not be null. The payment record adapter
     * only passes a non-empty list.
     */
    List<GetMyOrdersResponse.ChargeDetail> chargeDetails;

    public PaymentRecordOrderDetailRecycleAdapter(Context context, List<GetMyOrdersResponse.ChargeDetail> chargeDetails) {
        this.context = context;
        this.chargeDetails = chargeDetails;
    }

    @SuppressLint({"WrongConstant", "SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(PaymentRecordOrderDetailViewHolder holder, int position) {
        // Amount is in hundredths and is shown after "¥ " (with a space) to two decimals, so 5000
        // becomes "¥ 50.00". The suppressed lint checks cover this string concatenation and the
        // default-locale format.
        holder.amountText.setText("¥ " + String.format("%.2f", (double) chargeDetails.get(position).Amount / 100));
        holder.nameText.setText(chargeDetails.get(position).Name);
    }

    @Override
    public PaymentRecordOrderDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_payment_record_order_detail_recycle, parent, false);
        PaymentRecordOrderDetailViewHolder holder = new PaymentRecordOrderDetailViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return chargeDetails.size();
    }

    static class PaymentRecordOrderDetailViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView amountText;

        PaymentRecordOrderDetailViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_price_name);
            amountText = itemView.findViewById(R.id.tv_price2);
        }
    }

}
