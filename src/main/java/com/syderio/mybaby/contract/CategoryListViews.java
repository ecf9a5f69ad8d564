package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.widget.MaskPopupWindow;

/**
 * A category popup, a list with an RefreshLayout refresh layout, an image and two texts.
 */
public interface CategoryListViews {
    MaskPopupWindow getCategoryView();
    RecyclerView getRecyclerView();
    com.scwang.smart.refresh.layout.api.RefreshLayout getRefreshLayout();
    ImageView getImageView();
    TextView getTextView1();
    TextView getTextView2();
}
