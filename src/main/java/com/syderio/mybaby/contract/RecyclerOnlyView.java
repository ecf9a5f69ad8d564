package com.syderio.mybaby.contract;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes a plain recycler view.
 */
public interface RecyclerOnlyView {
    RecyclerView getRecyclerView();

    /** The name DanmuPresenter calls the list by. */
    default RecyclerView getChatRecyclerView() { return getRecyclerView(); }
}
