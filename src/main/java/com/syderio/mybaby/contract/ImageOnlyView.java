/*
 * Exposes a single image view of a screen; it has no other members.
 */
package com.syderio.mybaby.contract;

import android.widget.ImageView;

public interface ImageOnlyView {
    ImageView getImageView();
}
