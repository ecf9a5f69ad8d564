/*
 * Collects an anchor view, a guide layout resource and a listener through chained setters. show
 * then builds a GuideHolder from them and displays it. Settings are read only in show, so they
 * must be set before it is called. The returned holder is what the guide's buttons use to close
 * it.
 */
package com.syderio.mybaby.widget.curtain;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 新功能引导
 * <p>
 * Dims the window except for a hole over the anchor view and shows the guide layout on top; the
 * listener hears when it is shown (to wire the guide's buttons) and when it is dismissed.
 */
public class GuideBuilder {

    private final Activity activity;
    private View anchorView;
    private int layoutRes;
    private GuideListener listener;

    public GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public GuideBuilder(Fragment fragment) {
        // getActivity gives null for a fragment that is not attached to an activity. show then
        // returns null and nothing is displayed.
        this.activity = fragment.getActivity();
    }

    public GuideBuilder setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public GuideBuilder setGuideLayout(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuideBuilder setListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 显示引导
     */
    public GuideHolder show() {
        if (activity == null) {
            return null;
        }
        // Without an anchor there is no hole, and a layout of 0 adds no guide layout; both are
        // accepted.
        GuideHolder holder = new GuideHolder(activity, anchorView, layoutRes, listener);
        holder.showOverlay();
        return holder;
    }

    /**
     * 引导显示/关闭回调；onGuideShown 与 onGuideDismissed 是同一回调的另一种写法
     */
    public interface GuideListener {
        /**
         * Called by GuideHolder. The defaults pass on to onGuideShown and onGuideDismissed, so a
         * listener implements one pair. Overriding onShow without forwarding leaves onGuideShown
         * uncalled.
         */
        default void onShow(GuideHolder holder) {
            onGuideShown(holder);
        }

        default void onDismiss(GuideHolder holder) {
            onGuideDismissed(holder);
        }

        default void onGuideShown(GuideHolder holder) {
        }

        default void onGuideDismissed(GuideHolder holder) {
        }
    }
}
