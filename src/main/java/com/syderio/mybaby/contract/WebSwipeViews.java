package com.syderio.mybaby.contract;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * This contract defines the interface for accessing views.
 */
public interface WebSwipeViews {
    /**
     * The WebView is exposed with a SwipeRefreshLayout and a plain View.
     */
    WebView getWebView();
    View getView();
    SwipeRefreshLayout getSwipeRefreshLayout();
}
