/*
 * onTouchEvent handles every touch itself. Down records the start point and the parent's size;
 * moves past the touch slop turn into a drag that follows the finger, clamped inside the parent.
 * Up either animates the button to the nearer side edge or, if no drag began, fires a click.
 * Cancel ends a drag without snapping, leaving the button where it was dragged.
 */
package com.syderio.mybaby.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖动的悬浮按钮
 * <p>
 * The button can be dragged anywhere inside its parent. On release after a drag it slides to the
 * nearer left or right edge; a touch that did not move is a normal click.
 */
public class DragFloatActionButton extends AppCompatImageView {

    private int parentWidth;
    private int parentHeight;

    /**
     * The last raw point sets the step each move applies; the down point is kept apart for the
     * slop test.
     */
    private float lastRawX;
    private float lastRawY;
    private float downRawX;
    private float downRawY;

    private boolean dragging;

    private final int touchSlop;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatActionButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Makes the view clickable, so the performClick on a plain tap reaches a set click
        // listener.
        setClickable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                dragging = false;
                downRawX = lastRawX = rawX;
                downRawY = lastRawY = rawY;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture mid-drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    ViewGroup parent = (ViewGroup) getParent();
                    parentWidth = parent.getWidth();
                    parentHeight = parent.getHeight();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Without a laid-out parent there are no bounds to clamp to, so moves are ignored.
                if (parentWidth <= 0 || parentHeight <= 0) {
                    break;
                }
                // Measured from the down point: with a slop of 8, a 5 px move stays a press and a
                // 10 px move starts the drag.
                if (!dragging && (Math.abs(rawX - downRawX) > touchSlop || Math.abs(rawY - downRawY) > touchSlop)) {
                    dragging = true;
                    setPressed(false);
                }
                if (dragging) {
                    // Raw screen coordinates are used because the view's own coordinates shift as
                    // it moves; the distance covered inside the slop is not applied.
                    float x = getX() + rawX - lastRawX;
                    float y = getY() + rawY - lastRawY;
                    // 不超出父布局
                    x = Math.max(0, Math.min(x, parentWidth - getWidth()));
                    // With parent width 1080 and button width 150, x is held in 0..930; a button
                    // wider than the parent gets 0.
                    y = Math.max(0, Math.min(y, parentHeight - getHeight()));
                    setX(x);
                    setY(y);
                }
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (dragging) {
                    // 吸附到最近的左右边缘
                    float targetX = getX() + getWidth() / 2f <= parentWidth / 2f ? 0 : parentWidth - getWidth();
                    // For parent width 1080 and button width 150, x 400 puts the centre at 475,
                    // which is at most 540, so it goes to 0; x 500 gives 575 and goes to 930.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.X, getX(), targetX);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setDuration(300);
                    animator.start();
                } else {
                    performClick();
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                dragging = false;
                break;
        }
        // Always consumed, so this view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
