/*
 * Exposes a SwipeRefreshLayout, a RecyclerView and one LinearLayout of a screen, all through
 * type-named getters.
 */
package com.syderio.mybaby.contract;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface SwipeListViews {
    SwipeRefreshLayout getSwipeRefreshLayout();
    RecyclerView getRecyclerView();
    LinearLayout getLinearLayout();
}
