/*
 * Exposes two recycler views, a swipe-refresh layout, a relative layout, a linear layout and a
 * ShadowLayout; all six getters are abstract.
 */
package com.syderio.mybaby.contract;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lihang.ShadowLayout;

/**
 * This contract defines the interface for accessing views.
 */
public interface ShadowListViews {
    RecyclerView getRecyclerView();
    RelativeLayout getRelativeLayout();
    LinearLayout getLinearLayout();
    ShadowLayout getShadowLayout();
    SwipeRefreshLayout getSwipeRefreshLayout();
    RecyclerView getSecondRecyclerView();
}
