/*
 * A FrameLayout laid over the activity's decor view, with the guide layout as its only child.
 * onDraw fills it with a dim color and clears a rounded rectangle around the target. showOverlay
 * waits for the target to be laid out before adding the layer and calling onShown. dismissOverlay
 * removes the layer and calls onDismissed. The showing flag makes each dismiss answer only one
 * show. Subclasses supply the two callbacks.
 */
package com.syderio.mybaby.widget.curtain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 引导蒙层
 * <p>
 * Full-window dim layer laid over the activity, with a clear rounded hole over the target view
 * and the guide layout (top view) above it. It swallows touches, so only the guide's own buttons
 * react until it is dismissed.
 */
abstract class GuideOverlay extends FrameLayout {

    private static final int DIM_COLOR = 0xB3000000;

    private final Activity activity;
    private final View targetView;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF holeRect = new RectF();
    /**
     * Gap in pixels around the target, 6 dp, also used as the hole's corner radius. At density 2.0
     * it is 12 px.
     */
    private final float holePadding;
    protected View topView;
    private boolean showing = false;
    /**
     * One Runnable instance, so the object posted to the target can later be removed by
     * dismissOverlay.
     */
    private final Runnable showRunnable = this::showOverlay;

    GuideOverlay(Activity activity, View targetView, int topLayoutRes) {
        super(activity);
        this.activity = activity;
        this.targetView = targetView;
        holePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The layer gets its own software bitmap, so the CLEAR paint erases the dim color there
        // and leaves a see-through hole onto the activity below.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // ViewGroups skip onDraw by default; without this the dim and the hole would never be
        // drawn.
        setWillNotDraw(false);
        if (topLayoutRes != 0) {
            // Inflated with this as parent only to get FrameLayout params from the layout's
            // attributes, then added as the single child.
            topView = LayoutInflater.from(activity).inflate(topLayoutRes, this, false);
            addView(topView);
        }
    }

    /**
     * Adds the layer to the window once the target has been laid out.
     */
    void showOverlay() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A target with no size that is not gone will still be laid out, so the show is retried
        // after the target's next pass. A gone target never gets a size and is shown without a
        // hole.
        if (targetView != null && targetView.getWidth() == 0 && targetView.getHeight() == 0 && !isGoneInHierarchy(targetView)) {
            targetView.post(showRunnable);
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Keeps the layer from being added twice when showOverlay runs again.
        if (getParent() == null) {
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showing = true;
        onShown();
    }

    void dismissOverlay() {
        if (targetView != null) {
            // Cancels a show still waiting for layout, so dismissing early keeps the guide from
            // appearing later.
            targetView.removeCallbacks(showRunnable);
        }
        // With nothing shown there is nothing to remove and onDismissed is not called, so a second
        // dismiss is ignored.
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismissed();
    }

    private static boolean isGoneInHierarchy(View view) {
        // Walks up through the parents until it reaches one that is not a View, the top of the
        // hierarchy.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).getVisibility() == GONE) {
                return true;
            }
        }
        return false;
    }

    abstract void onShown();

    abstract void onDismissed();

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(DIM_COLOR);
        if (targetView != null && targetView.getWidth() > 0) {
            int[] target = new int[2];
            int[] self = new int[2];
            targetView.getLocationOnScreen(target);
            getLocationOnScreen(self);
            // Screen positions are turned into this layer's coordinates. A target at (100, 300)
            // sized 200 by 80, a layer at (0, 0) and 12 px padding give a hole from (88, 288) to
            // (312, 392).
            float left = target[0] - self[0] - holePadding;
            float top = target[1] - self[1] - holePadding;
            holeRect.set(left, top, left + targetView.getWidth() + 2 * holePadding, top + targetView.getHeight() + 2 * holePadding);
            canvas.drawRoundRect(holeRect, holePadding, holePadding, clearPaint);
        }
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch keeps it from reaching the activity under the layer. Touches
        // handled by the guide's children never get here.
        return true;
    }
}
