package com.syderio.mybaby.ui.view;

import android.widget.EditText;

import com.syderio.mybaby.widget.CountDownTextView;

/**
 * The SMS login screen's fields as its presenter reads them: the phone, the code and the
 * countdown of the send-code button.
 */
public interface LoginQuickView {
    EditText getPhoneEditText();

    /**
     * Read by login as the SMS code to send.
     */
    EditText getPwdEditText();

    CountDownTextView getCountDownTextView();
}
