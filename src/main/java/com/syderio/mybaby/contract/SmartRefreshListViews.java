package com.syderio.mybaby.contract;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A recycler view paired with a refresh layout of type RefreshLayout.
 */
public interface SmartRefreshListViews {
    RecyclerView getRecyclerView();
    com.scwang.smart.refresh.layout.api.RefreshLayout getRefreshLayout();
}
