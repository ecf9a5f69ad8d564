/*
 * Exposes a RefreshRecyclerView and a SwipeRefreshLayout. Implementers write the two type-named
 * getters and inherit getRecyclerView and getRefreshLayout, which return the same two objects.
 */
package com.syderio.mybaby.contract;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

public interface RefreshOnlyViews2 {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();

    // Names the presenters call.
    default RefreshRecyclerView getRecyclerView() { return getRefreshRecyclerView(); }
    default SwipeRefreshLayout getRefreshLayout() { return getSwipeRefreshLayout(); }
}
