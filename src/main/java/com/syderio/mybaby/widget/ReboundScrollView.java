/*
 * Lets the single child of a NestedScrollView be dragged past the top or bottom edge and springs
 * it back. onLayout records the child's resting bounds while no drag is in progress.
 * dispatchTouchEvent decides on touch-down which edges allow pulling and moves the child by hand
 * with layout calls during the drag. On release it animates the child back, restores the resting
 * bounds and reports to the listener. Every touch is still passed to the parent class, so normal
 * scrolling goes on alongside.
 */
package com.syderio.mybaby.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * 回弹 ScrollView
 * <p>
 * At the top or bottom edge the content follows the finger at half speed past the edge and
 * springs back on release. The listener then gets top = 1 when the drag started with the view at
 * its top edge (0 otherwise) and the content's over-scroll offset in px: positive when pulled
 * down, negative when pushed up.
 */
public class ReboundScrollView extends NestedScrollView {

    /**
     * The child moves half the finger's distance, which gives the drag its resistance.
     */
    private static final float MOVE_FACTOR = 0.5f;
    /**
     * Length of the spring-back animation in milliseconds.
     */
    private static final int ANIM_TIME = 300;

    private View contentView;
    private final Rect originalRect = new Rect();

    private boolean canPullDown = false;
    private boolean canPullUp = false;
    private boolean moved = false;
    /**
     * Whether scrollY was 0 when the current drag began; this is reported to the listener as top.
     */
    private boolean startedAtTop = false;
    private float startY;

    private ReboundListener listener;

    public ReboundScrollView(@NonNull Context context) {
        super(context);
    }

    public ReboundScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        // While the child is dragged its bounds are offset by hand, so a layout pass must not
        // overwrite the resting bounds.
        if (contentView != null && !moved) {
            originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
        }
    }

    public void setListener(ReboundListener listener) {
        this.listener = listener;
    }

    private boolean isAtTop() {
        // True at scroll 0, or when the content's height is less than the view height plus the
        // scroll.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    private boolean isAtBottom() {
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    /**
     * Works at dispatch level so every event of the gesture is seen before interception or
     * scrolling can consume it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                canPullDown = isAtTop();
                canPullUp = isAtBottom();
                startedAtTop = getScrollY() == 0;
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began mid-content re-arms on each move, so reaching an edge during
                // the drag starts the pull from that point without a jump.
                if (!canPullDown && !canPullUp) {
                    startY = ev.getY();
                    canPullDown = isAtTop();
                    canPullUp = isAtBottom();
                    startedAtTop = getScrollY() == 0;
                    break;
                }
                int deltaY = (int) (ev.getY() - startY);
                // Content shorter than the view counts as both at top and at bottom, so it follows
                // the finger either way.
                boolean shouldMove = (canPullDown && deltaY > 0) || (canPullUp && deltaY < 0)
                        || (canPullDown && canPullUp);
                if (shouldMove) {
                    // For example, a finger 120px below startY gives an offset of 60, so the child
                    // sits 60px lower than its resting top.
                    int offset = (int) (deltaY * MOVE_FACTOR);
                    contentView.layout(originalRect.left, originalRect.top + offset,
                            originalRect.right, originalRect.bottom + offset);
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    // Taken before the layout is restored, because afterwards top equals
                    // originalRect.top and this would be 0; it is 60 for the drag above.
                    float overScroll = contentView.getTop() - originalRect.top;
                    // 回弹动画
                    TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                    anim.setDuration(ANIM_TIME);
                    contentView.startAnimation(anim);
                    // The animation only shifts drawing; the real bounds return to rest at once.
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    moved = false;
                    canPullDown = false;
                    canPullUp = false;
                    if (listener != null) {
                        listener.onRebound(startedAtTop ? 1 : 0, overScroll);
                    }
                    return super.dispatchTouchEvent(ev);
                }
                canPullDown = false;
                canPullUp = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 回弹监听
     */
    public interface ReboundListener {
        void onRebound(int top, float overScrollHeight);
    }
}
