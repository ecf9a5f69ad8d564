package com.syderio.mybaby.widget.floatball.utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
