/*
 * Exposes two refreshable recycler views, two swipe-refresh layouts, two edit texts, a popup
 * window and a plain view; the default methods group them into comment and reply role names.
 */
package com.syderio.mybaby.contract;

import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface FormRecyclerViews {
    EditText getEditText();
    View getView();
    RefreshRecyclerView getFirstRecyclerView();
    RefreshRecyclerView getSecondRecyclerView();
    MaskPopupWindow getSearchBarView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    EditText getSecondEditText();
    SwipeRefreshLayout getRefreshLayout();

    // Names the presenters call.
    default RefreshRecyclerView getCommentRecyclerView() { return getSecondRecyclerView(); }
    default SwipeRefreshLayout getCommentRefreshLayout() { return getRefreshLayout(); }
    /**
     * The reply pair is the first recycler view with getSwipeRefreshLayout.
     */
    default RefreshRecyclerView getReplyRecyclerView() { return getFirstRecyclerView(); }
    default SwipeRefreshLayout getReplyRefreshLayout() { return getSwipeRefreshLayout(); }
    default EditText getCommentInput() { return getEditText(); }
    default EditText getReplyInput() { return getSecondEditText(); }
    /**
     * The reply popup is whatever getSearchBarView returns, and its anchor is the plain view.
     */
    default MaskPopupWindow getReplyPopupWindow() { return getSearchBarView(); }
    default View getPopupAnchor() { return getView(); }
}
