/*
 * Exposes five edit texts and a countdown text view, and its default methods put a role name on
 * each positional getter, so an implementer writes only the six abstract getters.
 */
package com.syderio.mybaby.contract;

import android.widget.EditText;

import com.syderio.mybaby.widget.CountDownTextView;

/**
 * This contract defines the interface for accessing views.
 */
public interface CountdownFormViews {
    EditText getFirstEditText();

    EditText getSecondEditText();

    EditText getThirdEditText();

    CountDownTextView getCountDownTextView();

    EditText getFourthEditText();

    EditText getFifthEditText();

    // The names the presenter reads them by.
    default EditText getPasswordInput() { return getFirstEditText(); }
    default EditText getPhoneInput() { return getSecondEditText(); }
    /**
     * Role order does not follow field order: confirmation is the third edit text, while name and
     * code are the fourth and fifth.
     */
    default EditText getConfirmPasswordInput() { return getThirdEditText(); }
    default CountDownTextView getCountdownButton() { return getCountDownTextView(); }
    default EditText getNameInput() { return getFourthEditText(); }
    default EditText getCodeInput() { return getFifthEditText(); }
}
