/*
 * Concrete video grid holder; view lookup, square sizing and binding all come from
 * BaseVideoItemHolder.
 */
package com.syderio.mybaby.widget.googlephotos.g_widget;

import android.view.View;

import com.syderio.mybaby.widget.googlephotos.g_widget.base.BaseVideoItemHolder;

public class VideoViewItemHolder extends BaseVideoItemHolder{


    public VideoViewItemHolder(View itemView) {
        super(itemView);
    }
}
