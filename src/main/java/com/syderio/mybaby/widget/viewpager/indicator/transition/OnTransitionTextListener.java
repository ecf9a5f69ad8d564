/*
 * Called by ScrollIndicatorView for every tab on each selection or scroll step. It finds the tab's
 * first TextView and sets its color to a per-channel mix of the two colors. When both sizes are
 * set, it also sets the text size to a linear mix of them. The default colors apply until setColor
 * is called; sizes are left untouched while either is not positive, as with the -1 defaults.
 */
package com.syderio.mybaby.widget.viewpager.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;

/**
 * 标签文字渐变
 * <p>
 * Blends each tab's text color and size between the unselected and the selected values by how
 * far the tab is selected (0 to 1), so the text changes smoothly while the pager is swiped.
 * Sizes are in sp.
 */
public class OnTransitionTextListener implements ScrollIndicatorView.OnTransitionListener {

    private int selectColor = 0xFF000000;
    private int unSelectColor = 0xFF888888;
    private float selectSize = -1;
    private float unSelectSize = -1;

    /**
     * 设置选中与未选中的颜色
     */
    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /**
     * 设置选中与未选中的字号（sp）
     */
    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    @Override
    public void onTransition(View tabView, int position, float selectPercent) {
        // Tabs that hold no TextView are skipped.
        TextView textView = findTextView(tabView);
        if (textView == null) {
            return;
        }
        textView.setTextColor(blendColor(unSelectColor, selectColor, selectPercent));
        if (selectSize > 0 && unSelectSize > 0) {
            // With sizes 16 and 14, a tab at 0.5 gets 15 sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }

    /**
     * Depth-first search: the view itself if it is a TextView, otherwise the first match among its
     * descendants in child order.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int blendColor(int from, int to, float percent) {
        // Alpha, red, green and blue each move on their own; mixing the default grey toward black
        // at 0.5 takes red from 136 to 68.
        int a = blend((from >>> 24) & 0xFF, (to >>> 24) & 0xFF, percent);
        int r = blend((from >> 16) & 0xFF, (to >> 16) & 0xFF, percent);
        int g = blend((from >> 8) & 0xFF, (to >> 8) & 0xFF, percent);
        int b = blend(from & 0xFF, to & 0xFF, percent);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(int from, int to, float percent) {
        // Rounding to the nearest integer keeps each channel within 0 to 255 for percents from 0
        // to 1.
        return Math.round(from + (to - from) * percent);
    }
}
