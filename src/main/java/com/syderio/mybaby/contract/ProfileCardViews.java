/*
 * Exposes twelve text views, a round image view, two linear layouts and one plain view; every
 * getter is abstract.
 */
package com.syderio.mybaby.contract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderio.mybaby.widget.MyRoundImageView;

/**
 * This contract defines the interface for accessing views.
 */
public interface ProfileCardViews {
    TextView getFirstTextView();
    TextView getSecondTextView();
    TextView getThirdTextView();
    /**
     * Typed as a plain View, so callers get only base View methods on it without a cast.
     */
    View getView();
    TextView getFourthTextView();
    MyRoundImageView getRoundImageView();
    TextView getFifthTextView();
    TextView getSixthTextView();
    TextView getSeventhTextView();
    TextView getEighthTextView();
    TextView getNinthTextView();
    TextView getTenthTextView();
    TextView getEleventhTextView();
    LinearLayout getFirstLinearLayout();
    LinearLayout getSecondLinearLayout();
    TextView getTwelfthTextView();
}
