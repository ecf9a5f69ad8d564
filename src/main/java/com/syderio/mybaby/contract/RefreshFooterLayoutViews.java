package com.syderio.mybaby.contract;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface RefreshFooterLayoutViews {
    /**
     * The list is the project's RefreshRecyclerView with a SwipeRefreshLayout, plus one
     * LinearLayout container.
     */
    RefreshRecyclerView getRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    LinearLayout getLinearLayout();

    // The names AppointmentRecordPresenter2 calls these views by.
    default SwipeRefreshLayout getRefreshLayout() { return getSwipeRefreshLayout(); }
    default LinearLayout getEmptyView() { return getLinearLayout(); }
}
