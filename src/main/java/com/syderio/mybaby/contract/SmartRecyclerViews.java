package com.syderio.mybaby.contract;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list with an RefreshLayout refresh layout.
 */
public interface SmartRecyclerViews {
    RecyclerView getRecyclerView();

    com.scwang.smart.refresh.layout.api.RefreshLayout getRefreshLayout();
}
