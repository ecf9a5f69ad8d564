package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface RefreshRecyclerListViews {
    /**
     * The list is the project's RefreshRecyclerView, refreshed through the SwipeRefreshLayout
     * returned below.
     */
    RefreshRecyclerView getRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    ImageView getImageView();
    TextView getTextView();

    // The names SurveyTaskPresenter3 (SurveyTaskFinishedPresenter) calls these views by.
    default SwipeRefreshLayout getRefreshLayout() { return getSwipeRefreshLayout(); }
    default ImageView getEmptyLayout() { return getImageView(); }
    default TextView getEmptyHint() { return getTextView(); }
}
