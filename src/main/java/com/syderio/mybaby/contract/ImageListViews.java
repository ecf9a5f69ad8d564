/*
 * Exposes an image, a text, a plain RecyclerView and an AndroidX SwipeRefreshLayout, rather than
 * the RefreshLayout type that some other contracts here use.
 */
package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ImageListViews {
    ImageView getImageView();
    TextView getTextView();
    RecyclerView getRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
}
