/*
 * Declares the single accessor a screen exposes for its text-input field.
 */
package com.syderio.mybaby.contract;

import android.widget.EditText;

/**
 * 用户输入界面接口
 */

public interface EditTextHolder {

    EditText getInputText();
}
