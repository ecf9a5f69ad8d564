/*
 * Scales and fades each page linearly by its distance from the center, up to one page away.
 */
package com.syderio.mybaby.widget.gallery_viewpager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 画廊切换效果：居中的页面全尺寸，两侧的页面缩小并变淡
 */
public class GalleryTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // position: 0 centered, -1 one page to the left, 1 one page to the right
        float distance = Math.min(Math.abs(position), 1f);
        // Distance is capped at 1, so pages one or more pages away stay at scale 0.85 and alpha
        // 0.6; at position 0.5, scale is 0.925 and alpha is 0.8.
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
