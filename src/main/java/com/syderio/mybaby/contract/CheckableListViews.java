/*
 * Exposes two image views, two text views, two check boxes and two recycler views; the ordinal in
 * each getter name tells the two views of one type apart.
 */
package com.syderio.mybaby.contract;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface CheckableListViews {
    ImageView getFirstImageView();
    TextView getFirstTextView();
    RecyclerView getRecyclerView();
    TextView getSecondTextView();
    CheckBox getCheckBox();
    ImageView getSecondImageView();
    CheckBox getSecondCheckBox();
    RecyclerView getSecondRecyclerView();
}
