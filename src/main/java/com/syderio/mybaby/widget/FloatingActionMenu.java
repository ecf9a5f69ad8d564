/*
 * Builds a quarter-circle menu around a main view. The Builder gathers the Activity, main view and
 * sub views, and the constructor makes a click on the main view toggle the menu. open finds the
 * main view's center inside the activity content frame and moves each sub view into that frame at
 * a point on a 90dp arc; close pulls them back and detaches them. toggle, open, close and the
 * deferred detach all share the open flag, and the listener hears each change.
 */
package com.syderio.mybaby.widget;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 弧形悬浮菜单
 * <p>
 * Attached to a main action view: a click on it opens the menu, which lays the sub action views
 * out on a quarter circle above and to the left of the main view (over the activity content), and
 * a second click closes it. The state listener hears each open and close.
 */
public class FloatingActionMenu {

    private static final int ANIM_DURATION = 250;

    private final Activity activity;
    private final View mainActionView;
    private final List<View> subActionViews;
    private final int radius;
    private boolean open = false;
    private StateChangeListener stateChangeListener;

    private FloatingActionMenu(Activity activity, View mainActionView, List<View> subActionViews) {
        this.activity = activity;
        this.mainActionView = mainActionView;
        this.subActionViews = subActionViews;
        // The arc radius is 90dp in pixels, for example 270 px at density 3. It also sets the
        // default sub view size, which is half the radius.
        this.radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, activity.getResources().getDisplayMetrics());
        // Without a main view nothing triggers a toggle, and open returns at once.
        if (mainActionView != null) {
            mainActionView.setOnClickListener(v -> toggle(true));
        }
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    private void toggle(boolean animated) {
        if (open) {
            close(animated);
        } else {
            open(animated);
        }
    }

    private ViewGroup getContentView() {
        return (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * 打开菜单
     */
    private void open(boolean animated) {
        if (open || mainActionView == null) {
            return;
        }
        ViewGroup content = getContentView();
        int[] mainLocation = new int[2];
        int[] contentLocation = new int[2];
        mainActionView.getLocationOnScreen(mainLocation);
        content.getLocationOnScreen(contentLocation);
        // Screen coordinates minus the content frame's own screen offset give the center in the
        // frame the sub views are added to.
        float centerX = mainLocation[0] - contentLocation[0] + mainActionView.getWidth() / 2f;
        float centerY = mainLocation[1] - contentLocation[1] + mainActionView.getHeight() / 2f;

        int count = subActionViews.size();
        for (int i = 0; i < count; i++) {
            View sub = subActionViews.get(i);
            ViewGroup.LayoutParams lp = sub.getLayoutParams();
            // A sub view without a positive layout size gets radius / 2, a 45dp square.
            int width = lp != null && lp.width > 0 ? lp.width : radius / 2;
            int height = lp != null && lp.height > 0 ? lp.height : radius / 2;
            // 从 180° 到 270° 均匀分布
            double angle = Math.toRadians(count > 1 ? 180 + 90.0 * i / (count - 1) : 225);
            float x = (float) (centerX + radius * Math.cos(angle)) - width / 2f;
            float y = (float) (centerY + radius * Math.sin(angle)) - height / 2f;
            // A view can have only one parent, so a sub view still attached, for example while a
            // close animation runs, is detached before it is added again.
            if (sub.getParent() instanceof ViewGroup) {
                ((ViewGroup) sub.getParent()).removeView(sub);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            content.addView(sub, params);
            // When animated, each sub view starts invisible at the center and slides to its arc
            // point over 250 ms.
            if (animated) {
                sub.setX(centerX - width / 2f);
                sub.setY(centerY - height / 2f);
                sub.setAlpha(0f);
                sub.animate().x(x).y(y).alpha(1f).setDuration(ANIM_DURATION).start();
            } else {
                sub.setX(x);
                sub.setY(y);
            }
        }
        // An empty sub view list still marks the menu open and fires onMenuOpened.
        open = true;
        if (stateChangeListener != null) {
            stateChangeListener.onMenuOpened(this);
        }
    }

    /**
     * 关闭菜单
     */
    public void close(boolean animated) {
        if (!open) {
            return;
        }
        ViewGroup content = getContentView();
        for (final View sub : subActionViews) {
            // Each sub view flies back to the point that centers it on the main view while fading
            // out, and is detached only when its animation ends.
            if (animated && mainActionView != null) {
                int[] mainLocation = new int[2];
                int[] contentLocation = new int[2];
                mainActionView.getLocationOnScreen(mainLocation);
                content.getLocationOnScreen(contentLocation);
                float x = mainLocation[0] - contentLocation[0] + (mainActionView.getWidth() - sub.getWidth()) / 2f;
                float y = mainLocation[1] - contentLocation[1] + (mainActionView.getHeight() - sub.getHeight()) / 2f;
                sub.animate().x(x).y(y).alpha(0f).setDuration(ANIM_DURATION)
                        .withEndAction(() -> removeFromParent(sub)).start();
            } else {
                removeFromParent(sub);
            }
        }
        // open is cleared before the end actions run, so removeFromParent detaches the views
        // unless the menu has been opened again meanwhile.
        open = false;
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }

    private void removeFromParent(View view) {
        // 动画期间可能已重新打开
        if (open) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 菜单打开/关闭监听
     */
    public interface StateChangeListener {
        void onMenuOpened(FloatingActionMenu menu);

        void onMenuClosed(FloatingActionMenu menu);
    }

    /**
     * Same callbacks as {@link StateChangeListener}, under the name some screens use.
     */
    public interface MenuStateListener extends StateChangeListener {
    }

    public static class Builder {
        private final Activity activity;
        private final List<View> subActionViews = new ArrayList<>();
        private View mainActionView;

        public Builder(Context context) {
            // The context must be an Activity; otherwise the cast throws.
            this.activity = (Activity) context;
        }

        public Builder addSubActionView(View subActionView) {
            subActionViews.add(subActionView);
            return this;
        }

        public Builder attachTo(View mainActionView) {
            this.mainActionView = mainActionView;
            return this;
        }

        public FloatingActionMenu build() {
            // The builder's own list is handed over without a copy, so views added to the builder
            // after build also join the menu.
            return new FloatingActionMenu(activity, mainActionView, subActionViews);
        }
    }
}
