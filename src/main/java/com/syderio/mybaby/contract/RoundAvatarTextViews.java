/*
 * Exposes six text views and one RoundedImageView; every getter is abstract and the interface adds
 * no behaviour.
 */
package com.syderio.mybaby.contract;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * This contract defines the interface for accessing views.
 */
public interface RoundAvatarTextViews {
    TextView getFirstTextView();
    TextView getSecondTextView();
    RoundedImageView getRoundedImageView();
    TextView getThirdTextView();
    TextView getFourthTextView();
    TextView getFifthTextView();
    TextView getSixthTextView();
}
