/*
 * Lets a caller reach four edit texts, four image views, two linear layouts and two text views;
 * every getter is abstract and the interface adds no behaviour.
 */
package com.syderio.mybaby.contract;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This contract defines the interface for accessing views.
 */
public interface EditPanelViews {
    EditText getFirstEditText();
    EditText getSecondEditText();
    EditText getThirdEditText();
    ImageView getFirstImageView();
    LinearLayout getFirstLinearLayout();
    TextView getFirstTextView();
    TextView getSecondTextView();
    ImageView getSecondImageView();
    LinearLayout getSecondLinearLayout();
    ImageView getFourthImageView();
    EditText getFourthEditText();
    ImageView getThirdImageView();
}
