/*
 * Sets up the status bar in one of two ways. setColor keeps the content below an opaque, darkened
 * bar and clears the layout-fullscreen flags. setTranslucent, setStatusBar and both applyStatusBar
 * overloads run setTransparent, which sets those flags and a transparent bar; applyStatusBarStyle
 * differs only in asking for dark icons. Both ways clear FLAG_TRANSLUCENT_STATUS and turn on
 * system-bar background drawing, which setStatusBarColor needs in order to take effect. Both leave
 * the icon choice to setLightMode in com.syderio.mybaby.util.StatusBarUtils.
 */
package com.syderio.mybaby.widget.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syderio.mybaby.R;

/**
 * 状态栏工具
 * <p>
 * setColor paints the status bar in a color darkened by statusBarAlpha (0 keeps the color, 255
 * is black) and picks dark icons on light colors. The translucent variants let the content draw
 * under a transparent status bar and push the given view (if any) down by the status bar height.
 */
public class StatusBarUtils {

    /**
     * Static helpers only; no instances.
     */
    private StatusBarUtils() {
    }

    /**
     * 设置状态栏颜色
     *
     * @param statusBarAlpha 0-255, darkening laid over the color
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while the translucent flag is set or bar backgrounds are
        // not drawn, so both are fixed first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int barColor = calculateStatusColor(color, statusBarAlpha);
        window.setStatusBarColor(barColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Undoes the flags that setTransparent sets, so a screen switched back to a solid color
        // lays its content below the bar again.
        flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        decor.setSystemUiVisibility(flags);
        // The light check uses the darkened color that is actually shown: white darkened by 112
        // becomes grey 143, which is not light, so dark icons are not requested.
        com.syderio.mybaby.util.StatusBarUtils.setLightMode(activity, isLightColor(barColor));
    }

    /**
     * 透明状态栏，needOffsetView 下移状态栏高度
     */
    public static void setTranslucent(Activity activity, View needOffsetView) {
        setTransparent(activity, needOffsetView, false);
    }

    /**
     * 透明状态栏，needOffsetView 下移状态栏高度
     */
    public static void setStatusBar(Activity activity, View needOffsetView) {
        setTransparent(activity, needOffsetView, false);
    }

    /**
     * 透明状态栏，needOffsetView 下移状态栏高度
     */
    public static void applyStatusBar(Activity activity, View needOffsetView) {
        setTransparent(activity, needOffsetView, false);
    }

    /**
     * 透明状态栏
     */
    public static void applyStatusBar(Activity activity) {
        setTransparent(activity, null, false);
    }

    /**
     * 透明状态栏，深色图标（用于浅色背景的页面）
     */
    public static void applyStatusBarStyle(Activity activity) {
        setTransparent(activity, null, true);
    }

    private static void setTransparent(Activity activity, View needOffsetView, boolean darkIcons) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // Keeps the other visibility flags and adds the two that let the content lay out under the
        // bar.
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(flags);
        com.syderio.mybaby.util.StatusBarUtils.setLightMode(activity, darkIcons);
        if (needOffsetView != null) {
            // 只偏移一次
            Object offset = needOffsetView.getTag(R.id.widget_statusbar_offset_tag);
            // The tag marks a view that was already shifted, so calling again for the same view
            // adds no second margin; a view without margin layout params is neither shifted nor
            // tagged.
            if (offset == null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
                lp.topMargin += getStatusBarHeight(activity);
                needOffsetView.setLayoutParams(lp);
                needOffsetView.setTag(R.id.widget_statusbar_offset_tag, true);
            }
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        // When the platform dimension is not found, the height is 0 and the offset adds nothing.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 计算叠加透明度后的颜色
     */
    private static int calculateStatusColor(int color, int alpha) {
        // 0 returns the color exactly as given, alpha included; any other value gives an opaque
        // color.
        if (alpha == 0) {
            return color;
        }
        // Scales each channel by 1 - alpha/255 and rounds to nearest: alpha 112 on 255 gives 255 ×
        // 0.561 + 0.5 = 143.5, so 143.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }

    private static boolean isLightColor(int color) {
        // Colors below half opacity count as dark, so dark icons are not requested for them.
        if (Color.alpha(color) < 128) {
            return false;
        }
        // Weighted luma scaled to 0-1, light above 0.7: white gives 1.0 and dark icons; grey 143
        // gives 0.56 and does not.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.7;
    }
}
