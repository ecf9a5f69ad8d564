/*
 * Shows one text row per dish, with a label made of the dish name followed by its materials and
 * their gram weights in parentheses. The adapter keeps the list it was given and reads it again on
 * each bind, so changes to that list only appear after the owner notifies the adapter. The context
 * passed in is used to inflate every row.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.CookBookModel;

import java.util.ArrayList;

public class CookBookDetailRecycleAdapter extends RecyclerView.Adapter<CookBookDetailRecycleAdapter.CookBookDetailViewHolder> {

    private Context context;

    ArrayList<CookBookModel> cookBooks;

    public CookBookDetailRecycleAdapter(Context context, ArrayList<CookBookModel> cookBooks) {
        this.context = context;
        this.cookBooks = cookBooks;
    }

    @Override
    public void onBindViewHolder(CookBookDetailViewHolder holder, int position) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(cookBooks.get(position).Name);

        // When the material list is null or empty, only the name is shown. Two materials A (50)
        // and B (20) give "Name(A 50克、B 20克)", because the separator is skipped after the last
        // one.
        if (cookBooks.get(position).MaterialList!=null)
        if (cookBooks.get(position).MaterialList.size()>0){
            stringBuilder .append("(");
            for (int i = 0; i < cookBooks.get(position).MaterialList.size(); i++) {
                stringBuilder.append(cookBooks.get(position).MaterialList.get(i).Name).append(" ")
                        .append(cookBooks.get(position).MaterialList.get(i).Phr).append("克");
                if (i != cookBooks.get(position).MaterialList.size()-1){
                    stringBuilder.append("、");
                }}
            stringBuilder.append(")");
        }
        holder.nameView.setText(stringBuilder.toString());
    }

    @Override
    public CookBookDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cook_book_detail_recycle, parent, false);
        return new CookBookDetailViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cookBooks.size();
    }

    class CookBookDetailViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;

        CookBookDetailViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_dishesName);
        }
    }
}
