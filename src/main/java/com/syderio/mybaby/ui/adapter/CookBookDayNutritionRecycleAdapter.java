/*
 * Shows one row per DayNutritionBean with its name and intake amount, read straight from the list
 * passed to the constructor.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.DayNutritionBean;

import java.util.List;

public class CookBookDayNutritionRecycleAdapter extends RecyclerView.Adapter<CookBookDayNutritionRecycleAdapter.Holder> {
    private Context context;
    /**
     * Held by reference, not copied; getItemCount reads its size, so it must not be null.
     */
    List<DayNutritionBean> nutritionList;

    public CookBookDayNutritionRecycleAdapter(Context context, List<DayNutritionBean> nutritionList) {
        this.context = context;
        this.nutritionList = nutritionList;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView amountText;


        Holder(View v) {
            super(v);
            nameText = v.findViewById(R.id.tv_name);
            amountText = v.findViewById(R.id.tv_amount);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // 设置数据
        holder.nameText.setText(nutritionList.get(position).Name);
        // String.valueOf turns IntakeAmount into text, so setText receives a string.
        holder.amountText.setText(String.valueOf(nutritionList.get(position).IntakeAmount));


    }

    @Override
    public CookBookDayNutritionRecycleAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.cook_book_dialog_three_item_layout, parent, false);
        return new Holder(v);
    }

    @Override
    public int getItemCount() {
        return nutritionList.size();
    }

}
