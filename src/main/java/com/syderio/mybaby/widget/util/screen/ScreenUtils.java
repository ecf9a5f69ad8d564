/*
 * Reads width and density from the system display metrics rather than from any activity's
 * resources.
 */
package com.syderio.mybaby.widget.util.screen;

import android.content.res.Resources;

/**
 * 屏幕宽度与 dp 换算（系统显示参数）
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(float dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5, then 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
