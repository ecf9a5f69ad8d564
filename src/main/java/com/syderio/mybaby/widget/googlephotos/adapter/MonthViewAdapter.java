/*
 * Photo-grid adapter that fills each photo row with a MonthViewItemHolder and tells the presenter
 * where each date section begins, as a fraction of the list. BaseViewAdapter.setData calls
 * updateSectionOffsets after every data change. setSelectionMode rebinds all rows so their check
 * marks follow the mode.
 */
package com.syderio.mybaby.widget.googlephotos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.widget.googlephotos.adapter.base.BaseViewAdapter;
import com.syderio.mybaby.widget.googlephotos.g_widget.MonthViewItemHolder;

import java.util.ArrayList;
import java.util.List;

public class MonthViewAdapter extends BaseViewAdapter<MonthViewItemHolder> {
    private boolean selectionMode = false;

    /**
     * Counts one row per photo plus one per section title and ignores footers. For sections of 3
     * and 5 photos the total is 10, and the points are 0/10 = 0.0 and 4/10 = 0.4.
     */
    @Override
    public void updateSectionOffsets() {
        int totalHeaders = allPhotos.size() + sectionTitles.size();
        List<Float> points = new ArrayList<>(sectionTitles.size());
        float currentHeader = 0.0f;
        for (List<PhotoItem> list : sectionPhotos) {
            points.add(currentHeader / totalHeaders);
            currentHeader += list.size() + 1;
        }
        selectionCallback.setPoints(points, sectionTitles);
    }

    /**
     * Listeners are attached again on every bind, so a listener set after the rows exist reaches
     * them at their next rebind.
     */
    @Override
    protected void bindItemViewHolder(MonthViewItemHolder holder, int section, int relativePosition) {
        holder.bind(sectionPhotos.get(section).get(relativePosition));
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setOnLongClickListener(longClickListener);
        holder.setCheckVisible(selectionMode);
    }

    @Override
    protected MonthViewItemHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.month_view_item, parent, false);
        return new MonthViewItemHolder(v);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }
}
