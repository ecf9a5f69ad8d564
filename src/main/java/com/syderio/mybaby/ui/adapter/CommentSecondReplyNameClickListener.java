package com.syderio.mybaby.ui.adapter;

import android.view.View;

/**
 * Forwards a click on the second reply's user name with the fixed row position to the comment adapter.
 */
public final class CommentSecondReplyNameClickListener implements View.OnClickListener {
    public final CommentFirstRecycleAdapter adapter;
    public final int position;

    public CommentSecondReplyNameClickListener(CommentFirstRecycleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onSecondReplyNameClick(this.position, view);
    }
}
