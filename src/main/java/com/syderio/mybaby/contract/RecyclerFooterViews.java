package com.syderio.mybaby.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * This contract defines the interface for accessing views.
 */
public interface RecyclerFooterViews {
    /**
     * RefreshLayout is the SmartRefresh interface, not SwipeRefreshLayout.
     */
    RecyclerView getRecyclerView();
    RefreshLayout getRefreshLayout();
}
