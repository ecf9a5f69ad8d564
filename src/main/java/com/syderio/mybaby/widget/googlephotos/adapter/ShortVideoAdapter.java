/*
 * Video card adapter whose holders get the click and long-click listeners when they are created,
 * not when they are bound. setClickListener and setLongClickListener therefore have to be called
 * before the first holders are made. Holders created earlier keep whatever listener, possibly
 * null, was set at that time.
 */
package com.syderio.mybaby.widget.googlephotos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syderio.mybaby.R;
import com.syderio.mybaby.widget.googlephotos.adapter.base.BaseVideoAdapter;
import com.syderio.mybaby.widget.googlephotos.g_widget.VideoViewItemHolder;
import com.syderio.mybaby.widget.googlephotos.g_widget.base.BaseVideoItemHolder;

public class ShortVideoAdapter extends BaseVideoAdapter<BaseVideoItemHolder> {
    @Override
    protected VideoViewItemHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.singlevideo_list_card, parent, false);
        v.setOnLongClickListener(longClickListener);
        v.setOnClickListener(clickListener);
        return new VideoViewItemHolder(v);
    }

    @Override
    protected void bindItemViewHolder(BaseVideoItemHolder holder, int section, int relativePosition) {
    }
}
