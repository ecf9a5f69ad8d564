/*
 * Exposes a recycler view with a RefreshLayout from the smart refresh library, plus one image view
 * and one text view.
 */
package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * This contract defines the interface for accessing views.
 */
public interface RecyclerRefreshViews {
    RecyclerView getRecyclerView();
    RefreshLayout getRefreshLayout();
    ImageView getImageView();
    TextView getTextView();
}
