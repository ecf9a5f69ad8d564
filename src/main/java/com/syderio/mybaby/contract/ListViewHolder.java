/*
 * Declares what a pull-to-refresh list screen exposes: the no-data layout, the swipe container and
 * the list.
 */
package com.syderio.mybaby.contract;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 带下拉刷新列表的界面接口
 *
 */

public interface ListViewHolder {

    /**
     * Implementers supply only this getter; the default getEmptyView below returns this same
     * layout.
     */
    LinearLayout getNoDataLayout();

    /** The name SchoolPaymentPresenter calls the empty view by. */
    default LinearLayout getEmptyView() { return getNoDataLayout(); }
    SwipeRefreshLayout getSwipeRefreshLayout();
    RecyclerView getRecyclerView();
}
