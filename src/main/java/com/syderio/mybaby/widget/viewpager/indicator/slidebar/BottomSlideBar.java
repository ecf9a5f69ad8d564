/*
 * Draws one drawable as the indicator bar, placed by ScrollIndicatorView at the given gravity. Its
 * size is the given width and height in px, each clamped to the tab's size.
 */
package com.syderio.mybaby.widget.viewpager.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 图片滑块
 * <p>
 * A drawable of fixed width and height (px) centered on the selected tab at the given gravity.
 */
public class BottomSlideBar implements ScrollBar {

    private final Drawable drawable;
    private final int width;
    private final int height;
    private final Gravity gravity;

    public BottomSlideBar(Context context, int drawableRes, int width, int height, Gravity gravity) {
        // Loaded once here and reused for every draw.
        this.drawable = ContextCompat.getDrawable(context, drawableRes);
        this.width = width;
        this.height = height;
        this.gravity = gravity;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public int getWidth(int tabWidth) {
        // A 60 px bar under a 40 px tab is drawn 40 px wide, so it never overhangs the tab.
        return Math.min(width, tabWidth);
    }

    @Override
    public int getHeight(int tabHeight) {
        return Math.min(height, tabHeight);
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        // With no drawable, nothing is drawn.
        if (drawable == null) {
            return;
        }
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }
}
