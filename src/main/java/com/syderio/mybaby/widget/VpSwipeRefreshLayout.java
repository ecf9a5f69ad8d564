/*
 * Filters touches before SwipeRefreshLayout sees them. A down event records the start point and
 * clears dragHorizontal. Each move measures its distance from that point; once the move is past
 * touchSlop and wider than it is tall, the flag is set and every later move of the gesture returns
 * false without reaching the superclass. Up and cancel clear the flag, and every other event goes
 * on to super.onInterceptTouchEvent.
 */
package com.syderio.mybaby.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that leaves horizontal drags to its children, so a ViewPager or banner inside
 * can be swiped sideways without starting a refresh.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX;
    private float startY;
    // 是否正在横向拖动
    private boolean dragHorizontal;
    private final int touchSlop;

    public VpSwipeRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is horizontal, the rest of it stays with the children even if the
                // finger turns vertical.
                if (dragHorizontal) {
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - startX);
                float distanceY = Math.abs(ev.getY() - startY);
                // Example: with a slop of 8, moving 30 px sideways and 10 px down sets the flag;
                // moving 5 px sideways does not.
                if (distanceX > touchSlop && distanceX > distanceY) {
                    dragHorizontal = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragHorizontal = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
