/*
 * Lets a caller reach a Lanner widget, a view pager, a scroll indicator and a swipe-refresh
 * layout; the interface only returns them.
 */
package com.syderio.mybaby.contract;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.syderio.mybaby.widget.lanner.Lanner;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;

/**
 * This contract defines the interface for accessing views.
 */
public interface LannerPagerViews {
    ScrollIndicatorView getScrollIndicatorView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    Lanner getLanner();
    ViewPager getViewPager();
}
