/*
 * Exposes the two text inputs of one form and its CountDownTextView by getter, and nothing more.
 */
package com.syderio.mybaby.contract;

import android.widget.EditText;

import com.syderio.mybaby.widget.CountDownTextView;

public interface CountdownForm {
    EditText getEditText1();
    EditText getEditText2();
    CountDownTextView getCountDownTextView();
}
