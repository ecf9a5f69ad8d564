/*
 * Lets a caller reach a calendar view, a view pager with a scroll indicator, and three text views
 * through abstract getters; the interface holds no state.
 */
package com.syderio.mybaby.contract;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.haibin.calendarview.CalendarView;

/**
 * This contract defines the interface for accessing views.
 */
public interface CalendarPagerViews {
    CalendarView getCalendarView();

    ScrollIndicatorView getScrollIndicatorView();

    TextView getFirstTextView();

    TextView getSecondTextView();

    ViewPager getViewPager();

    TextView getThirdTextView();
}
