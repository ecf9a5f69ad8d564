/*
 * Turns a drag that follows a long press into ranged select and deselect callbacks, and otherwise
 * passes pinch gestures to an optional scale detector. Whoever handles the long press must call
 * startDragSelection first, to set the anchor and arm the listener. While it is armed,
 * onInterceptTouchEvent claims every event, onTouchEvent maps each move to the adapter position
 * under the finger, and moveTo reports only the positions whose membership in the anchor range
 * changed. Lifting or cancelling the gesture, or lifting a second finger, clears the anchor and
 * disarms the listener.
 */
package com.syderio.mybaby.widget.googlephotos.listener;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag selection on the photo grid. After a long press starts it at an item, moving the finger
 * over other items widens or narrows the range between that item and the one under the finger,
 * and each change is reported as a run of positions to select or deselect. Pinches are handed to
 * the scale detector while no drag selection runs.
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Ranges are inclusive at both ends; isSelected tells whether the range joined or left the
     * selection.
     */
    public interface OnDragSelectListener {
        /**
         * begin is never greater than end.
         */
        void onSelectChange(int begin, int end, boolean isSelected);
    }

    private OnDragSelectListener selectListener;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * True from startDragSelection until reset; while it is true, every touch event is
     * intercepted.
     */
    private boolean isActive;
    /**
     * Set only when a detector exists and reports a pinch in progress, so onTouchEvent can call
     * the detector without a null check.
     */
    private boolean isScaling;
    /**
     * Both positions are NO_POSITION whenever no drag selection runs.
     */
    private int anchorPosition = RecyclerView.NO_POSITION;
    private int lastPosition = RecyclerView.NO_POSITION;

    public void setSelectListener(OnDragSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setScaleGestureDetector(ScaleGestureDetector scaleGestureDetector) {
        this.scaleGestureDetector = scaleGestureDetector;
    }

    /**
     * The item at position has already been toggled by the caller; it stays the anchor of the
     * range until the finger lifts.
     */
    public void startDragSelection(int position) {
        // A long press that hit no adapter item leaves the listener unarmed.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        isActive = true;
        anchorPosition = position;
        // lastPosition starts at the anchor, so the first move is compared with a one-item range;
        // the anchor itself is never reported.
        lastPosition = position;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (isActive) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                reset();
            }
            // Taking the gesture over stops the list from scrolling while the finger selects.
            return true;
        }
        // While idle, the detector sees every event so it can spot a pinch; once it does, the rest
        // of the gesture is claimed and fed to it from onTouchEvent.
        if (scaleGestureDetector != null) {
            scaleGestureDetector.onTouchEvent(e);
            if (scaleGestureDetector.isInProgress()) {
                isScaling = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        int action = e.getActionMasked();
        if (isScaling) {
            scaleGestureDetector.onTouchEvent(e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                isScaling = false;
            }
            return;
        }
        if (!isActive) {
            return;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // A finger over a gap between cells or outside the list finds no child, and the
                // range stays as it is.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    int position = rv.getChildAdapterPosition(child);
                    // Repeated moves inside one cell are dropped, so each change is reported once.
                    if (position != RecyclerView.NO_POSITION && position != lastPosition) {
                        moveTo(position);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Lifting any one finger ends the selection.
            case MotionEvent.ACTION_POINTER_UP:
                reset();
                break;
        }
    }

    /**
     * Compares the range anchor..lastPosition with anchor..position. With the anchor at 5, moving
     * from 8 to 10 selects 9-10, and moving back from 10 to 3 deselects 6-10 and selects 3-4.
     */
    void moveTo(int position) {
        int oldMin = Math.min(anchorPosition, lastPosition);
        int oldMax = Math.max(anchorPosition, lastPosition);
        int newMin = Math.min(anchorPosition, position);
        int newMax = Math.max(anchorPosition, position);
        // Stored before the listener check so the range stays in step even when no listener is
        // set.
        lastPosition = position;
        if (selectListener == null) {
            return;
        }
        // With the anchor at 5, moving from 3 to 7 gives an old range of 3-5 and a new one of 5-7,
        // so 3-4 is deselected here and 6-7 is selected in the last branch.
        if (oldMin < newMin) {
            selectListener.onSelectChange(oldMin, newMin - 1, false);
        }
        if (oldMax > newMax) {
            selectListener.onSelectChange(newMax + 1, oldMax, false);
        }
        if (newMin < oldMin) {
            selectListener.onSelectChange(newMin, oldMin - 1, true);
        }
        if (newMax > oldMax) {
            selectListener.onSelectChange(oldMax + 1, newMax, true);
        }
    }

    /**
     * Can run from both touch callbacks for the same gesture; a second call only writes the same
     * values again.
     */
    private void reset() {
        isActive = false;
        anchorPosition = RecyclerView.NO_POSITION;
        lastPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
