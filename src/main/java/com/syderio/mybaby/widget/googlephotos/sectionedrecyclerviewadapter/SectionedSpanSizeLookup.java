package com.syderio.mybaby.widget.googlephotos.sectionedrecyclerviewadapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Section headers take a whole grid row; items and footers take one cell each, since a footer is
 * drawn as one more square cell after the section's items.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    protected SectionedRecyclerViewAdapter<?, ?, ?> adapter;
    protected GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Headers fill the whole row, so each section's items start on a new grid row. The span
        // count is read on every call.
        return adapter.isSectionHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
    }
}
