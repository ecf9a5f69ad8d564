/*
 * Lists meals with their type name and food names on a background that cycles through four
 * drawables, each with a four-column grid of the item's already prepared media. Every bind feeds
 * the row's grid from the item's localMediaArrayList and treats a null list as empty. Tapping a
 * photo opens a preview of that item's list, starting at the tapped photo. The context and list
 * given to the constructor are kept and used for inflating and for every bind.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.CookBookBean;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.picselector_util.PictureSelectorUtils;

import java.util.ArrayList;
import java.util.List;

public class CookBookRecycleAdapter extends RecyclerView.Adapter<CookBookRecycleAdapter.CookBookViewHolder> {


    List<CookBookBean> cookBooks;
    FullyGridLayoutManager layoutManager;
    private Context context;

    public CookBookRecycleAdapter(Context context, List<CookBookBean> cookBooks) {
        this.context = context;
        this.cookBooks = cookBooks;
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(CookBookViewHolder holder, int position) {
        holder.titleView.setText(cookBooks.get(position).MealTypeName);
        holder.contentView.setText(cookBooks.get(position).FoodNames);

        // (position + 5) % 4 only yields 0 to 3: rows with positions 3, 7, 11 take the fourth
        // background.
        switch ((position + 5) % 4) {
            case 1:
                holder.layout.setBackgroundResource(R.drawable.cook_book_recycle_bg);
                break;
            case 2:
                holder.layout.setBackgroundResource(R.drawable.cook_book_recycle_bg_2);
                break;
            case 3:
                holder.layout.setBackgroundResource(R.drawable.cook_book_recycle_bg_3);
                break;
            case 0:
                holder.layout.setBackgroundResource(R.drawable.cook_book_recycle_bg_4);
                break;
        }


        // A fresh layout manager and image adapter are built on every bind, the decoration only once
        // per row view; the field only holds the latest manager.
        layoutManager = new FullyGridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);
        // The count check keeps a recycled row from stacking another spacing decoration each time
        // it is bound.
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 10, true, false));
        }
        SelectGridImageAdapter adapter = new SelectGridImageAdapter(context);
        adapter.setShowDeleteButton(false);
        adapter.setOnItemClickListener((position1, v) -> previewImages(position, position1, v));
        // The selection limit is set to the photo count, or 0 for a null list, so it matches the
        // data passed on the next line.
        adapter.setMaxSelectNum(cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList.size(): 0);
        adapter.setData(cookBooks.get(position).localMediaArrayList != null? cookBooks.get(position).localMediaArrayList : new ArrayList<>());
        holder.recyclerView.setAdapter(adapter);

    }

    /**
     * position1 is the row whose media are previewed, and position is the photo index the preview
     * starts at. The bind lambda passes the row first.
     */
    private void previewImages(int position1, int position, View v) {
        PictureSelectorUtils.openPreview(context, position, cookBooks.get(position1).localMediaArrayList, false);
    }

    @Override
    public CookBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context from the constructor rather than the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cook_book_recycle, parent, false);
        return new CookBookViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cookBooks.size();
    }

    class CookBookViewHolder extends RecyclerView.ViewHolder{

        TextView titleView, contentView;
        RelativeLayout layout;
        RecyclerView recyclerView;

        CookBookViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_mealtype);
            contentView = view.findViewById(R.id.tv_content);
            layout = view.findViewById(R.id.layout);
            recyclerView = view.findViewById(R.id.recycler);
        }

    }
}
