/*
 * Forwards any click, with the clicked view, to CommentFirstRecycleAdapter.onViewAllClick; it
 * holds no position, so one instance can serve many views.
 */
package com.syderio.mybaby.ui.adapter;

import android.view.View;

public final class CommentFirstClickListener implements View.OnClickListener {
    public final CommentFirstRecycleAdapter adapter;

    public CommentFirstClickListener(CommentFirstRecycleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onViewAllClick(view);
    }
}
