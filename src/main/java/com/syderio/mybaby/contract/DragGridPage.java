/*
 * Provides MenuManagePresenter with a text view, a list, a swipe-refresh layout and a
 * DragGridView. Implementers write the four type-named getters, and the defaults rename three of
 * them to the names that presenter reads.
 */
package com.syderio.mybaby.contract;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.menu_drag.DragGridView;

public interface DragGridPage {
    TextView getTextView();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    DragGridView getDragGridView();

    // The names MenuManagePresenter reads these views by.
    default SwipeRefreshLayout getRefreshLayout() { return getSwipeRefreshLayout(); }
    default RecyclerView getParentRecyclerView() { return getRecyclerView(); }
    /**
     * The plain text view is the one the presenter treats as the edit button. The DragGridView
     * gets no alias and is read by its type name.
     */
    default TextView getEditButton() { return getTextView(); }
}
