/*
 * Exposes two refreshable recycler views, two swipe-refresh layouts, two edit texts, a text view,
 * a popup window and a plain view; with no default methods, an implementer supplies all nine
 * getters.
 */
package com.syderio.mybaby.contract;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface FormRefreshViews {
    EditText getEditText();
    TextView getTextView();
    View getView();
    RefreshRecyclerView getFirstRecyclerView();
    RefreshRecyclerView getSecondRecyclerView();
    MaskPopupWindow getSearchBarView();
    SwipeRefreshLayout getFirstSwipeRefreshLayout();
    EditText getSecondEditText();
    SwipeRefreshLayout getSwipeRefreshLayout();
}
