package com.syderio.mybaby.widget.googlephotos.sectionedrecyclerviewadapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * Section layout for video lists. Rows are laid out as in SectionedRecyclerViewAdapter; the fold
 * state the video headers read is kept in sectionFoldStates.
 */
public abstract class SectionedRecyclerViewAdapterForVideo<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends SectionedRecyclerViewAdapter<H, VH, F> {

    /**
     * Fold state keyed by section title; true means folded. With no map every section shows
     * expanded.
     */
    protected Map<String, Boolean> sectionFoldStates;
}
