/*
 * Exposes a swipe-refresh layout, an image view, a text view and a refreshable recycler view, with
 * no default methods.
 */
package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface RefreshHeaderViews {
    SwipeRefreshLayout getSwipeRefreshLayout();
    ImageView getImageView();
    TextView getTextView();
    RefreshRecyclerView getRecyclerView();
}
