/*
 * Exposes fourteen numbered text views and a SwipeRefreshLayout of one screen. The refresh layout
 * is declared between getTextView9 and getTextView10, but only the numbers identify the text
 * views.
 */
package com.syderio.mybaby.contract;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface StatTextViews {
    TextView getTextView1();
    TextView getTextView2();
    TextView getTextView3();
    TextView getTextView4();
    TextView getTextView5();
    TextView getTextView6();
    TextView getTextView7();
    TextView getTextView8();
    TextView getTextView9();
    SwipeRefreshLayout getSwipeRefreshLayout();
    TextView getTextView10();
    TextView getTextView11();
    TextView getTextView12();
    TextView getTextView13();
    TextView getTextView14();
}
