/*
 * Exposes nine text views through ordinal getters from first to ninth; there are no default
 * methods.
 */
package com.syderio.mybaby.contract;

import android.widget.TextView;

/**
 * This contract defines the interface for accessing views.
 */
public interface TextGridViews {
    TextView getFirstTextView();
    TextView getSecondTextView();
    TextView getThirdTextView();
    TextView getFourthTextView();
    TextView getFifthTextView();
    TextView getSixthTextView();
    TextView getSeventhTextView();
    TextView getEighthTextView();
    TextView getNinthTextView();
}
