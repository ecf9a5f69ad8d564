package com.syderio.mybaby.contract;

import android.widget.EditText;

import com.syderio.mybaby.widget.CountDownTextView;

/**
 * This contract defines the interface for accessing views.
 */
public interface CountdownFormViews {
    /**
     * Five edit texts are exposed by order, plus the project's CountDownTextView widget.
     */
    EditText getFirstEditText();

    EditText getSecondEditText();

    EditText getThirdEditText();

    CountDownTextView getCountDownTextView();

    EditText getFourthEditText();

    EditText getFifthEditText();
}
