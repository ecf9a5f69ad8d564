/*
 * Exposes an auto-complete text view, an edit text, two text views, an AppCompat image view, a
 * linear layout, a button and a refreshable recycler view; all eight getters are abstract.
 */
package com.syderio.mybaby.contract;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface SearchFormViews {
    AutoCompleteTextView getAutoCompleteTextView();
    LinearLayout getLinearLayout();
    AppCompatImageView getImageView();
    EditText getEditText();
    TextView getFirstTextView();
    TextView getSecondTextView();
    RefreshRecyclerView getRecyclerView();
    Button getButton();
}
