/*
 * Connects GuideOverlay's show and dismiss hooks to the builder's listener, and gives callers the
 * guide layout's views and a way to close the guide.
 */
package com.syderio.mybaby.widget.curtain;

import android.app.Activity;
import android.view.View;

/**
 * 显示中的引导层，用于找到引导布局里的按钮并关闭引导
 */
public class GuideHolder extends GuideOverlay {

    private final GuideBuilder.GuideListener listener;

    GuideHolder(Activity activity, View targetView, int topLayoutRes, GuideBuilder.GuideListener listener) {
        super(activity, targetView, topLayoutRes);
        this.listener = listener;
    }

    @Override
    void onShown() {
        if (listener != null) {
            listener.onShow(this);
        }
    }

    @Override
    void onDismissed() {
        if (listener != null) {
            listener.onDismiss(this);
        }
    }

    /**
     * 引导布局中的 View
     */
    public <T extends View> T getView(int id) {
        // Searches the whole overlay, whose only child is the guide layout, so it finds the same
        // views as findViewByIdInTopView.
        return findViewById(id);
    }

    /**
     * 引导布局中的 View
     */
    public <T extends View> T findViewByIdInTopView(int id) {
        // Returns null when no guide layout was set.
        return topView == null ? null : topView.findViewById(id);
    }

    /**
     * 关闭引导
     */
    public void dismiss() {
        // Closing before the overlay has appeared still cancels the pending show, and no dismiss
        // callback follows.
        dismissOverlay();
    }

    /**
     * 关闭引导
     */
    public void dismissGuide() {
        dismissOverlay();
    }
}
