/*
 * Implements a list row that scrolls its own content sideways to uncover menu views placed past
 * its right edge. onMeasure sizes the layout from the first child and adds up the visible menus'
 * widths into menuWidth, which becomes the scroll limit. onLayout puts the menus beyond the right
 * edge, so they only appear as scrollX grows. The touch methods share downX, downY, lastX and
 * dragging across one gesture: onInterceptTouchEvent decides whether to take a swipe from the
 * children, onTouchEvent follows the finger and snaps on release, and smoothScrollTo keeps one
 * animator at a time. OnSwipeItemTouchListener closes other rows by searching each list child for
 * a SwipeItemLayout.
 */
package com.syderio.mybaby.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单条目
 * <p>
 * The first child is the item's content and fills the layout; the other children are menu
 * buttons laid out, in order, to the right of it. Swiping left reveals the menu; on release it
 * opens fully when more than half is shown and closes otherwise. A tap on the content of an open
 * item closes it. Add {@link OnSwipeItemTouchListener} to the list so that touching the list
 * closes any open item.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Length in milliseconds of every open and close animation.
     */
    private static final int ANIM_DURATION = 200;

    /**
     * Distance in pixels a finger must pass before a drag starts.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The x of the previous event, so each move scrolls by the step between two events rather than
     * from the start.
     */
    private float lastX;
    private boolean dragging;
    /**
     * Sum of the visible menus' widths and horizontal margins, set in onMeasure; when it is 0
     * there is no menu and dragging never starts.
     */
    private int menuWidth;
    /**
     * The running open or close animation, kept so that a new touch or a new target can cancel it.
     */
    private ValueAnimator animator;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        // Menus are forced to the content's height minus their own vertical margins, clamped at 0.
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        // 菜单与内容等高
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            // An UNSPECIFIED width lets each menu take its width from lp.width or from its own
            // content.
            int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            menu.measure(childWidthSpec, childHeightSpec);
            // Example: two menus 80 and 60 px wide with no margins give a menuWidth of 140.
            menuWidth += menu.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        MarginLayoutParams clp = (MarginLayoutParams) content.getLayoutParams();
        int left = getPaddingLeft() + clp.leftMargin;
        int top = getPaddingTop() + clp.topMargin;
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        // Menus start at the right edge of the padded area and sit side by side, outside the
        // visible bounds until the layout scrolls.
        int menuLeft = getWidth() - getPaddingRight() + clp.rightMargin;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            menuLeft += lp.leftMargin;
            int menuTop = getPaddingTop() + lp.topMargin;
            menu.layout(menuLeft, menuTop, menuLeft + menu.getMeasuredWidth(), menuTop + menu.getMeasuredHeight());
            menuLeft += menu.getMeasuredWidth() + lp.rightMargin;
        }
        // If the menus have shrunk since the last layout, pulls the scroll back to the new
        // menuWidth so no gap shows past the last menu.
        if (getScrollX() > menuWidth) {
            scrollTo(menuWidth, 0);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * onMeasure and onLayout cast every child's params to MarginLayoutParams; rejecting other
     * params here makes addView convert them through generateLayoutParams(p) first.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * 菜单是否打开
     */
    boolean isOpen() {
        // Any scroll above 0 counts, so a partly opened row is also treated as open.
        return getScrollX() > 0;
    }

    /**
     * 关闭菜单
     */
    public void close() {
        smoothScrollTo(0);
    }

    private void open() {
        smoothScrollTo(menuWidth);
    }

    private void smoothScrollTo(int x) {
        // Cancels an animation in progress so two animators never drive scrollTo at the same time.
        if (animator != null) {
            animator.cancel();
        }
        if (getScrollX() == x) {
            return;
        }
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        // Each frame sets the scroll directly; the values stay between the current scroll and the
        // target, both of which lie within 0..menuWidth.
        animator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the gesture began and cancels any animation, so a finger can catch
                // a row mid-slide.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (animator != null) {
                    animator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Takes the gesture only when a menu exists and the move is past the slop and more
                // horizontal than vertical; a vertical move stays with the children and the list.
                if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    lastX = ev.getX();
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // Keeps the list from taking the gesture for its own scrolling while the
                        // row is being dragged.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 打开状态下点击内容区域关闭菜单
                if (isOpen() && ev.getX() + getScrollX() < getWidth()) {
                    close();
                    // Consuming the up event keeps the content's own click from firing.
                    return true;
                }
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event makes the later events of a gesture that no child took
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = ev.getX() - downX;
                    // This path checks the slop on x alone; it runs only when no child took the
                    // gesture.
                    if (menuWidth > 0 && Math.abs(dx) > touchSlop) {
                        dragging = true;
                        lastX = ev.getX();
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (dragging) {
                    // Moving the finger left raises the scroll by the same distance. Example:
                    // scroll 50, lastX 300 and x 290 give 60, which is then clamped to
                    // 0..menuWidth.
                    int scroll = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(scroll, menuWidth)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps at half the menu width, using integer division: with a menuWidth of
                    // 140, a scroll of 71 opens the menu and 70 closes it.
                    if (getScrollX() > menuWidth / 2) {
                        open();
                    } else {
                        close();
                    }
                } else if (isOpen()) {
                    close();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        // Resets the scroll without animating, so a row that is attached again starts closed.
        scrollTo(0, 0);
    }

    /**
     * 列表触摸监听：按下时关闭其它已打开的条目
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Acts only on a down event, so other rows close as soon as any touch starts, drags
            // included.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View touched = rv.findChildViewUnder(e.getX(), e.getY());
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View child = rv.getChildAt(i);
                    // The touched row is skipped so that its own touch handling decides whether it
                    // closes.
                    if (child == touched) {
                        continue;
                    }
                    SwipeItemLayout item = findSwipeItem(child);
                    if (item != null && item.isOpen()) {
                        item.close();
                    }
                }
            }
            // Always false, so the list and its rows still receive the whole gesture.
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Depth-first search that returns the view itself or the first SwipeItemLayout in its
         * subtree, or null if there is none.
         */
        private static SwipeItemLayout findSwipeItem(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
