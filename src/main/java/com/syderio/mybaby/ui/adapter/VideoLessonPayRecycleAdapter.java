/*
 * Lists charge items with month counts and prices and keeps one highlighted choice.
 * selectedPosition feeds getSelectedItem, while selectedMap, keyed by position, decides each row's
 * background. A tap clears the map and marks the tapped position in both fields. It then pushes a
 * title containing the price to VideoLessonPayPresenter and rebinds all rows. The constructor
 * preselects the first item when the list has entries.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.response.GetChargeItemsResponse;
import com.syderio.mybaby.ui.presenter.VideoLessonPayPresenter;

import java.util.HashMap;
import java.util.List;

public class VideoLessonPayRecycleAdapter extends RecyclerView.Adapter<VideoLessonPayRecycleAdapter.PayHolder> {
    /**
     * Stays -1 when the list is null or empty, since no item is then selected.
     */
    private int selectedPosition = -1;
    private Context context;
    private VideoLessonPayPresenter listener;
    /**
     * After clearSelection, every position from 0 to size-1 holds a value, and onBindViewHolder
     * reads that value for each row.
     */
    private HashMap<Integer,Boolean> selectedMap;
    List<GetChargeItemsResponse.GetChargeItemsData> items;
    @SuppressLint("DefaultLocale")
    public VideoLessonPayRecycleAdapter(Context ctx, List<GetChargeItemsResponse.GetChargeItemsData> list, VideoLessonPayPresenter listener){
        this.context = ctx;
        this.items = list;
        this.listener = listener;
        this.selectedMap = new HashMap<>();
        clearSelection();
        // selectedPosition is still -1 at this point, so the first item is selected whenever the
        // list has entries.
        if(selectedPosition == -1){
            if(items != null && items.size() > 0) {
                this.selectedPosition = 0;
                clearSelection();
                selectedMap.put(0,true);
                // Example: a Price of 2990 appears as "29.90" between the fixed prefix and suffix.
                this.listener.setTitle("微信支付" + String.format("%.2f", (items.get(0).Price / 100.0)) + "元");
                notifyDataSetChanged();
            }
        }
    }
    public GetChargeItemsResponse.GetChargeItemsData getSelectedItem(){
        return this.items.get(selectedPosition);
    }
    /**
     * Marks every position false; a null or empty list leaves the map unchanged.
     */
    public void clearSelection(){
        if(this.items != null && this.items.size() > 0){
            for(int i=0; i<this.items.size(); ++i){
                selectedMap.put(i, false);
            }
        }
    }
    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(PayHolder holder, int position) {
        holder.durationView.setText(items.get(position).Months+"个月");
        // Price is in hundredths, so 1500 displays as "15.00".
        double price = ((double)items.get(position).Price) / 100.0;
        holder.priceView.setText(String.format("%.2f", price));
        // Both selection fields change together so that getSelectedItem and the highlight agree;
        // notifyDataSetChanged then repaints every row.
        holder.itemLayout.setOnClickListener(v -> {
            clearSelection();
            selectedPosition = position;
            selectedMap.put(position, true);
            double price1 = ((double)items.get(position).Price) / 100.0;
            listener.setTitle("微信支付" + String.format("%.2f", price1) + "元");
            notifyDataSetChanged();
        });
        if(selectedMap.get(position))
            holder.itemLayout.setBackgroundResource(R.drawable.bg_class_price_selected);
        else
            holder.itemLayout.setBackgroundResource(R.drawable.bg_class_price);
        holder.strikePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
    @Override
    public PayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_charge_item, parent, false);
        return new PayHolder(view);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    class PayHolder extends RecyclerView.ViewHolder{
        TextView durationView;
        TextView priceView;
        RelativeLayout itemLayout;
        TextView strikePriceView;
        PayHolder(View view) {
            super(view);
            durationView = view.findViewById(R.id.months_txt);
            priceView = view.findViewById(R.id.money_txt);
            itemLayout = view.findViewById(R.id.item_rly);
            strikePriceView = view.findViewById(R.id.strike_price_txt);
        }
    }
}
