/*
 * Lets a caller reach an infinite view pager, two image views, two text views, a button and a view
 * group; every getter is abstract.
 */
package com.syderio.mybaby.contract;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.mybaby.widget.gallery_viewpager.InfiniteViewPager;

/**
 * This contract defines the interface for accessing views.
 */
public interface GalleryPagerViews {
    ImageView getFirstImageView();
    InfiniteViewPager getInfiniteViewPager();
    TextView getFirstTextView();
    ImageView getSecondImageView();
    ViewGroup getViewGroup();
    TextView getSecondTextView();
    Button getButton();
}
