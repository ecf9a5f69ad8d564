/*
 * Lists paid service options as price cards and tracks one selection by item ID. A tap stores the
 * item's ID and hands the matching item to SelectionPresenter through getSelectedItem. It then
 * rebinds every row, so only cards whose ID matches show the selected background. Prices arrive as
 * integers in hundredths and are shown through formatPrice. setSelectedId lets a caller choose an
 * ID ahead of binding.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.response.GetServiceInfoResponse;
import com.syderio.mybaby.ui.presenter.SelectionPresenter;
import com.syderio.mybaby.util.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class VideoLessonPayMonthRecycleAdapter extends RecyclerView.Adapter<VideoLessonPayMonthRecycleAdapter.Holder>{
    private Context context;
    private ArrayList<GetServiceInfoResponse.ItemsBean> items;
    private SelectionPresenter listener;
    private String logTag = "VideoLessonPayMonthRecycleAdapter";
    /**
     * Null means nothing is selected; a tap or setSelectedId sets it.
     */
    private String selectedId;
    public VideoLessonPayMonthRecycleAdapter(Context ctx, ArrayList<GetServiceInfoResponse.ItemsBean> list, SelectionPresenter listener){
        this.context = ctx;
        this.items = list;
        this.listener = listener;
        this.selectedId = null;
    }
    public class Holder extends RecyclerView.ViewHolder{
        TextView priceView;
        TextView originalPriceView;
        TextView durationView;
        TextView discountView;
        RelativeLayout itemLayout;
        public Holder(@NonNull View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.price_txt);
            originalPriceView = itemView.findViewById(R.id.original_price_txt);
            durationView = itemView.findViewById(R.id.duration_txt);
            discountView = itemView.findViewById(R.id.discount_txt);
            itemLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }
    private String formatPrice(long price){
        String ret = null;
        // Example: 1990 becomes 19.9, formatted as "19.90"; 2000 becomes "20.00", which is
        // shortened to "20".
        double yuan = price / 100.0;//分
        try {
            ret = new DecimalFormat("0.00").format(yuan);
            LogUtil.log(logTag, "yuan=" + ret);
            if(ret != null) {
                if (ret.indexOf(".00") != -1) {
                    ret = ret.replace(".00", "");
                }
            }else{
                // This fallback, like the one in the catch block, shows the raw integer followed
                // by a unit suffix.
                ret = price+"分";
            }
        }catch(Exception ex){
            LogUtil.e(logTag, ex);
            ret = price+"分";
        }
        return ret;
    }
    public GetServiceInfoResponse.ItemsBean getSelectedItem(){
        // A linear search by ID that returns the first match. It returns null when nothing is
        // selected, when the list is null, or when no item has that ID.
        if(selectedId != null && items != null){
            for(GetServiceInfoResponse.ItemsBean item : items){
                if(selectedId.equals(item.ID)){
                    return item;
                }
            }
        }
        return null;
    }
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if(items != null) {
            holder.priceView.setText(formatPrice(items.get(position).ActualPrice));
            holder.originalPriceView.setText("¥ " + formatPrice(items.get(position).OriginalPrice));
            // Months take priority over Days; when neither is positive, a placeholder is shown.
            if(items.get(position).Months > 0) {
                holder.durationView.setText(items.get(position).Months+"个月");
            }else {
                if(items.get(position).Days > 0) {
                    holder.durationView.setText(items.get(position).Days + "天");
                }else{
                    holder.durationView.setText("？天");
                }
            }
            // The strike-through flag is OR-ed into the existing paint flags, so the other flags
            // stay set.
            holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if(items.get(position).ID.equals(selectedId)){
                holder.itemLayout.setBackgroundResource(R.drawable.bg_class_price_selected);
            }else{
                holder.itemLayout.setBackgroundResource(R.drawable.bg_class_price);
            }
            // The badge is hidden when Discount is null or exactly 10.0; any other value is shown
            // with a suffix.
            if(items.get(position).Discount != null && items.get(position).Discount.doubleValue() != 10.0) {
                holder.discountView.setVisibility(View.VISIBLE);
                holder.discountView.setText(items.get(position).Discount + "折");
            }else{
                holder.discountView.setVisibility(View.GONE);
            }
            // The lambda uses the position from this bind. notifyDataSetChanged rebinds every row,
            // so the old card loses its highlight and fresh listeners are attached.
            holder.itemLayout.setOnClickListener(v -> {
                selectedId = items.get(position).ID;
                this.listener.setSelectedItem(getSelectedItem());
                this.notifyDataSetChanged();
            });

        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_charge_item_duration, parent, false);
        return new Holder(view);
    }
    /**
     * Neither notifies the adapter nor calls the listener; the highlight appears on the next bind.
     */
    public void setSelectedId(String id){
        this.selectedId = id;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
