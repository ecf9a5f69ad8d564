/*
 * Shows a list of album templates in which a flagged row gets a red stroke and a check mark, and
 * mirrors the chosen template's pages into a ViewPager2 supplied at construction. Tapping a row
 * calls selectBean. selectBean clears every item's selected flag and sets it on items whose ID
 * matches. It then swaps the pager's adapter, scrolls the list and redraws every row.
 * getSelectedBean reads the flags back afterwards, so the flags on the beans are the only record
 * of the choice.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.AlbumModeBean;
import com.syderio.mybaby.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumModeSelectRecycleViewAdapter extends BaseQuickAdapter<AlbumModeBean, BaseViewHolder> implements LoadMoreModule {
    private ViewPager2 pager;

    /**
     * The pager is kept for selectBean, which replaces its adapter on each selection that has
     * pages.
     */
    public AlbumModeSelectRecycleViewAdapter(ArrayList<AlbumModeBean> data, ViewPager2 pager) {
        super(R.layout.item_album_mode_select_recycle_v, data);
        this.pager = pager;
    }


    private void onItemClick(AlbumModeBean item, View view) {
        selectBean(item);
    }

    @Override
    protected void convert(BaseViewHolder holder, AlbumModeBean item) {
        if (item == null) {
            return;
        }

        holder.setText(R.id.tv_mode_select_name, item.Name);
        GlideUtils.getInstance().loadImageWithOptions(this.getContext(), GlideUtils.buildImageUrl(item.PreviewImgUri, 200), 2, 8, (ImageView) holder.getView(R.id.iv_album_mode_cover), R.drawable.icon_default);
        // Both branches set the stroke and the check mark, so a recycled holder never keeps the
        // look of the row it showed before.
        if (item.selected) {
            holder.getView(R.id.ll_mode_select).setBackgroundResource(R.drawable.corners_shape_stroke_red);
            holder.getView(R.id.iv_mode_select).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ll_mode_select).setBackgroundResource(R.drawable.corners_shape_stroke_green_light);
            holder.getView(R.id.iv_mode_select).setVisibility(View.GONE);
        }

        // A fresh listener is attached on every bind, capturing this row's bean rather than its
        // position.
        holder.getView(R.id.ll_mode_select).setOnClickListener((View view) -> {
            onItemClick(item, view);
        });
    }

    public AlbumModeBean getSelectedBean() {
        AlbumModeBean selectBean = null;
        List<AlbumModeBean> data = getData();
        // The loop runs to the end, so if several items are flagged the last one wins; an empty
        // list or no flagged item gives null.
        for (AlbumModeBean item : data) {
            if (item.selected) {
                selectBean = item;
            }
        }
        return selectBean;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectBean(AlbumModeBean bean) {
        List<AlbumModeBean> data = getData();
        for (AlbumModeBean item : data) {
            item.selected = false;
            // Each listed item needs a non-null ID for this call; a null ID on the argument
            // matches nothing, leaving all flags cleared.
            if (item.ID.equals(bean.ID)) {
                item.selected = true;

                ArrayList<AlbumModeBean.AlbumTemplatePage> pages = item.Pages;
                // With null Pages the pager keeps whatever adapter it had before.
                if (pages != null) {
                    AlbumModeImageSlideAdapter vpAdapter = new AlbumModeImageSlideAdapter(pages, this.getContext());
                    pager.setAdapter(vpAdapter);
                }
                // 滚动recycleview到正确位置
                RecyclerView recyclerView = getRecyclerView();
                // The scroll targets the row of the passed bean and happens before the full redraw
                // below.
                recyclerView.scrollToPosition(getItemPosition(bean));
            }
        }
        // 更新adapter
        notifyDataSetChanged();
    }
}
