package com.syderio.mybaby.contract;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface RefreshRecyclerBaseViews {
    /**
     * This is the smallest refresh pairing: one RefreshRecyclerView and the SwipeRefreshLayout
     * that refreshes it.
     */
    RefreshRecyclerView getRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();

    // The names RefundRecordPresenter calls these views by.
    default SwipeRefreshLayout getRefreshLayout() { return getSwipeRefreshLayout(); }
    default RefreshRecyclerView getListView() { return getRecyclerView(); }
}
