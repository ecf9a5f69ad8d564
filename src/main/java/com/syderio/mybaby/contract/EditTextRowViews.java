package com.syderio.mybaby.contract;

import android.widget.EditText;
import android.widget.TextView;

/**
 * This contract defines the interface for accessing views.
 */
public interface EditTextRowViews {
    /**
     * One edit text and three text views, named by order.
     */
    EditText getEditText();
    TextView getFirstTextView();
    TextView getSecondTextView();
    TextView getThirdTextView();
}
