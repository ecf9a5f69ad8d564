/*
 * Concrete month-grid photo holder; view lookup, square sizing and binding are all inherited from
 * BasePhotoItemHolder.
 */
package com.syderio.mybaby.widget.googlephotos.g_widget;

import android.view.View;

import com.syderio.mybaby.widget.googlephotos.g_widget.base.BasePhotoItemHolder;

public class MonthViewItemHolder extends BasePhotoItemHolder {
    public MonthViewItemHolder(View itemView) {
        super(itemView);
    }
}
