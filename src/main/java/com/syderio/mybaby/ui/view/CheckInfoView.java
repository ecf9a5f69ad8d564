package com.syderio.mybaby.ui.view;

import android.widget.CheckBox;

import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * The info check screen as its presenter reads it: the list of the account's children and the box
 * that says the information is right.
 */
public interface CheckInfoView {
    RefreshRecyclerView getRefreshRecyclerView();

    /**
     * Must be ticked before confirmInfoRight moves on to photos.
     */
    CheckBox getCheckBox();
}
