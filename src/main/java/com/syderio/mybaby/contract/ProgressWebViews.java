/*
 * Same shape as MapViews with a ProgressWebView in place of the AMap: two linear layouts, a
 * relative layout, a nested scroll view, three text views and a recycler view.
 */
package com.syderio.mybaby.contract;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.widget.ProgressWebView;

/**
 * This contract defines the interface for accessing views.
 */
public interface ProgressWebViews {
    ProgressWebView getProgressWebView();
    LinearLayout getFirstLinearLayout();
    RelativeLayout getRelativeLayout();
    LinearLayout getSecondLinearLayout();
    NestedScrollView getNestedScrollView();
    TextView getFirstTextView();
    TextView getSecondTextView();
    TextView getThirdTextView();
    RecyclerView getRecyclerView();
}
