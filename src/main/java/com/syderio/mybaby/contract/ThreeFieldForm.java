package com.syderio.mybaby.contract;

import android.widget.EditText;

/**
 * Three edit fields, told apart only by number.
 */
public interface ThreeFieldForm {
    EditText getEditText1();
    EditText getEditText2();
    EditText getEditText3();
}
