/*
 * Lists meals with their type name, their food names and an optional grid of photos, and puts the
 * current month and day on the first row only. Each bind splits the item's comma-separated file
 * path into preview media, stores them back on the item, and gives a nested four-column grid its
 * own image adapter. Tapping a photo opens a preview of that item's stored media. The class has no
 * constructor, so the package-visible list must be assigned before the adapter is attached. The
 * context is taken from the parent when a row view is created.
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

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.CookBookBean;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CookBookMainGragmentRecycleAdapter extends RecyclerView.Adapter<CookBookMainGragmentRecycleAdapter.CookBookMainViewHolder> {


    List<CookBookBean> cookBooks;
    private Context context;


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(CookBookMainViewHolder holder, int position) {
        holder.titleView.setText(cookBooks.get(position).MealTypeName);
        holder.contentView.setText(cookBooks.get(position).FoodNames != null ? cookBooks.get(position).FoodNames : "");
        if (!StringUtils.isEmpty(cookBooks.get(position).FilePath)){
            ArrayList<LocalMedia> photoList = new ArrayList<>();
            // "a.jpg,b.jpg" yields two media. Each one has its path and its real path set to the
            // URL built from its entry.
            String[] filePaths = cookBooks.get(position).FilePath.split(",");
            for (String filePath : filePaths){
                LocalMedia photo = new LocalMedia();
                photo.setPath(GlideUtils.buildImageUrl(filePath,0));
                photo.setRealPath(GlideUtils.buildImageUrl(filePath,0));
                photoList.add(photo);
            }
            // Storing the list on the item lets previewImages find this row's photos by row
            // position after the bind has returned.
            cookBooks.get(position).localMediaArrayList = photoList;
            ViewGroup.LayoutParams gridParams = holder.recyclerView.getLayoutParams();
            // The grid gets back the height its layout declared, which the holder read once. A
            // recycled row may still carry the 1 dp height set by a bind that had no photos.
            gridParams.height = holder.recyclerHeight;
            holder.recyclerView.setLayoutParams(gridParams);
            FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true, false));
            SelectGridImageAdapter adapter = new SelectGridImageAdapter(context, null);
            adapter.setShowDeleteButton(false);
            adapter.setMaxSelectNum(photoList.size());
            adapter.setData(photoList);
            holder.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((position1, v) -> previewImages(position, position1, v));
        }else {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.recyclerView.getLayoutParams(); //取控件recyclerView当前的布局参数
            // A row without photos collapses the grid to 1 dp rather than hiding it.
            linearParams.height = ResourceUtils.dp2px(1);
            holder.recyclerView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件recyclerView
        }

        if (position == 0){
            Calendar ca = Calendar.getInstance();//获得一个日历的实例
            // Calendar.MONTH counts from 0, hence the +1. The day is padded to two digits, so the
            // 5th shows as 05.
            holder.monthView.setText(ca.get(Calendar.MONTH)+1+"月/");
            if (ca.get(Calendar.DATE) < 10){
                holder.dayView.setText("0"+ca.get(Calendar.DATE));
            }else {
                holder.dayView.setText(String.valueOf(ca.get(Calendar.DATE)));
            }
            holder.monthView.setVisibility(View.VISIBLE);
            holder.dayView.setVisibility(View.VISIBLE);
        }else {
            holder.monthView.setVisibility(View.GONE);
            holder.dayView.setVisibility(View.GONE);
        }
    }

    /**
     * position1 is the row whose stored media are shown, and position is the photo index the
     * preview starts at. The bind lambda passes the row first.
     */
    private void previewImages(int position1, int position, View v) {
        PictureSelectorUtils.openPreview(context, position, cookBooks.get(position1).localMediaArrayList, false);
    }

    @Override
    public CookBookMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_cook_book_main_gragment_recycle, parent, false);
        return new CookBookMainViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cookBooks.size();
    }

    class CookBookMainViewHolder extends RecyclerView.ViewHolder{

        TextView titleView, contentView;
        RelativeLayout layout;
        RecyclerView recyclerView;
        int recyclerHeight;
        TextView monthView, dayView;

        CookBookMainViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_mealtype);
            contentView = view.findViewById(R.id.tv_content);
            layout = view.findViewById(R.id.layout);
            recyclerView = view.findViewById(R.id.recycler);
            // This is read before any bind changes the height, so later binds can restore the grid
            // to the height the layout declared.
            recyclerHeight = recyclerView.getLayoutParams().height;
            monthView = view.findViewById(R.id.tv_month);
            dayView = view.findViewById(R.id.tv_day);
        }

    }
}
