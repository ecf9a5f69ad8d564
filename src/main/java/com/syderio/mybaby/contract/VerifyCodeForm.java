/*
 * Exposes four numbered text inputs and a CountDownTextView of one form; the countdown is declared
 * between inputs 3 and 4.
 */
package com.syderio.mybaby.contract;

import android.widget.EditText;

import com.syderio.mybaby.widget.CountDownTextView;

public interface VerifyCodeForm {
    EditText getEditText1();
    EditText getEditText2();
    EditText getEditText3();
    CountDownTextView getCountDownTextView();
    EditText getEditText4();
}
