package com.syderio.mybaby.contract;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * This contract defines the interface for accessing views.
 */
public interface SeekBarViews {
    /**
     * Exposes two seek bars and two text views, named by order instead of by what they show.
     */
    SeekBar getFirstSeekBar();
    TextView getFirstTextView();
    TextView getSecondTextView();
    SeekBar getSecondSeekBar();
}
