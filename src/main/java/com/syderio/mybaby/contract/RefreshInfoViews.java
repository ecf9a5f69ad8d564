/*
 * Exposes a refreshable recycler view, a swipe-refresh layout, an image view, a text view and a
 * linear layout; all five getters are abstract.
 */
package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface RefreshInfoViews {
    RefreshRecyclerView getRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    ImageView getImageView();
    TextView getTextView();
    LinearLayout getLinearLayout();
}
