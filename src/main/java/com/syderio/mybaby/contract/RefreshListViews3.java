/*
 * Declares the same three getters, under the same names, as RefreshListViews: the list, its
 * SwipeRefreshLayout and the empty-view LinearLayout.
 */
package com.syderio.mybaby.contract;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

public interface RefreshListViews3 {
    RefreshRecyclerView getRecyclerView();
    SwipeRefreshLayout getRefreshLayout();
    LinearLayout getEmptyView();
}
