/*
 * Hands a presenter a MaskPopupWindow returned as the category view, a list, the list's
 * RefreshLayout from the scwang smart refresh library, one image and two texts.
 */
package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.widget.MaskPopupWindow;

public interface CategoryListViews2 {
    MaskPopupWindow getCategoryView();
    RecyclerView getRecyclerView();
    com.scwang.smart.refresh.layout.api.RefreshLayout getRefreshLayout();
    ImageView getImageView();
    TextView getTextView1();
    TextView getTextView2();
}
