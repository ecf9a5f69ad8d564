/*
 * Exposes one RefreshRecyclerView. Implementers supply getRefreshRecyclerView, and the default
 * getVideoList returns that same list.
 */
package com.syderio.mybaby.contract;

import com.syderio.mybaby.widget.RefreshRecyclerView;

public interface RecyclerHolder {
    RefreshRecyclerView getRefreshRecyclerView();

    // Names the presenters call.
    default RefreshRecyclerView getVideoList() { return getRefreshRecyclerView(); }
}
