package com.syderio.mybaby.contract;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes a plain recycler view.
 */
public interface RecyclerOnlyView {
    RecyclerView getRecyclerView();
}
