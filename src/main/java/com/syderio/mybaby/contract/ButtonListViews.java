package com.syderio.mybaby.contract;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Three recycler views and two relative layouts, distinguished only by number.
 */
public interface ButtonListViews {
    TextView getTextView1();

    TextView getTextView2();

    RelativeLayout getRelativeLayout1();

    TextView getTextView3();

    Button getButton();

    RecyclerView getRecyclerView1();

    TextView getTextView4();

    SwipeRefreshLayout getSwipeRefreshLayout();

    TextView getTextView5();

    TextView getTextView6();

    RecyclerView getRecyclerView2();

    TextView getTextView7();

    RecyclerView getRecyclerView3();

    RelativeLayout getRelativeLayout2();
}
