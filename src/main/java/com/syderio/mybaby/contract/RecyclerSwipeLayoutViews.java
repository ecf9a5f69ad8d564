package com.syderio.mybaby.contract;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * This contract defines the interface for accessing views.
 */
public interface RecyclerSwipeLayoutViews {
    /**
     * The list is the stock RecyclerView, refreshed through the SwipeRefreshLayout getter on the
     * next line.
     */
    RecyclerView getRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
}
