/*
 * Lays out a two-row vertical RecyclerView with a SpaceItemDecoration(8, 12) and measures the
 * space added around each row. insets() takes each child's own bounds away from its decorated
 * bounds to get the gap on each side.
 */
package com.syderio.mybaby.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The decoration spaces a vertical list by the gaps it is given. */
@RunWith(RobolectricTestRunner.class)
public class SpaceItemDecorationTest {

    @Test
    public void itemsOfAVerticalListGetTheGivenGaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Two rows are enough to tell the first row from the last.
                return 2;
            }
        });
        // 8 is expected on the left and right of each row, and 12 on the top, with 12 also below
        // the last row.
        list.addItemDecoration(new SpaceItemDecoration(8, 12));
        activity.setContentView(list);
        // An exact 400 by 500 size, so the layout does not depend on the activity's window.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 500);

        Rect first = new Rect();
        list.getDecoratedBoundsWithMargins(list.getChildAt(0), first);
        Rect last = new Rect();
        list.getDecoratedBoundsWithMargins(list.getChildAt(1), last);
        // The first row gets 8, 12, 8 and no bottom gap; the gap between the rows comes from the
        // next row's top.
        assertEquals(new Rect(8, 12, 8, 0), insets(list.getChildAt(0), first));
        // The last row also gets 12 below it, closing the list.
        assertEquals(new Rect(8, 12, 8, 12), insets(list.getChildAt(1), last));
    }

    private static Rect insets(View child, Rect bounds) {
        // Each side is the distance between the child's edge and its decorated edge; a child top
        // of 12 in decorated bounds starting at 0 gives a top gap of 12.
        return new Rect(child.getLeft() - bounds.left, child.getTop() - bounds.top,
                bounds.right - child.getRight(), bounds.bottom - child.getBottom());
    }
}
