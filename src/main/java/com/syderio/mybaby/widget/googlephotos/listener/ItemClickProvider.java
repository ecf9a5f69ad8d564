package com.syderio.mybaby.widget.googlephotos.listener;

import android.view.View;

/**
 * An adapter that hands click and long-click listeners to the item views it binds.
 */
public interface ItemClickProvider {
    /**
     * Each listener serves every item, so it has to tell items apart by the view it receives.
     */
    void setClickListener(View.OnClickListener clickListener);

    void setLongClickListener(View.OnLongClickListener longClickListener);
}
