package com.syderio.mybaby.contract;

import android.widget.EditText;

import com.syderio.mybaby.widget.CountDownTextView;

/**
 * This contract defines the interface for accessing views.
 */
public interface InputCountdownViews {
    /**
     * Two edit texts are exposed together with the project's CountDownTextView widget.
     */
    EditText getFirstEditText();

    EditText getSecondEditText();

    CountDownTextView getCountDownTextView();

    // The names the presenter reads them by.
    default EditText getCodeEdit() { return getFirstEditText(); }
    default EditText getPhoneEdit() { return getSecondEditText(); }
    default CountDownTextView getCountdownButton() { return getCountDownTextView(); }
}
