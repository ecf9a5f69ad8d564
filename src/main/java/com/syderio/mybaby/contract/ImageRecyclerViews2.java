/*
 * Exposes one image view, one text view and one refreshable recycler view.
 */
package com.syderio.mybaby.contract;

import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.mybaby.widget.RefreshRecyclerView;

public interface ImageRecyclerViews2 {
    ImageView getImageView();
    TextView getTextView();
    RefreshRecyclerView getRecyclerView();
}
