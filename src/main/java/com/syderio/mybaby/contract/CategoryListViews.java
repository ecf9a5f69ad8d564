package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.widget.MaskPopupWindow;

/**
 * A category popup, a list with an f_2 refresh layout, an image and two texts.
 */
public interface CategoryListViews {
    MaskPopupWindow getCategoryView();
    RecyclerView getRecyclerView();
    com.scwang.smart.refresh.layout.a.f_2 getRefreshLayout();
    ImageView getImageView();
    TextView getTextView1();
    TextView getTextView2();
}
