package com.syderio.mybaby.widget.curtain;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 蒙层引导（旧首页）
 * <p>
 * Same layer as GuideBuilder: the window is dimmed around the highlighted view and the top view
 * layout is shown; the listener binds the guide's buttons and hears the dismissal.
 */
public class CurtainBuilder {

    private final Activity activity;
    private View highlightView;
    private int topViewRes;
    private CurtainListener listener;

    public CurtainBuilder(Fragment fragment) {
        // getActivity is null while the fragment is detached, and show then returns null.
        this.activity = fragment.getActivity();
    }

    public CurtainBuilder(Activity activity) {
        this.activity = activity;
    }

    public CurtainBuilder with(View highlightView) {
        this.highlightView = highlightView;
        return this;
    }

    public CurtainBuilder setTopView(int topViewRes) {
        this.topViewRes = topViewRes;
        return this;
    }

    public CurtainBuilder setCallBack(CurtainListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 显示引导
     */
    public CurtainView show() {
        // Nothing is shown without an activity, and callers must handle the null result.
        if (activity == null) {
            return null;
        }
        // A null highlightView dims the whole window with no hole. A topViewRes of 0 adds no guide
        // layout.
        CurtainView curtainView = new CurtainView(activity, highlightView, topViewRes, listener);
        curtainView.showOverlay();
        return curtainView;
    }

    /**
     * 蒙层回调
     */
    public interface CurtainListener {
        /**
         * 显示后，为引导布局中的按钮设置点击
         */
        void bindGuideButtons(CurtainView curtainView);

        /**
         * Called after the layer has been removed from the window.
         */
        void onGuideDismissed(CurtainView curtainView);
    }
}
