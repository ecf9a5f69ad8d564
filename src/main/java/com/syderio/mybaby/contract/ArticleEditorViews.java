/*
 * Hands a presenter the widgets of an editing screen through numbered getters: three text inputs,
 * eleven text views, a shadowed container and a rounded image. It has no behaviour of its own, and
 * the declaration order mixes types, so each view is known only by its type and number.
 */
package com.syderio.mybaby.contract;

import android.widget.EditText;
import android.widget.TextView;

import com.syderio.mybaby.widget.ShadowRelativeLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public interface ArticleEditorViews {
    EditText getEditText1();
    TextView getTextView1();
    TextView getTextView2();
    EditText getEditText2();
    EditText getEditText3();
    TextView getTextView3();
    TextView getTextView4();
    TextView getTextView5();
    TextView getTextView6();
    TextView getTextView7();
    TextView getTextView8();
    ShadowRelativeLayout getShadowRelativeLayout();
    RoundedImageView getRoundedImageView();
    TextView getTextView9();
    TextView getTextView10();
    TextView getTextView11();
}
