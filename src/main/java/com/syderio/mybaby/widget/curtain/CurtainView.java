/*
 * A guide overlay that CurtainBuilder creates and shows. It overrides the onShown and onDismissed
 * hooks to forward to the optional listener: bindGuideButtons once the guide is up, and
 * onGuideDismissed when it closes. findView and dismiss pass through to the overlay's own methods.
 */
package com.syderio.mybaby.widget.curtain;

import android.app.Activity;
import android.view.View;

/**
 * 显示中的蒙层引导
 */
public class CurtainView extends GuideOverlay {

    private final CurtainBuilder.CurtainListener listener;

    /**
     * Package-private, so outside callers get an instance only through CurtainBuilder.show;
     * listener may be null, and both hooks check for that.
     */
    CurtainView(Activity activity, View targetView, int topLayoutRes, CurtainBuilder.CurtainListener listener) {
        super(activity, targetView, topLayoutRes);
        this.listener = listener;
    }

    @Override
    void onShown() {
        if (listener != null) {
            listener.bindGuideButtons(this);
        }
    }

    @Override
    void onDismissed() {
        if (listener != null) {
            listener.onGuideDismissed(this);
        }
    }

    /**
     * 引导布局中的 View
     */
    public <T extends View> T findView(int id) {
        // The returned type is whatever the caller assigns the result to.
        return findViewById(id);
    }

    /**
     * 关闭引导
     */
    public void dismiss() {
        dismissOverlay();
    }
}
