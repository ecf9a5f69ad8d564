package com.syderio.mybaby.contract;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A recycler view paired with a refresh layout of type f_2.
 */
public interface SmartRefreshListViews {
    RecyclerView getRecyclerView();
    com.scwang.smart.refresh.layout.a.f_2 getRefreshLayout();
}
