package com.syderio.mybaby.widget.googlephotos.listener;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // Item 5 is the anchor; it is never reported itself, so ranges start at 6 above it and end
        // at 4 below it.
        listener.startDragSelection(5);

        listener.moveTo(8);
        listener.moveTo(10);
        // Crossing the anchor first deselects the whole upper range, 6 to 10, then selects 3 to 4,
        // in that order.
        listener.moveTo(3);

        List<String> expected = new ArrayList<>();
        expected.add("6-8:true");
        expected.add("9-10:true");
        expected.add("6-10:false");
        expected.add("3-4:true");
        assertEquals(expected, changes);
    }
}
