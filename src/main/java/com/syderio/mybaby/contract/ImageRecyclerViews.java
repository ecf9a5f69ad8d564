package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list with an RefreshLayout refresh layout, an image and a text.
 */
public interface ImageRecyclerViews {
    RecyclerView getRecyclerView();
    com.scwang.smart.refresh.layout.api.RefreshLayout getRefreshLayout();
    ImageView getImageView();
    TextView getTextView();
}
