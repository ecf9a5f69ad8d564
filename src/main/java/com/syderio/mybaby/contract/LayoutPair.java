/*
 * Exposes one linear layout and one relative layout of a screen.
 */
package com.syderio.mybaby.contract;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public interface LayoutPair {
    LinearLayout getLinearLayout();

    RelativeLayout getRelativeLayout();
}
