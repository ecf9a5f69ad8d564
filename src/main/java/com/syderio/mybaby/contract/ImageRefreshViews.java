package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list with an RefreshLayout refresh layout plus one image and one text.
 */
public interface ImageRefreshViews {
    RecyclerView getRecyclerView();
    com.scwang.smart.refresh.layout.api.RefreshLayout getRefreshLayout();
    ImageView getImageView();
    TextView getTextView();
}
