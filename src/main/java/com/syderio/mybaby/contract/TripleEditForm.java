/*
 * Exposes three numbered password inputs that the defaults then name.
 */
package com.syderio.mybaby.contract;

import android.widget.EditText;

public interface TripleEditForm {
    EditText getEditText1();
    EditText getEditText2();
    EditText getEditText3();

    // The names the presenter reads them by.
    default EditText getConfirmPasswordEdit() { return getEditText1(); }
    default EditText getNewPasswordEdit() { return getEditText2(); }
    default EditText getOldPasswordEdit() { return getEditText3(); }
}
