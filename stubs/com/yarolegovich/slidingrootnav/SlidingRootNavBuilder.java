// Stand-in for SlidingRootNavBuilder (com.yarolegovich.slidingrootnav, not served): puts the menu
// layout behind the activity's content view.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavBuilder {
    private final Activity activity;
    private int menuLayoutRes;
    private View menuView;
    private int dragDistancePx;
    private float rootViewScale = 0.65f;
    private boolean menuOpened;
    private boolean menuLocked;
    private final List<DragStateListener> dragStateListeners = new ArrayList<>();

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
        this.dragDistancePx = dpToPx(180);
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
        this.menuLayoutRes = layoutRes;
        return this;
    }

    public SlidingRootNavBuilder withMenuView(View view) {
        this.menuView = view;
        return this;
    }

    public SlidingRootNavBuilder withDragDistance(int dp) {
        this.dragDistancePx = dpToPx(dp);
        return this;
    }

    public SlidingRootNavBuilder withRootViewScale(float scale) {
        this.rootViewScale = scale;
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        this.menuOpened = opened;
        return this;
    }

    public SlidingRootNavBuilder withMenuLocked(boolean locked) {
        this.menuLocked = locked;
        return this;
    }

    public SlidingRootNavBuilder addDragStateListener(DragStateListener listener) {
        dragStateListeners.add(listener);
        return this;
    }

    /**
     * Unlike the library, which throws when neither a menu layout nor a menu view was given, this
     * stub inflates without that check. It also places no view over the closed menu to take taps
     * meant for it.
     */
    public SlidingRootNav inject() {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View root = contentParent.getChildAt(0);
        contentParent.removeView(root);
        SlidingRootNavLayout layout = new SlidingRootNavLayout(activity);
        View menu = menuView != null ? menuView : LayoutInflater.from(activity).inflate(menuLayoutRes, layout, false);
        layout.addView(menu);
        if (root != null) {
            layout.addView(root);
            root.setPivotX(0);
            root.setPivotY(root.getHeight() / 2f);
        }
        layout.rootView = root;
        layout.dragDistancePx = dragDistancePx;
        layout.rootViewScale = rootViewScale;
        layout.dragStateListeners.addAll(dragStateListeners);
        layout.setMenuLocked(menuLocked);
        contentParent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (menuOpened) layout.openMenu(false);
        return layout;
    }
}
