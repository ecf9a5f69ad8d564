/*
 * Exposes one ViewPager2 and one RecyclerView of a screen to its presenter.
 */
package com.syderio.mybaby.contract;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public interface Pager2Views {
    ViewPager2 getViewPager2();

    RecyclerView getRecyclerView();
}
