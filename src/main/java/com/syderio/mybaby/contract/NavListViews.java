package com.syderio.mybaby.contract;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * This contract defines the interface for accessing views.
 */
public interface NavListViews {
    /**
     * Stock RecyclerView with SwipeRefreshLayout and a LinearLayout container.
     */
    SwipeRefreshLayout getSwipeRefreshLayout();
    RecyclerView getRecyclerView();
    LinearLayout getLinearLayout();

    // The names InformationListPresenter calls these views by.
    default SwipeRefreshLayout getRefreshLayout() { return getSwipeRefreshLayout(); }
    default LinearLayout getEmptyView() { return getLinearLayout(); }
}
