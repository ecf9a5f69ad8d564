/*
 * Exposes a refreshable list, a swipe-refresh layout, an image view, a text view and a
 * CommentPopupView; the default methods give the last four role names for callers.
 */
package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.util.CommentPopupView;
import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface RefreshDataViews {
    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    ImageView getImageView();

    TextView getTextView();

    /**
     * Returns a CommentPopupView despite the view-state-holder name; getCommentHelper hands out
     * the same object.
     */
    CommentPopupView getViewStateHolder();

    // Names the presenters call.
    default SwipeRefreshLayout getRefreshLayout() { return getSwipeRefreshLayout(); }
    default ImageView getEmptyView() { return getImageView(); }
    default TextView getEmptyTextView() { return getTextView(); }
    default CommentPopupView getCommentHelper() { return getViewStateHolder(); }
}
