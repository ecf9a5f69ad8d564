/*
 * Sends a click to CommentFirstRecycleAdapter.onOptionButtonClick with the clicked view and the
 * row position captured at construction, so each row gets its own instance.
 */
package com.syderio.mybaby.ui.adapter;

import android.view.View;

public final class CommentOptionClickListener implements View.OnClickListener {
    public final CommentFirstRecycleAdapter adapter;
    public final int position;

    public CommentOptionClickListener(CommentFirstRecycleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onOptionButtonClick(this.position, view);
    }
}
