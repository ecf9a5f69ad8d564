/*
 * Declares the swipe container and refreshing list of an async-loading list screen, plus
 * short-named defaults for both.
 */
package com.syderio.mybaby.contract;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * 列表数据异步加载的界面接口
 */

public interface RefreshListHolder {

    SwipeRefreshLayout getSwipeRefreshLayout();

    RefreshRecyclerView getRefreshRecyclerView();
    /**
     * Both defaults only forward to the two abstract getters, so implementers supply just those.
     */
    default SwipeRefreshLayout getRefreshLayout() { return getSwipeRefreshLayout(); }
    default RefreshRecyclerView getListView() { return getRefreshRecyclerView(); }
}
