/*
 * Exposes three recycler views, two relative layouts, a button, an image view and three text
 * views; the default methods forward role names to a subset, so implementers write only the ten
 * abstract getters.
 */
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

    // The names VideoLessonPayPresenter calls these views by.
    default RecyclerView getRecyclerView() { return getSecondRecyclerView(); }
    /**
     * A Button is handed out as the title text, which compiles because Button extends TextView.
     */
    default TextView getTitleText() { return getButton(); }
    default AppCompatImageView getStatusImage() { return getImageView(); }
    default TextView getStatusText() { return getSecondTextView(); }
    default TextView getLeftButtonText() { return getTextView(); }
    default TextView getRightButtonText() { return getFirstTextView(); }
    /**
     * Left and right cross the numbering: the left button is the second relative layout, the right
     * button the first.
     */
    default RelativeLayout getLeftButton() { return getSecondRelativeLayout(); }
    default RelativeLayout getRightButton() { return getFirstRelativeLayout(); }
}
