/*
 * Exposes a plain RecyclerView and one LinearLayout of the same screen.
 */
package com.syderio.mybaby.contract;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public interface ListContainerViews {
    RecyclerView getRecyclerView();
    LinearLayout getLinearLayout();
}
