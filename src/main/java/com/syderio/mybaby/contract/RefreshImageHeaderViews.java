/*
 * Exposes five views, and its default methods name four of them: the refresh layout, an
 * empty-state image and text, and a content layout backed by the plain view.
 */
package com.syderio.mybaby.contract;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface RefreshImageHeaderViews {
    View getView();

    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    AppCompatImageView getImageView();

    TextView getTextView();

    // The names ReplyRecordPresenter calls these views by.
    default SwipeRefreshLayout getRefreshLayout() { return getSwipeRefreshLayout(); }
    default AppCompatImageView getEmptyImageView() { return getImageView(); }
    default TextView getEmptyTextView() { return getTextView(); }
    /**
     * The content layout is typed as a plain View, so callers get only View methods on it without
     * a cast.
     */
    default View getContentLayout() { return getView(); }
}
