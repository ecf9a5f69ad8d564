package com.syderio.mybaby.contract;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list with an f_2 refresh layout.
 */
public interface SmartRecyclerViews {
    RecyclerView getRecyclerView();

    com.scwang.smart.refresh.layout.a.f_2 getRefreshLayout();
}
