package com.syderio.mybaby.ui.adapter;

import android.view.View;

/**
 * Forwards a click on the first reply's user name with the fixed row position to the comment adapter.
 */
public final class CommentFirstReplyNameClickListener implements View.OnClickListener {
    public final CommentFirstRecycleAdapter adapter;
    /**
     * Fixed when the listener is made; a row bound to another position needs a new listener.
     */
    public final int position;

    public CommentFirstReplyNameClickListener(CommentFirstRecycleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onFirstReplyNameClick(this.position, view);
    }
}
