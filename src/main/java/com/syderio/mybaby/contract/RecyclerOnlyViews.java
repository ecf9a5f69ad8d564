package com.syderio.mybaby.contract;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface RecyclerOnlyViews {
    /**
     * Exposes only the stock RecyclerView.
     */
    RecyclerView getRecyclerView();
}
