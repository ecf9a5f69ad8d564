package com.syderio.mybaby.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距
 * <p>
 * Spacing for a grid of spanCount columns. Every column gets the same width. With includeEdge the
 * left and right edges of the grid get the spacing too; the top and bottom of the grid get it only
 * when includeTopBottom is also set (so the grid is not padded on both axes unless asked). Rows
 * are always separated by the spacing.
 */
public class GridSpacingItemNotBothDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;//列数
    private int spacing;//间距
    private boolean includeEdge;//左右边缘是否留间距
    private boolean includeTopBottom;//上下边缘是否留间距

    public GridSpacingItemNotBothDecoration(int spanCount, int spacing, boolean includeEdge, boolean includeTopBottom) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.includeTopBottom = includeTopBottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed has no adapter position (-1) and keeps the offsets already in
        // outRect.
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        int itemCount = state.getItemCount();
        // Index of the last row, e.g. 7 items in 3 columns fill rows 0 to 2, so lastRow is 2. An
        // empty adapter gives 0.
        int lastRow = itemCount > 0 ? (itemCount - 1) / spanCount : 0;
        int row = position / spanCount;

        if (includeEdge) {
            // e.g. 3 columns, spacing 30: left/right are 30/20, 10/10, 20/30, every gap is 30
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            // Edge columns get nothing on their outer side. With 3 columns and spacing 30,
            // left/right are 0/20, 10/10 and 20/0, and every inner gap is 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }

        if (includeTopBottom) {
            if (row == 0) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without top/bottom spacing, rows are separated only by a top offset on every row
            // after the first.
            if (row > 0) {
                outRect.top = spacing;
            }
            if (row == lastRow) {
                outRect.bottom = 0;
            }
        }
    }
}
