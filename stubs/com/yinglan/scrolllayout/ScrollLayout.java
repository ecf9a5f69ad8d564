// Stand-in for ScrollLayout (com.yinglan.scrolllayout, not served): a full-size layer whose
// content is shifted down so that only part of it shows: from minOffset below the top when
// OPENED, maxOffset tall when CLOSED, exitOffset tall when EXIT. It moves between them by
// animation or by a vertical drag.
package com.yinglan.scrolllayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Unlike the library's ScrollLayout, this stub keeps no scroll-change listener and tells no one of
 * moves between positions.
 */
public class ScrollLayout extends FrameLayout {
    public enum Status {
        EXIT, OPENED, CLOSED
    }

    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean supportExit;
    private boolean allowHorizontalScroll;
    private Status currentStatus = Status.CLOSED;
    private ValueAnimator animator;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean supportExit) {
        this.supportExit = supportExit;
    }

    public void setAllowHorizontalScroll(boolean allow) {
        this.allowHorizontalScroll = allow;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    /** Distance from the top of this layer to the top of the shown content, for a status. */
    private int topFor(Status status) {
        switch (status) {
            case OPENED:
                return minOffset;
            case EXIT:
                return Math.max(0, getHeight() - exitOffset);
            default:
                return Math.max(0, getHeight() - maxOffset);
        }
    }

    private void moveTo(final Status status, boolean animate) {
        currentStatus = status;
        if (animator != null) animator.cancel();
        if (getHeight() == 0) {
            post(() -> moveTo(status, false));
            return;
        }
        int target = -topFor(status);
        if (!animate) {
            scrollTo(0, target);
            return;
        }
        animator = ValueAnimator.ofInt(getScrollY(), target);
        animator.setDuration(300);
        animator.addUpdateListener(a -> scrollTo(0, (int) a.getAnimatedValue()));
        animator.start();
    }

    public void scrollToOpen() {
        moveTo(Status.OPENED, true);
    }

    public void scrollToClose() {
        moveTo(Status.CLOSED, true);
    }

    public void scrollToExit() {
        if (supportExit) moveTo(Status.EXIT, true);
    }

    public void setToOpen() {
        moveTo(Status.OPENED, false);
    }

    public void setToClosed() {
        moveTo(Status.CLOSED, false);
    }

    public void setToExit() {
        if (supportExit) moveTo(Status.EXIT, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollTo(0, -topFor(currentStatus));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                // touches above the shown content pass through to what lies behind
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getY() - downY);
                float dx = Math.abs(ev.getX() - downX);
                if (dy > touchSlop && (dy > dx || !allowHorizontalScroll)) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getY() < -getScrollY()) {
            return false; // not on the content
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return true;
                int top = -getScrollY() + (int) (event.getY() - lastY);
                int highest = topFor(Status.OPENED);
                int lowest = topFor(supportExit ? Status.EXIT : Status.CLOSED);
                top = Math.max(highest, Math.min(lowest, top));
                scrollTo(0, -top);
                lastY = event.getY();
                return true;
            // On release, this stub snaps to whichever resting position is nearest and ignores how
            // fast the finger moved. The library also turns a fling into a move to the open or
            // closed position.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int now = -getScrollY();
                    Status nearest = Status.OPENED;
                    int best = Math.abs(now - topFor(Status.OPENED));
                    if (Math.abs(now - topFor(Status.CLOSED)) < best) {
                        nearest = Status.CLOSED;
                        best = Math.abs(now - topFor(Status.CLOSED));
                    }
                    if (supportExit && Math.abs(now - topFor(Status.EXIT)) < best) nearest = Status.EXIT;
                    moveTo(nearest, true);
                }
                return true;
            default:
                return true;
        }
    }
}
