/*
 * Lets the grid's items be reordered by dragging. startDrag lifts an item and sets dragging. From
 * then on, dispatchTouchEvent sends every event to onDragTouch instead of normal grid handling.
 * Each move over another cell asks the adapter, through MenuDragCallback, to move the item there,
 * and dragPosition follows the item. Lifting the finger or a cancel restores every child's look,
 * clears the drag state and reports the final position to the MenuDragCallback2 listener, which
 * also heard the starting position.
 */
package com.syderio.mybaby.widget.menu_drag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可拖动排序的宫格
 * <p>
 * After startDrag(position) (called from a long press) the item is lifted; whenever the finger
 * moves over another cell the adapter, which implements MenuDragCallback, moves the item there.
 * Lifting the finger ends the drag. The drag callback hears the start and end positions.
 */
public class DragGridView extends GridView {

    private MenuDragCallback2 dragCallback;
    /**
     * INVALID_POSITION while no drag runs; during a drag, the adapter position the dragged item
     * holds now.
     */
    private int dragPosition = INVALID_POSITION;
    private boolean dragging = false;
    private float lastX;
    private float lastY;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragCallback(MenuDragCallback2 dragCallback) {
        this.dragCallback = dragCallback;
    }

    /**
     * 开始拖动 position 处的条目
     */
    public void startDrag(int position) {
        // A position outside the adapter lifts nothing and fires no callback.
        if (position == INVALID_POSITION || position >= getCount()) {
            return;
        }
        dragPosition = position;
        dragging = true;
        // Children are indexed from the first visible item, so position 12 with 8 items scrolled
        // off is child 4; an off-screen item gives null and is not scaled.
        View view = getChildAt(position - getFirstVisiblePosition());
        if (view != null) {
            view.setScaleX(1.1f);
            view.setScaleY(1.1f);
            view.setAlpha(0.7f);
        }
        if (getParent() != null) {
            // Keeps a scrolling parent from taking over the gesture during the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (dragCallback != null) {
            dragCallback.onDragStart(position);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Kept even outside a drag, so the first touch of the gesture is known if a long press
        // then starts one.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
        }
        if (dragging) {
            // Every drag event is consumed here, so the grid neither scrolls nor fires item
            // clicks.
            return onDragTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onDragTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                lastX = ev.getX();
                lastY = ev.getY();
                int target = pointToPosition((int) lastX, (int) lastY);
                // Moving inside the item's own cell or over a gap changes nothing.
                if (target != INVALID_POSITION && target != dragPosition) {
                    ListAdapter adapter = getAdapter();
                    if (adapter instanceof MenuDragCallback) {
                        // Clears the lifted look from all children before the move, so no cell
                        // keeps it after the adapter redraws.
                        resetDragView();
                        ((MenuDragCallback) adapter).onItemMove(dragPosition, target);
                        dragPosition = target;
                        // The moved item is drawn at its new cell after the adapter refreshes.
                        post(this::highlightDragView);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetDragView();
                dragging = false;
                // Saved first because the end callback runs after dragPosition is reset.
                int end = dragPosition;
                dragPosition = INVALID_POSITION;
                // the long press already used this gesture: cancel any pending click
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                if (dragCallback != null) {
                    dragCallback.onDragEnd(end);
                }
                return true;
        }
        return true;
    }

    private void highlightDragView() {
        // A posted highlight that runs after the drag has ended does nothing.
        if (!dragging) {
            return;
        }
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        if (view != null) {
            view.setScaleX(1.1f);
            view.setScaleY(1.1f);
            view.setAlpha(0.7f);
        }
    }

    private void resetDragView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setScaleX(1f);
            child.setScaleY(1f);
            child.setAlpha(1f);
        }
    }
}
