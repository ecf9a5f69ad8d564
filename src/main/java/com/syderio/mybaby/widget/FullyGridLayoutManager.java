package com.syderio.mybaby.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager for grids placed inside scrolling parents (ScrollView, NestedScrollView or
 * another list). With wrap_content the grid measures every row, so it takes its full height
 * instead of a single screen.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        // Uses the default vertical, non-reversed grid.
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Nested grids are rebuilt while their parent scrolls; a stale position during that rebuild is
     * dropped instead of crashing the layout pass.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is only printed, and layout goes on from wherever the interrupted pass
            // stopped. No other exception type is caught.
            e.printStackTrace();
        }
    }
}
