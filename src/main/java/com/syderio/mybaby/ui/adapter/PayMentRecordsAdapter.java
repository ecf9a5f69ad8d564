package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.widget.FpShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Adapter that always reports zero items, so RecyclerView never calls onCreateViewHolder or
 * onBindViewHolder while getItemCount returns 0.
 */
public class PayMentRecordsAdapter extends RecyclerView.Adapter<PayMentRecordsAdapter.PayMentRecordsViewHolder>{

    /**
     * Never assigned here, so it stays null; LayoutInflater.from would fail on it if a holder were
     * ever created.
     */
    Context context;

    @Override
    public PayMentRecordsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131558924, parent, false);
        PayMentRecordsViewHolder holder = new PayMentRecordsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PayMentRecordsViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Zero items means the holder fields below are only looked up, never filled with data.
        return 0;
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its enclosing adapter.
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
         * Every lookup returns null if the inflated layout lacks that id; nothing here checks for
         * it.
         */
        public PayMentRecordsViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(2131364012);
            subtitleText = itemView.findViewById(2131363766);
            amountText = itemView.findViewById(2131364135);
            itemLayout1 = itemView.findViewById(2131362887);
            dateText = itemView.findViewById(2131362070);
            itemLayout2 = itemView.findViewById(2131362808);
            timeText = itemView.findViewById(2131363583);
            itemLayout3 = itemView.findViewById(2131362777);
            numberText = itemView.findViewById(2131363649);
            itemLayout4 = itemView.findViewById(2131362779);
            orderText = itemView.findViewById(2131363438);
            itemLayout5 = itemView.findViewById(2131362781);
            orderNumberText = itemView.findViewById(2131363439);
            itemLayout6 = itemView.findViewById(2131362783);
            nameText = itemView.findViewById(2131363126);
            itemLayout7 = itemView.findViewById(2131362785);
            methodText = itemView.findViewById(2131363618);
            itemLayout8 = itemView.findViewById(2131362787);
            accountText = itemView.findViewById(2131362106);
            merchantText = itemView.findViewById(2131361824);
            moreText = itemView.findViewById(2131363621);
            dividerTop = itemView.findViewById(2131364239);
            dividerBottom = itemView.findViewById(2131364240);
            detailFrame = itemView.findViewById(2131362399);
            actionFrame = itemView.findViewById(2131362401);
            shadowLayout = itemView.findViewById(2131362391);
            leftImage = itemView.findViewById(2131362598);
            rightImage = itemView.findViewById(2131362648);
        }
    }
}
