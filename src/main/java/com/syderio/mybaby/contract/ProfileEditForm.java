package com.syderio.mybaby.contract;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Profile edit form; getters are identified only by type and number, so renumbering breaks
 * callers.
 */
public interface ProfileEditForm {
    EditText getEditText1();
    TextView getTextView1();
    EditText getEditText2();
    EditText getEditText3();
    TextView getTextView2();
    EditText getEditText4();
    EditText getEditText5();
    TextView getTextView3();
    TextView getTextView4();
    EditText getEditText6();
    TextView getTextView5();
    EditText getEditText7();
    ImageView getImageView();
    TextView getTextView6();
    EditText getEditText8();
    EditText getEditText9();
    RelativeLayout getRelativeLayout();
    EditText getEditText10();
    EditText getEditText11();
    EditText getEditText12();
    TextView getTextView7();
    TextView getTextView8();
    EditText getEditText13();
    EditText getEditText14();
}
