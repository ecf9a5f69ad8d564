/*
 * Shows a plain grid of LocalMedia thumbnails, one row per item, with no add tile or remove
 * button. Each row loads the URL that GlideUtils.buildImageUrl builds from the item's path and
 * 200. Taps go to the item listener with the row's adapter position. The list from setMedias is
 * kept by reference, and nothing is notified when it is replaced.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.util.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SelectGridImageAdapter4 extends RecyclerView.Adapter<SelectGridImageAdapter4.ViewHolder> {
    protected ItemClickListener itemClickListener;
    private List<LocalMedia> medias = new ArrayList<>();
    private LayoutInflater inflater;

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }

    public SelectGridImageAdapter4(Context context) {
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return medias.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses this single layout, so no view type is needed.
        View view = inflater.inflate(R.layout.layout_select_grid_image_adapter4, viewGroup, false);
        return new ViewHolder(view);
    }


    private void onItemClick(ViewHolder viewHolder, View v) {
        // The position is read at tap time; the listener is never null here because the handler is
        // only attached when one is set.
        int position = viewHolder.getAbsoluteAdapterPosition();
        itemClickListener.onItemClick(position, v);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        LocalMedia media = medias.get(position);
        GlideUtils.getInstance().loadImageWithDiskCache(viewHolder.itemView.getContext(), GlideUtils.buildImageUrl(media.getPath(), 200), 0, 0, R.color.select_grid_image_res, true, -1, viewHolder.image);
        // A row bound before a listener was set keeps no click handler until it is bound again.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));
        }
    }

    /**
     * 设置选择的图片集合
     */
    public void setMedias(List<LocalMedia> medias) {
        // The caller's list is stored as is; the caller must notify the adapter after replacing
        // it.
        this.medias = medias;
    }


    /**
     * 点击事件
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
