package com.syderio.mybaby.contract;

import android.widget.EditText;

/**
 * Three edit fields, told apart only by number.
 */
public interface TripleEditForm {
    EditText getEditText1();
    EditText getEditText2();
    EditText getEditText3();
}
