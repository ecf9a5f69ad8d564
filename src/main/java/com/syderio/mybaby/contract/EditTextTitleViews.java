/*
 * Exposes one text input and one text view of a screen by getter.
 */
package com.syderio.mybaby.contract;

import android.widget.EditText;
import android.widget.TextView;

public interface EditTextTitleViews {
    EditText getEditText();
    TextView getTextView();
}
