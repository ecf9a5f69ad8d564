/*
 * Exposes a text view, two numbered images and an SViewPager. The defaults rename the pager and
 * turn the images into the previous and next buttons that presenters call.
 */
package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.mybaby.widget.viewpager.viewpager.SViewPager;

public interface SwipePagerViews {
    TextView getTextView();
    ImageView getImageView1();
    SViewPager getSViewPager();
    ImageView getImageView2();

    // Names the presenters call.
    default SViewPager getViewPager() { return getSViewPager(); }
    /**
     * Image 1 serves as the previous button and image 2 as the next button.
     */
    default ImageView getPreviousButton() { return getImageView1(); }
    default ImageView getNextButton() { return getImageView2(); }
}
