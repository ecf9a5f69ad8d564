/*
 * Lets a presenter reach a RefreshRecyclerView, its SwipeRefreshLayout and the LinearLayout
 * returned by getEmptyView. All three getters are abstract, with no defaults.
 */
package com.syderio.mybaby.contract;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * 持有刷新/列表/容器视图的接口
 */
public interface RefreshListViews {
    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    LinearLayout getEmptyView();
}
