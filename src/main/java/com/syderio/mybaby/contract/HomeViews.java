package com.syderio.mybaby.contract;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * Views for the home screen; the numbered getters are told apart only by their number, so keep
 * each number bound to the same widget.
 */
public interface HomeViews {
    TextView getTextView1();
    TextView getTextView2();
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
    RefreshRecyclerView getRefreshRecyclerView();
    TextView getTextView9();
    LinearLayout getLinearLayout4();
    LinearLayout getLinearLayout5();
    TextView getTextView10();
    LinearLayout getLinearLayout6();
    TextView getTextView11();
    TextView getTextView12();
    TextView getTextView13();
    LinearLayout getLinearLayout7();
    TextView getTextView14();
    TextView getTextView15();
    ViewPager getViewPager();
    TextView getTextView16();
}
