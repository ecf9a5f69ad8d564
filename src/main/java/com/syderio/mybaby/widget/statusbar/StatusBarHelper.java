package com.syderio.mybaby.widget.statusbar;

import android.app.Activity;

/**
 * 状态栏颜色（旧首页使用）
 */
public class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * 设置状态栏颜色，statusBarAlpha 为叠加的黑色透明度 0-255
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        StatusBarUtils.setColor(activity, color, statusBarAlpha);
    }
}
