/*
 * Exposes a text input, two numbered image views, a list and a linear layout of one screen to its
 * presenter.
 */
package com.syderio.mybaby.contract;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public interface EditableListViews {
    EditText getEditText();
    ImageView getImageView1();
    ImageView getImageView2();
    RecyclerView getRecyclerView();
    LinearLayout getLinearLayout();
}
