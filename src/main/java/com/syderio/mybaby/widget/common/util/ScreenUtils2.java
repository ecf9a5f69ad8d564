/*
 * Static helpers that read the system-wide display metrics for screen size, dp-to-pixel conversion
 * and the status bar height; each call reads the metrics again, so nothing is cached between
 * calls.
 */
package com.syderio.mybaby.widget.common.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp 换算（系统显示参数）
 */
public class ScreenUtils2 {

    private ScreenUtils2() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    /**
     * 状态栏高度，没有时为 0
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system defines no such dimen, so the height then falls
        // back to 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
