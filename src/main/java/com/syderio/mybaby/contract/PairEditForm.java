/*
 * Exposes the two numbered text inputs of a form by getter.
 */
package com.syderio.mybaby.contract;

import android.widget.EditText;

public interface PairEditForm {
    EditText getEditText1();
    EditText getEditText2();
}
