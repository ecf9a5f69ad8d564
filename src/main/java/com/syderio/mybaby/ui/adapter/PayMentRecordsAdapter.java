/*
 * Inflates item_pay_ment_records rows for a RecyclerView and keeps each row's text views, layouts,
 * frames, shadow layout and two rounded images in a view holder. onCreateViewHolder inflates the
 * row through the context field and wraps it in PayMentRecordsViewHolder. The holder looks up
 * every child once, so later code can reach a child without searching the view tree again.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.widget.FpShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class PayMentRecordsAdapter extends RecyclerView.Adapter<PayMentRecordsAdapter.PayMentRecordsViewHolder>{

    Context context;

    @Override
    public PayMentRecordsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row root layout parameters from the
        // RecyclerView but leaves adding the row to the RecyclerView itself, which does so when it
        // lays the row out.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_ment_records, parent, false);
        PayMentRecordsViewHolder holder = new PayMentRecordsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PayMentRecordsViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to the adapter instance
     * that created it.
     */
    class PayMentRecordsViewHolder extends RecyclerView.ViewHolder{

        TextView  titleText;
        TextView subtitleText;
        TextView amountText;
        LinearLayout itemLayout1;
        TextView dateText;
        LinearLayout itemLayout2;
        TextView timeText;
        LinearLayout itemLayout3;
        TextView numberText;
        LinearLayout itemLayout4;
        TextView orderText;
        LinearLayout itemLayout5;
        TextView orderNumberText;
        LinearLayout itemLayout6;
        TextView nameText;
        LinearLayout itemLayout7;
        TextView  methodText;
        LinearLayout itemLayout8;
        TextView accountText;
        TextView merchantText;
        TextView moreText;
        View dividerTop;
        View dividerBottom;
        FrameLayout detailFrame;
        FrameLayout actionFrame;
        FpShadowLayout shadowLayout;
        RoundedImageView leftImage;
        RoundedImageView rightImage;


        /**
         * The field names do not follow the view ids they are read from. titleText holds
         * tv_paymenttime, amountText holds tv_studentname, dateText holds charge_type and
         * methodText holds time_of_payment, so check the id before putting data in a field.
         */
        public PayMentRecordsViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null for an id that is not in the inflated layout, so a field
            // whose id is missing from item_pay_ment_records stays null.
            titleText = itemView.findViewById(R.id.tv_paymenttime);
            subtitleText = itemView.findViewById(R.id.tv_classname);
            amountText = itemView.findViewById(R.id.tv_studentname);
            itemLayout1 = itemView.findViewById(R.id.ll_open);
            dateText = itemView.findViewById(R.id.charge_type);
            itemLayout2 = itemView.findViewById(R.id.ll_close);
            timeText = itemView.findViewById(R.id.term_time);
            itemLayout3 = itemView.findViewById(R.id.ll_2);
            numberText = itemView.findViewById(R.id.transaction_number);
            itemLayout4 = itemView.findViewById(R.id.ll_3);
            orderText = itemView.findViewById(R.id.service_charge);
            itemLayout5 = itemView.findViewById(R.id.ll_4);
            orderNumberText = itemView.findViewById(R.id.service_charge_number);
            itemLayout6 = itemView.findViewById(R.id.ll_5);
            nameText = itemView.findViewById(R.id.pattern_of_payment);
            itemLayout7 = itemView.findViewById(R.id.ll_6);
            methodText = itemView.findViewById(R.id.time_of_payment);
            itemLayout8 = itemView.findViewById(R.id.ll_7);
            accountText = itemView.findViewById(R.id.company_name);
            merchantText = itemView.findViewById(R.id.Merchants_to_order);
            moreText = itemView.findViewById(R.id.time_type);
            // dividerTop and dividerBottom are plain View references to v_2 and v_3, so only
            // generic View methods such as setVisibility apply to them without a cast.
            dividerTop = itemView.findViewById(R.id.v_2);
            dividerBottom = itemView.findViewById(R.id.v_3);
            detailFrame = itemView.findViewById(R.id.frame);
            actionFrame = itemView.findViewById(R.id.frame2);
            shadowLayout = itemView.findViewById(R.id.fp_shadow);
            leftImage = itemView.findViewById(R.id.iv_head);
            rightImage = itemView.findViewById(R.id.iv_payment_type);
        }
    }
}
