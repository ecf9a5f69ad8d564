/*
 * Exposes the widgets of a pay screen for VideoClassroomPayPresenter through numbered getters:
 * seven text views, two relative layouts, a button, three lists and a swipe-refresh layout. The
 * defaults then give each one a role name. The numbering does not follow the roles, so read the
 * mapping before changing either side.
 */
package com.syderio.mybaby.contract;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

    // The names VideoClassroomPayPresenter calls these views by.
    default SwipeRefreshLayout getRefreshLayout() { return getSwipeRefreshLayout(); }
    /**
     * The three lists map in order: number 1 is the mount list, 2 the parent list and 3 the class
     * list.
     */
    default RecyclerView getMountRecyclerView() { return getRecyclerView1(); }
    default RecyclerView getParentRecyclerView() { return getRecyclerView2(); }
    default RecyclerView getClassRecyclerView() { return getRecyclerView3(); }
    default Button getPayButton() { return getButton(); }
    default RelativeLayout getDiscountLayout() { return getRelativeLayout2(); }
    /**
     * The text numbers jump across roles. Text 1 is the discount label, 2 the reduced total, 3 the
     * total amount, 4 the pay amount, 5 the selected count, 6 the discount description and 7 the
     * reduced amount. Relative layout 1 is the reduce row and 2 the discount row.
     */
    default TextView getDiscountLabel() { return getTextView1(); }
    default TextView getDiscountDescText() { return getTextView6(); }
    default RelativeLayout getReduceLayout() { return getRelativeLayout1(); }
    default TextView getSelectedCountText() { return getTextView5(); }
    default TextView getReducedAmountText() { return getTextView7(); }
    default TextView getReducedTotalText() { return getTextView2(); }
    default TextView getTotalAmountText() { return getTextView3(); }
    default TextView getPayAmountText() { return getTextView4(); }
}
