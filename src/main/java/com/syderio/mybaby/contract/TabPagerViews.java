/*
 * Exposes a large screen's widgets through numbered getters: sixteen text views, seven linear
 * layouts, two ViewPagers, a ScrollIndicatorView and a DragFloatActionButton. No defaults give
 * them role names, so a presenter addresses each view by its type and number alone.
 */
package com.syderio.mybaby.contract;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;

public interface TabPagerViews {
    TextView getTextView1();
    TextView getTextView2();
    ScrollIndicatorView getScrollIndicatorView();
    TextView getTextView3();
    TextView getTextView4();
    LinearLayout getLinearLayout1();
    LinearLayout getLinearLayout2();
    TextView getTextView5();
    TextView getTextView6();
    DragFloatActionButton getDragFloatActionButton();
    LinearLayout getLinearLayout3();
    TextView getTextView7();
    TextView getTextView8();
    /**
     * The declaration order interleaves the types, so reordering these lines has no effect on
     * implementers or callers. Only the names bind.
     */
    ViewPager getViewPager1();
    TextView getTextView9();
    LinearLayout getLinearLayout4();
    LinearLayout getLinearLayout5();
    ViewPager getViewPager2();
    TextView getTextView10();
    LinearLayout getLinearLayout6();
    TextView getTextView11();
    TextView getTextView12();
    TextView getTextView13();
    LinearLayout getLinearLayout7();
    TextView getTextView14();
    TextView getTextView15();
    TextView getTextView16();
}
