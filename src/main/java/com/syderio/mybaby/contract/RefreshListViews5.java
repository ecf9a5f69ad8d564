/*
 * Declares the same four views in the same order as RefreshHeaderViews: swipe-refresh layout,
 * image view, text view and refreshable recycler view.
 */
package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface RefreshListViews5 {
    SwipeRefreshLayout getSwipeRefreshLayout();
    ImageView getImageView();
    TextView getTextView();
    RefreshRecyclerView getRecyclerView();
}
