package com.syderio.mybaby.contract;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Player screen views, including a seek bar; numbered getters must keep their widget.
 */
public interface PlayerViews {
    TextView getTextView1();
    LinearLayout getLinearLayout1();
    SeekBar getSeekBar();
    TextView getTextView2();
    AppCompatImageView getAppCompatImageView();
    FrameLayout getFrameLayout();
    TextView getTextView3();
    TextView getTextView4();
    TextView getTextView5();
    TextView getTextView6();
    TextView getTextView7();
    TextView getTextView8();
    LinearLayout getLinearLayout2();
    TextView getTextView9();
    TextView getTextView10();
    RoundedImageView getRoundedImageView();
    TextView getTextView11();
    TextView getTextView12();
}
