/*
 * Same shape as RefreshOnlyViews2: two abstract type-named getters plus the defaults
 * getRefreshLayout and getRecyclerView, which forward to them and are declared here in the reverse
 * order.
 */
package com.syderio.mybaby.contract;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

public interface RefreshOnlyViews3 {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    default SwipeRefreshLayout getRefreshLayout() { return getSwipeRefreshLayout(); }
    default RefreshRecyclerView getRecyclerView() { return getRefreshRecyclerView(); }
}
