package com.syderio.mybaby.widget.viewpager.indicator.slidebar;

import android.graphics.Canvas;

/**
 * 指示器的滑块
 * <p>
 * Drawn by ScrollIndicatorView under (or over) the selected tab and moved along with the page
 * scroll.
 */
public interface ScrollBar {

    /**
     * 滑块位置
     */
    enum Gravity {
        TOP, BOTTOM
    }

    /**
     * TOP puts the bar at the indicator's top edge; any other value puts it at the bottom.
     */
    Gravity getGravity();

    /**
     * Width of the bar for a tab of the given width.
     */
    int getWidth(int tabWidth);

    /**
     * Height of the bar for a tab of the given height.
     */
    int getHeight(int tabHeight);

    /**
     * Draws the bar into the given bounds.
     */
    void draw(Canvas canvas, int left, int top, int right, int bottom);
}
