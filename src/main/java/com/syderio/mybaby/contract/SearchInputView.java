/*
 * Exposes one EditText of a screen, which is the interface's only member.
 */
package com.syderio.mybaby.contract;

import android.widget.EditText;

public interface SearchInputView {
    EditText getEditText();
}
