/*
 * Exposes a RefreshRecyclerView, its SwipeRefreshLayout, an image and a text. The four abstract
 * getters are type-named, and the defaults forward the presenter's role names to them.
 */
package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.RefreshRecyclerView;

public interface ImageRefreshViews6 {
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    ImageView getImageView();
    TextView getTextView();

    // The names the presenter reads them by.
    default RefreshRecyclerView getRecyclerView() { return getRefreshRecyclerView(); }
    default SwipeRefreshLayout getRefreshLayout() { return getSwipeRefreshLayout(); }
    /**
     * In this contract the empty-state pair is named getEmptyImage and getEmptyText, a third
     * naming for the same image-and-text pair.
     */
    default ImageView getEmptyImage() { return getImageView(); }
    default TextView getEmptyText() { return getTextView(); }
}
