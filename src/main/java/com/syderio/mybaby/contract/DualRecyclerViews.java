package com.syderio.mybaby.contract;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface DualRecyclerViews {
    /**
     * There are three stock RecyclerViews; getTextView is separate from getFirstTextView and
     * getSecondTextView.
     */
    RecyclerView getFirstRecyclerView();
    Button getButton();
    RelativeLayout getFirstRelativeLayout();
    RecyclerView getSecondRecyclerView();
    TextView getTextView();
    RelativeLayout getSecondRelativeLayout();
    AppCompatImageView getImageView();
    RecyclerView getThirdRecyclerView();
    TextView getFirstTextView();
    TextView getSecondTextView();
}
