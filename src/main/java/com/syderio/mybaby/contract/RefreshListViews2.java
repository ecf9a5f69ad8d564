/*
 * Exposes a RefreshRecyclerView and its SwipeRefreshLayout under their type names, with no
 * role-named defaults.
 */
package com.syderio.mybaby.contract;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

public interface RefreshListViews2 {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
