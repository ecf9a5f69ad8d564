/*
 * Exposes an empty-state LinearLayout, a RecyclerView, a text view and a SwipeRefreshLayout.
 * Implementers supply getNoDataView, and the default getEmptyView returns that same layout for
 * MyOrderLogsPresenter.
 */
package com.syderio.mybaby.contract;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface SwipeTextViews {
    LinearLayout getNoDataView();
    /** The name MyOrderLogsPresenter calls the empty view by. */
    default LinearLayout getEmptyView() { return getNoDataView(); }
    RecyclerView getRecyclerView();
    TextView getTextView();
    SwipeRefreshLayout getSwipeRefreshLayout();
}
