/*
 * Exposes one grid view and one text view of a screen by getter.
 */
package com.syderio.mybaby.contract;

import android.widget.GridView;
import android.widget.TextView;

public interface GridMenuViews {
    GridView getGridView();
    TextView getTextView();
}
