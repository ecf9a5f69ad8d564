package com.syderio.mybaby.contract;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface RefreshBasicViews {
    /**
     * The list is the project's RefreshRecyclerView, refreshed through the SwipeRefreshLayout
     * getter on the next line.
     */
    RefreshRecyclerView getRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    default SwipeRefreshLayout getRefreshLayout() { return getSwipeRefreshLayout(); }
}
