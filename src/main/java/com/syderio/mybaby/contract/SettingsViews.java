/*
 * Exposes a SwitchButton, a text input, a checkbox and two numbered text views of one screen to
 * its presenter.
 */
package com.syderio.mybaby.contract;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

public interface SettingsViews {
    SwitchButton getSwitchButton();
    EditText getEditText();
    TextView getTextView1();
    CheckBox getCheckBox();
    TextView getTextView2();
}
