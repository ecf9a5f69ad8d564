/*
 * Edge snapping plugs into RecyclerView's snap steps. On a fling, calculateScrollDistance caps the
 * distance, and the scroller from createScroller aims the landing view through
 * calculateDistanceToFinalSnap. When the list comes to rest, findSnapView picks the view nearest
 * the chosen edge and calculateDistanceToFinalSnap gives the remaining offset.
 * attachToRecyclerView stores the list that the fling cap and the scroller read, and the
 * orientation helpers are cached per layout manager. The two setters change fields that are read
 * at fling time, not copied on attach.
 */
package com.syderio.mybaby.util;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a list item to an edge instead of the centre: with Gravity.START (or TOP) the item
 * nearest the start edge is lined up with the start padding, with Gravity.END (or BOTTOM) the
 * one nearest the end edge with the end padding. Any other gravity snaps to the centre like
 * LinearSnapHelper. A fling moves at most maxFlingSizeFraction of the list's size, and the snap
 * scroll takes scrollMsPerInch milliseconds per inch.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private final int gravity;
    /**
     * Any value of zero or less turns the cap in calculateScrollDistance off; 0.5 on a list 1080
     * pixels wide limits a fling to 540 pixels either way.
     */
    private float maxFlingSizeFraction = -1f;
    /**
     * Each snap scroller divides this by densityDpi: at 100 and 420 dpi, one pixel takes about
     * 0.24 ms.
     */
    private float scrollMsPerInch = 100f;
    /**
     * Null before attaching, and after attaching null; then the fling cap and the custom scroller
     * are both skipped.
     */
    private RecyclerView recyclerView;
    /**
     * The cached helper is rebuilt in getHelper whenever the layout manager it was made for
     * changes.
     */
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    public void setMaxFlingSizeFraction(float fraction) {
        this.maxFlingSizeFraction = fraction;
    }

    public void setScrollMsPerInch(float msPerInch) {
        this.scrollMsPerInch = msPerInch;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Stored before super so the fling and scroller hooks see the same list that super
        // attaches to.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    private boolean snapsToStart() {
        // Exact equality: a combined gravity such as START|CENTER_VERTICAL counts as neither edge
        // and falls back to centre snapping.
        return gravity == Gravity.START || gravity == Gravity.LEFT || gravity == Gravity.TOP;
    }

    private boolean snapsToEnd() {
        return gravity == Gravity.END || gravity == Gravity.RIGHT || gravity == Gravity.BOTTOM;
    }

    /**
     * A layout manager that scrolls horizontally gets the horizontal helper; every other one gets
     * the vertical helper.
     */
    private OrientationHelper getHelper(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            return horizontalHelper;
        }
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!snapsToStart() && !snapsToEnd()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper helper = getHelper(layoutManager);
        int distance;
        if (snapsToStart()) {
            // Item start 30 with start padding 16 gives 14, a forward scroll of 14 pixels; an item
            // partly off the start gives a negative, backward distance.
            distance = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        } else {
            // Item end 1100 with end-after-padding 1064 gives 36, which scrolls the item back
            // until its end meets the padding.
            distance = helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        }
        int[] out = new int[2];
        // Only the scrolling axis gets a distance; the other stays 0.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distance;
        } else {
            out[1] = distance;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!snapsToStart() && !snapsToEnd()) {
            return super.findSnapView(layoutManager);
        }
        // Other layout managers skip the end-of-list check and always snap to the nearest child.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
            // At the far end of the list the last items cannot move further: no snap, so the
            // list does not jump back.
            if (snapsToStart() && linear.findLastCompletelyVisibleItemPosition() == linear.getItemCount() - 1) {
                return null;
            }
            // The mirror case for end gravity: at the top of the list the first item stays where
            // it is.
            if (snapsToEnd() && linear.findFirstCompletelyVisibleItemPosition() == 0) {
                return null;
            }
        }
        OrientationHelper helper = getHelper(layoutManager);
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        // Only attached children are compared; with a strict comparison, a tie keeps the earlier
        // child.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            int distance = snapsToStart()
                    ? Math.abs(helper.getDecoratedStart(child) - helper.getStartAfterPadding())
                    : Math.abs(helper.getDecoratedEnd(child) - helper.getEndAfterPadding());
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        // Null when no child is attached, which means no snap.
        return closest;
    }

    @Override
    public int[] calculateScrollDistance(int velocityX, int velocityY) {
        // Super estimates the fling distance; only the clamp below is added here.
        int[] distance = super.calculateScrollDistance(velocityX, velocityY);
        if (recyclerView != null && maxFlingSizeFraction > 0) {
            int maxX = (int) (recyclerView.getWidth() * maxFlingSizeFraction);
            int maxY = (int) (recyclerView.getHeight() * maxFlingSizeFraction);
            // With maxX 540, a distance of 900 becomes 540 and -900 becomes -540.
            distance[0] = Math.max(-maxX, Math.min(maxX, distance[0]));
            distance[1] = Math.max(-maxY, Math.min(maxY, distance[1]));
        }
        return distance;
    }

    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        // Returning null leaves the fling to the list instead of the snap helper.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) || recyclerView == null) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                if (recyclerView == null || recyclerView.getLayoutManager() == null) {
                    return;
                }
                // The edge distance is measured again once the target is laid out, so the fling
                // ends aligned to the chosen gravity.
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                int dx = snapDistances[0];
                int dy = snapDistances[1];
                // The duration follows the larger axis distance; only one axis is ever non-zero.
                int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // A zero time (already aligned) leaves the action unchanged.
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Larger values give a slower snap scroll.
                return scrollMsPerInch / displayMetrics.densityDpi;
            }
        };
    }
}
