/*
 * Relays a click to CommentFirstRecycleAdapter.onFirstReplyClick with the clicked view and the
 * position fixed at construction, so rows do not share instances.
 */
package com.syderio.mybaby.ui.adapter;

import android.view.View;

public final class CommentReplyClickListener implements View.OnClickListener {
    public final CommentFirstRecycleAdapter adapter;
    public final int position;

    public CommentReplyClickListener(CommentFirstRecycleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onFirstReplyClick(this.position, view);
    }
}
