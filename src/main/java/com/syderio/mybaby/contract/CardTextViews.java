/*
 * Lets a presenter reach seven numbered text views, a rounded image and a plain image of one
 * card-like view; the interface only hands these widgets out.
 */
package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public interface CardTextViews {
    TextView getTextView1();
    TextView getTextView2();
    TextView getTextView3();
    TextView getTextView4();
    TextView getTextView5();
    TextView getTextView6();
    TextView getTextView7();
    RoundedImageView getRoundedImageView();
    ImageView getImageView();
}
