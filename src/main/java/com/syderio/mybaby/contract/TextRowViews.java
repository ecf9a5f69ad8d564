/*
 * Exposes five text views, a linear layout and a relative layout; every getter is abstract.
 */
package com.syderio.mybaby.contract;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * This contract defines the interface for accessing views.
 */
public interface TextRowViews {
    TextView getFirstTextView();
    TextView getSecondTextView();
    LinearLayout getLinearLayout();
    TextView getThirdTextView();
    TextView getFourthTextView();
    RelativeLayout getRelativeLayout();
    TextView getFifthTextView();
}
