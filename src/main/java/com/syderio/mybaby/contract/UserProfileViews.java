package com.syderio.mybaby.contract;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderio.mybaby.widget.MyRoundImageView;

/**
 * Profile display views; the four round images are distinguished only by number.
 */
public interface UserProfileViews {
    TextView getTextView1();
    TextView getTextView2();
    TextView getTextView3();
    MyRoundImageView getMyRoundImageView1();
    TextView getTextView4();
    TextView getTextView5();
    TextView getTextView6();
    TextView getTextView7();
    LinearLayout getLinearLayout1();
    MyRoundImageView getMyRoundImageView2();
    MyRoundImageView getMyRoundImageView3();
    TextView getTextView8();
    MyRoundImageView getMyRoundImageView4();
    TextView getTextView9();
    TextView getTextView10();
    LinearLayout getLinearLayout2();
    LinearLayout getLinearLayout3();
    TextView getTextView11();
    TextView getTextView12();
}
