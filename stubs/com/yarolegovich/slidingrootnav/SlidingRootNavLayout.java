// Part of the SlidingRootNav stand-in: holds the menu behind the activity's content and slides
// (and optionally scales) the content aside to show it. A tap on the shifted content closes it.
package com.yarolegovich.slidingrootnav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {
    final List<DragStateListener> dragStateListeners = new ArrayList<>();
    View rootView;
    int dragDistancePx;
    float rootViewScale = 0.65f;
    private boolean locked;
    private boolean opened;
    private static final long DURATION = 250;

    public SlidingRootNavLayout(Context context) {
        super(context);
    }

    @Override
    public boolean isMenuClosed() {
        return !opened;
    }

    @Override
    public boolean isMenuOpened() {
        return opened;
    }

    @Override
    public boolean isMenuLocked() {
        return locked;
    }

    /**
     * Locking only stores the flag in this stub: the layout has no swipe gesture for the flag to
     * block, whereas in the library a locked menu cannot be dragged open or closed by the user.
     */
    @Override
    public void setMenuLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void closeMenu(boolean animated) {
        moveTo(false, animated);
    }

    @Override
    public void openMenu(boolean animated) {
        moveTo(true, animated);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    void moveTo(boolean open, boolean animated) {
        if (rootView == null) return;
        for (DragStateListener l : dragStateListeners) l.onDragStart();
        opened = open;
        float x = open ? dragDistancePx : 0;
        float scale = open ? rootViewScale : 1f;
        rootView.animate().cancel();
        if (!animated) {
            rootView.setTranslationX(x);
            rootView.setScaleX(scale);
            rootView.setScaleY(scale);
            notifyEnd();
            return;
        }
        rootView.animate().translationX(x).scaleX(scale).scaleY(scale).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rootView.animate().setListener(null);
                        notifyEnd();
                    }
                }).start();
    }

    private void notifyEnd() {
        for (DragStateListener l : dragStateListeners) l.onDragEnd(opened);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // while open, a touch on the shifted content closes the menu instead of reaching it
        if (opened && rootView != null && ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getX() >= rootView.getX() && ev.getX() <= rootView.getX() + rootView.getWidth() * rootView.getScaleX()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (opened && event.getAction() == MotionEvent.ACTION_UP) {
            closeMenu();
            return true;
        }
        return opened || super.onTouchEvent(event);
    }
}
