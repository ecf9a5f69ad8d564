/*
 * Hands out the single text input of a screen through one getter.
 */
package com.syderio.mybaby.contract;

import android.widget.EditText;

public interface SingleEditView {
    EditText getEditText();
}
