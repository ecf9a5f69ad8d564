/*
 * Forwards a compound button's checked change to CommentFirstRecycleAdapter.onVisibleChanged,
 * together with the row position fixed at construction, so each row needs its own instance.
 */
package com.syderio.mybaby.ui.adapter;

import android.widget.CompoundButton;

public final class CommentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CommentFirstRecycleAdapter adapter;
    public final int position;

    public CommentCheckedListener(CommentFirstRecycleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.adapter.onVisibleChanged(this.position, button, isChecked);
    }
}
