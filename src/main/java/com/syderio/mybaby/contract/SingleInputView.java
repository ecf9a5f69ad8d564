/*
 * Exposes exactly one EditText of a screen, with no other members.
 */
package com.syderio.mybaby.contract;

import android.widget.EditText;

public interface SingleInputView {
    EditText getEditText();
}
