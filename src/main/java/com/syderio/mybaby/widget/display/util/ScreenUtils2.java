/*
 * Static helpers for the screen width and dp-to-pixel conversion, read from the system display
 * metrics on each call.
 */
package com.syderio.mybaby.widget.display.util;

import android.content.res.Resources;

/**
 * 屏幕宽度与 dp 换算（系统显示参数）
 */
public class ScreenUtils2 {

    private ScreenUtils2() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dpToPx(float dp) {
        // Math.round gives the nearest pixel: 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
