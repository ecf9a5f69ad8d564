/*
 * List-row adapter for videos that binds each Video from its section list. On every bind it also
 * attaches the shared listeners and the selection-mode check state. Because listeners are read at
 * bind time, replacing them takes effect as rows are rebound.
 */
package com.syderio.mybaby.widget.googlephotos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syderio.mybaby.R;
import com.syderio.mybaby.widget.googlephotos.adapter.base.BaseVideoAdapter;
import com.syderio.mybaby.widget.googlephotos.g_widget.VideoViewItemHolder;

public class VideoViewAdapter extends BaseVideoAdapter<VideoViewItemHolder> {
    private boolean selectionMode = false;

    @Override
    protected void bindItemViewHolder(VideoViewItemHolder holder, int section, int relativePosition) {
        holder.bind(sections.get(section).get(relativePosition));
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setOnLongClickListener(longClickListener);
        // Follows selectionMode, which starts false, so rows first show no check mark.
        holder.setCheckVisible(selectionMode);
    }

    @Override
    protected VideoViewItemHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.singlevideo_list_row, parent, false);
        return new VideoViewItemHolder(v);
    }
}
