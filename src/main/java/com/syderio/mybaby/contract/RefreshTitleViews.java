package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface RefreshTitleViews {
    /**
     * The list is the project's RefreshRecyclerView, refreshed through the SwipeRefreshLayout
     * getter on the next line.
     */
    RefreshRecyclerView getRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    ImageView getImageView();
    TextView getTextView();

    // The names SurveyTaskPresenter4 calls these views by.
    default SwipeRefreshLayout getRefreshLayout() { return getSwipeRefreshLayout(); }
    default ImageView getEmptyImageView() { return getImageView(); }
    default TextView getEmptyTextView() { return getTextView(); }
}
