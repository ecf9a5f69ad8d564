package com.syderio.mybaby.contract;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * This contract defines the interface for accessing views.
 */
public interface RecyclerRefreshLayoutViews {
    /**
     * Here the list is the stock RecyclerView, not RefreshRecyclerView, while refresh still uses
     * SwipeRefreshLayout.
     */
    LinearLayout getLinearLayout();
    RecyclerView getRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
}
