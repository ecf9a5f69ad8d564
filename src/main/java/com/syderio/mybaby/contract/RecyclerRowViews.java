/*
 * Exposes a text view, an edit text, a linear layout and two pairs of relative layout and recycler
 * view; the default methods name the first pair the history area and the second the result area.
 */
package com.syderio.mybaby.contract;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface RecyclerRowViews {
    TextView getTextView();
    RelativeLayout getRelativeLayout();
    RecyclerView getRecyclerView();
    RelativeLayout getSecondRelativeLayout();
    RecyclerView getSecondRecyclerView();
    LinearLayout getLinearLayout();
    EditText getEditText();

    // The names InformationSearchPresenter calls these views by.
    default EditText getSearchEdit() { return getEditText(); }
    /**
     * The empty-history view is the only text view, and the no-result view is the only linear
     * layout.
     */
    default TextView getEmptyHistoryView() { return getTextView(); }
    default RelativeLayout getHistoryLayout() { return getRelativeLayout(); }
    default RecyclerView getHistoryRecyclerView() { return getRecyclerView(); }
    /**
     * Result area and content list come from the second getters, history from the first, so
     * swapping them in an implementation swaps the two areas on screen.
     */
    default RelativeLayout getResultLayout() { return getSecondRelativeLayout(); }
    default RecyclerView getContentRecyclerView() { return getSecondRecyclerView(); }
    default LinearLayout getNoResultView() { return getLinearLayout(); }
}
