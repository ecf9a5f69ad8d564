package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list with an f_2 refresh layout plus image and text.
 */
public interface RecyclerImageViews {
    RecyclerView getRecyclerView();
    com.scwang.smart.refresh.layout.a.f_2 getRefreshLayout();
    ImageView getImageView();
    TextView getTextView();
}
