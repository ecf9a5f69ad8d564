/*
 * Exercises DragSelectTouchListener's range logic without a real grid: startDragSelection fixes
 * the pressed position, and each moveTo reports only the span whose state changed, as begin, end
 * and a selected flag. The second test sends raw MotionEvents to onInterceptTouchEvent to check
 * that an ACTION_UP ends drag mode.
 */
package com.syderio.mybaby.widget.googlephotos.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Dragging after a long press: the range from the pressed item to the one under the finger is
 * selected, and items the range leaves again are deselected.
 */
@RunWith(RobolectricTestRunner.class)
public class DragSelectTouchListenerTest {

    @Test
    public void rangeGrowsAndShrinksAroundThePressedItem() {
        List<String> changes = new ArrayList<>();
        DragSelectTouchListener listener = new DragSelectTouchListener();
        listener.setSelectListener((begin, end, isSelected) -> changes.add(begin + "-" + end + ":" + isSelected));
        listener.startDragSelection(5);

        // Starting from 5: moveTo(8) selects 6-8, and moveTo(10) adds only 9-10. Moving to 3
        // crosses the pressed item, so 6-10 is deselected and 3-4 is selected. Position 5 itself
        // is never reported.
        listener.moveTo(8);
        listener.moveTo(10);
        listener.moveTo(3);

        List<String> expected = new ArrayList<>();
        expected.add("6-8:true");
        expected.add("9-10:true");
        expected.add("6-10:false");
        expected.add("3-4:true");
        assertEquals(expected, changes);
    }

    @Test
    public void liftingTheFingerWithoutMovingEndsTheDrag() {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        DragSelectTouchListener listener = new DragSelectTouchListener();
        listener.startDragSelection(5);
        // a lift with no move in between reaches the listener only through the grid's intercept call
        listener.onInterceptTouchEvent(grid, MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));

        // the next drag scrolls the grid again
        listener.onInterceptTouchEvent(grid, MotionEvent.obtain(200, 200, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Returning false leaves the move to the grid for scrolling, so the earlier ACTION_UP must
        // have cleared drag mode.
        assertFalse(listener.onInterceptTouchEvent(grid, MotionEvent.obtain(200, 250, MotionEvent.ACTION_MOVE, 10, 90, 0)));
    }
}
