/*
 * Exposes a RefreshRecyclerView, its SwipeRefreshLayout, an image and a text. Implementers supply
 * the four type-named getters, and the defaults give them the list, refresh and empty-state names
 * that presenters call.
 */
package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

public interface ImageRefreshViews4 {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    ImageView getImageView();
    TextView getTextView();

    // Names the presenters call.
    default RefreshRecyclerView getRecyclerView() { return getRefreshRecyclerView(); }
    default SwipeRefreshLayout getRefreshLayout() { return getSwipeRefreshLayout(); }
    /**
     * Here the image and text are named as the empty-state pair getEmptyImageView and
     * getEmptyTextView. Sister contracts give the same pair other names.
     */
    default ImageView getEmptyImageView() { return getImageView(); }
    default TextView getEmptyTextView() { return getTextView(); }
}
