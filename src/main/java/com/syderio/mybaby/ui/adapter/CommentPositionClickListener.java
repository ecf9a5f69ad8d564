/*
 * Passes a click to CommentFirstRecycleAdapter.onSecondReplyClick along with the view and the
 * position stored when the listener was built, one instance per row.
 */
package com.syderio.mybaby.ui.adapter;

import android.view.View;

public final class CommentPositionClickListener implements View.OnClickListener {
    public final CommentFirstRecycleAdapter adapter;
    public final int position;

    public CommentPositionClickListener(CommentFirstRecycleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onSecondReplyClick(this.position, view);
    }
}
