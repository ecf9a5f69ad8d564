/*
 * Exposes a text input, two numbered image views, a list, a linear layout and a frame layout.
 * These are the same getters as EditableListViews plus the frame layout.
 */
package com.syderio.mybaby.contract;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public interface EditableFrameViews {
    EditText getEditText();
    ImageView getImageView1();
    ImageView getImageView2();
    RecyclerView getRecyclerView();
    LinearLayout getLinearLayout();
    FrameLayout getFrameLayout();
}
