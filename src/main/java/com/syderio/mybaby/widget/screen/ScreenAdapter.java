package com.syderio.mybaby.widget.screen;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕适配
 * <p>
 * Scales sizes given in design pixels (a 1080 px wide design) to the current screen width.
 * initScreenSize reads the activity's screen; before that the system metrics are used.
 */
public class ScreenAdapter {

    private static final float DESIGN_WIDTH = 1080f;

    private static int screenWidth;

    private ScreenAdapter() {
    }

    /**
     * 读取屏幕宽度（取宽高中较小的一边，横屏时也按竖屏宽度换算）
     */
    public static void initScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The shorter side, so landscape scales by the portrait width.
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 设计稿像素转换为屏幕像素
     */
    public static int adapt(int designPx) {
        int width = screenWidth;
        // Zero until initScreenSize has run; the system metrics stand in.
        if (width <= 0) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            width = Math.min(metrics.widthPixels, metrics.heightPixels);
        }
        // 100 design px on a 720 px wide screen: 100 * 720 / 1080 = 66.67, rounded to 67.
        return Math.round(designPx * width / DESIGN_WIDTH);
    }
}
