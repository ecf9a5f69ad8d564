/*
 * Exposes a refreshable recycler view, under getRefreshRecyclerView rather than getRecyclerView,
 * with a swipe-refresh layout, an image view and a text view.
 */
package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface RefreshRecyclerViews {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    ImageView getImageView();
    TextView getTextView();
}
