/*
 * Immutable settings for a floating ball: its size in pixels, its icon, the corner it docks at and
 * a vertical offset in pixels. The fields are package-private, so they are read only within this
 * package.
 */
package com.syderio.mybaby.widget.floatball;

import android.graphics.drawable.Drawable;

/**
 * 悬浮球配置：大小（px）、图标、停靠位置与纵向偏移（px）
 */
public class FloatBallConfig {

    /**
     * 停靠位置
     */
    public enum FloatBallPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    final int size;
    final Drawable icon;
    final FloatBallPosition position;
    final int offsetY;

    public FloatBallConfig(int size, Drawable icon, FloatBallPosition position, int offsetY) {
        this.size = size;
        this.icon = icon;
        this.position = position;
        this.offsetY = offsetY;
    }
}
