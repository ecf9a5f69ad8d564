package com.syderio.mybaby.contract;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * Views of the weekly cookbook screen (CookBookShowActivity) that CookBookWeekPresenter fills: for
 * each weekday its date number, its weekday label and its cell, the year.month label, the dish
 * list, the week's meal images with their page counter, and the button switching the two.
 */
public interface HomeViews {
    TextView getThursdayWeekView();
    TextView getImageIndicatorView();
    TextView getWednesdayWeekView();
    TextView getTuesdayDayView();
    LinearLayout getSaturdayLayout();
    LinearLayout getFridayLayout();
    TextView getSaturdayWeekView();
    TextView getMondayDayView();
    DragFloatActionButton getMealSwitchView();
    LinearLayout getThursdayLayout();
    TextView getSundayWeekView();
    TextView getFridayWeekView();
    RefreshRecyclerView getMealRecyclerView();
    TextView getThursdayDayView();
    LinearLayout getSundayLayout();
    LinearLayout getWednesdayLayout();
    TextView getWednesdayDayView();
    LinearLayout getTuesdayLayout();
    TextView getTuesdayWeekView();
    TextView getSaturdayDayView();
    TextView getSundayDayView();
    LinearLayout getMondayLayout();
    TextView getYearMonthView();
    TextView getFridayDayView();
    TextView getMondayWeekView();
    ViewPager getImageViewPager();
}
