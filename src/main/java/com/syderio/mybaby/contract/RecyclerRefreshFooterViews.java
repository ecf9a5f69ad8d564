/*
 * Exposes a recycler view, a RefreshLayout from the smart refresh library, an image view and a
 * text view, all abstract.
 */
package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * This contract defines the interface for accessing views.
 */
public interface RecyclerRefreshFooterViews {
    RecyclerView getRecyclerView();
    RefreshLayout getRefreshLayout();
    ImageView getImageView();
    TextView getTextView();
}
