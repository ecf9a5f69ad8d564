/*
 * Declares what a loading list screen exposes: its swipe container, a wrapping list layout and the
 * custom refreshing list.
 */
package com.syderio.mybaby.contract;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * 带加载列表的界面接口
 */

public interface RefreshLayoutHolder {

    SwipeRefreshLayout getSwipeRefreshLayout();

    LinearLayout getListLayout();

    RefreshRecyclerView getRefreshRecyclerView();

}
