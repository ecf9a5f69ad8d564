/*
 * Hands out an AMap map object beside plain views: two linear layouts, a relative layout, a nested
 * scroll view, three text views and a recycler view.
 */
package com.syderio.mybaby.contract;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;

/**
 * This contract defines the interface for accessing views.
 */
public interface MapViews {
    AMap getAMap();
    LinearLayout getFirstLinearLayout();
    RelativeLayout getRelativeLayout();
    LinearLayout getSecondLinearLayout();
    NestedScrollView getNestedScrollView();
    TextView getFirstTextView();
    TextView getSecondTextView();
    TextView getThirdTextView();
    RecyclerView getRecyclerView();
}
