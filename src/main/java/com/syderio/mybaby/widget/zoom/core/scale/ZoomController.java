/*
 * Keeps the pinch-zoom and pan state of the video's TextureView as one base matrix and applies it
 * with setTransform. A scale gesture runs onScaleBegin first, which captures the matrix the first
 * time. Next comes onScale, which scales around the starting focus and follows the moving focus in
 * full screen. Last comes onScaleEnd, which animates the content back to cover the view.
 * Single-finger panning, the overlay bar's close action and resetZoom change the same matrix, and
 * the scale field mirrors its x-scale for the isZoomed and isActive checks.
 */
package com.syderio.mybaby.widget.zoom.core.scale;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.syderio.mybaby.widget.zoom.core.anim.MatrixAnimator;
import com.syderio.mybaby.widget.overlay.OverlayBar;
import com.syderio.mybaby.widget.zoom.core.render.RenderSource;

public class ZoomController implements ScaleGestureDetector.OnScaleGestureListener {
    RenderSource renderSource;
    OverlayBar controlOverlay;
    private Context context;
    public FrameLayout container;
    private boolean enabled = true;
    /**
     * X-scale of the last matrix applied; it stays 0 until a matrix is read, which isZoomed treats
     * as not zoomed.
     */
    private float scale;
    private float[] matrixValues = new float[9];
    /**
     * Zoom is clamped between 1x and 3x by applyScale.
     */
    private float minScale = 1f;
    private float maxScale = 3;
    private boolean scaling;
    /**
     * Pivot for every scale step of a gesture, fixed at the focus where the gesture began.
     */
    private float focusX0, focusY0;
    private float spanStart;
    private float focusX, focusY;
    /**
     * Values from the previous applied step: span/lastSpan gives the per-event factor, and the
     * focus difference gives the per-event pan.
     */
    private float lastFocusX, lastFocusY;
    private float span, lastSpan;
    private MatrixAnimator animator;
    /**
     * Current zoom and pan; null until the first scale gesture begins with a TextureView present.
     */
    private Matrix baseMatrix;

    public ZoomController(Context context, FrameLayout container, RenderSource renderSource) {
        this.context = context;
        this.container = container;
        this.renderSource = renderSource;
        createControlOverlay();
    }

    /**
     * 修正边界,回弹
     */
    private void correctBounds() {

        // There is nothing to correct without a TextureView, for example when the render view is
        // another type.
        TextureView textureView = renderSource.getTextureView();
        if (textureView == null) {
            return;
        }
        Matrix workMatrix = new Matrix();
        RectF workRectB = new RectF(0, 0, textureView.getWidth(), textureView.getHeight());
        // At or below 1x, the target is a plain scale by the current factor about the view centre,
        // dropping any pan.
        if (scale > 0 && scale <= 1) {
            workMatrix.postScale(scale, scale, workRectB.right / 2, workRectB.bottom / 2);
            animateTo(baseMatrix, workMatrix);
        } else if (scale > 1) {
            // Above 1x, the view bounds are mapped through the base matrix to find where the
            // content now lies.
            RectF workRectA = new RectF(0, 0, textureView.getWidth(), textureView.getHeight());
            baseMatrix.mapRect(workRectA);
            workMatrix.set(baseMatrix);
            if (workRectA.left > workRectB.left || workRectA.right < workRectB.right || workRectA.top > workRectB.top || workRectA.bottom < workRectB.bottom) {
                float dx = 0, dy = 0;
                // Each axis closes the gap on one side only: for a 1000 px wide view whose content
                // starts at left 50, dx is -50, so the left edge returns to 0.
                if (workRectA.left > workRectB.left) {
                    dx = workRectB.left - workRectA.left;
                } else if (workRectA.right < workRectB.right) {
                    dx = workRectB.right - workRectA.right;
                }
                if (workRectA.top > workRectB.top) {
                    dy = workRectB.top - workRectA.top;
                } else if (workRectA.bottom < workRectB.bottom) {
                    dy = workRectB.bottom - workRectA.bottom;
                }

                workMatrix.postTranslate(dx, dy);
                animateTo(baseMatrix, workMatrix);
            }
        }
    }


    /**
     * 用于缩放控制
     */
    private void createControlOverlay() {
        // Closing the bar hides its content and undoes any zoom.
        controlOverlay = new OverlayBar(context, container) {
            @Override
            public void onClose() {
                controlOverlay.setContentVisibility(View.GONE);
                if (isZoomed()) {
                    resetZoom();
                }
            }

        };
    }

    /**
     * Reads the x-scale from m; a paused video gets no new frames, so the view is invalidated to
     * redraw with the new transform.
     */
    private void updateScale(Matrix m) {
        m.getValues(matrixValues);
        scale = matrixValues[0];
        if (!renderSource.isPlaying()) {
            TextureView textureView = renderSource.getTextureView();
            if (textureView != null){
                textureView.invalidate();
            }
        }
    }

    /**
     * 应用限定在最小、最大比例之间的缩放
     */
    private void applyScale(Matrix m, float factor, float dx, float dy) {
        // Stops early when the scale is already at the limit in the requested direction, within
        // 0.001.
        m.getValues(matrixValues);
        if ((factor < 1 && Math.abs(matrixValues[Matrix.MSCALE_X] - minScale) < 0.001F) || (factor > 1 && Math.abs(matrixValues[Matrix.MSCALE_X] - maxScale) < 0.001F)) return;
        float f = matrixValues[Matrix.MSCALE_X] * factor;
        // Overshoot is trimmed to land exactly on the limit: at 2.5x a factor of 1.5 would give
        // 3.75, so it becomes 3 / 2.5 = 1.2 and the result is 3x.
        if (factor < 1 && f < minScale) {
            factor = minScale / matrixValues[0];
        }
        if (factor > 1 && f > maxScale) {
            factor = maxScale / matrixValues[0];
        }
        m.postScale(factor, factor, dx, dy);
    }

    /**
     * 全屏时按手势缩放并跟随焦点平移
     */
    private boolean scaleByGesture(ScaleGestureDetector detector) {
        // Factor since the last applied step; for example, a span of 220 after 200 gives 1.1.
        float scaleFactor = span / lastSpan;
        // Outside full screen nothing changes and false is returned, so onScale keeps the old last
        // values and the next factor is measured from them.
        if (renderSource.isFullScreen() && baseMatrix != null) {
            applyScale(baseMatrix, scaleFactor, focusX0, focusY0);
            baseMatrix.postTranslate(detector.getFocusX() - lastFocusX, detector.getFocusY() - lastFocusY);
            updateScale(baseMatrix);
            TextureView textureView = renderSource.getTextureView();
            if (textureView != null){
                // The view receives a separate Matrix holding baseMatrix's values.
                Matrix transform = new Matrix(textureView.getMatrix());
                transform.set(baseMatrix);
                textureView.setTransform(transform);
            }
            return true;
        }
        return false;
    }

    /**
     * to 平滑过渡
     */
    private void animateTo(Matrix from, Matrix to) {
        // A running animation is cancelled before a new one starts, so one animator drives the
        // view at a time.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animator == null) {
            animator = new MatrixAnimator(from, to) {
                @Override
                protected void applyMatrix(Matrix m) {
                    applyTransform(m);
                }
            };
            animator.start();
        }
        // baseMatrix jumps to the target at once, so later gestures and bound checks start from
        // the end state while the animation still runs.
        baseMatrix = to;
    }

    private void applyTransform(Matrix m) {
        TextureView textureView = renderSource.getTextureView();
        if (textureView != null){
            textureView.setTransform(m);
        }
        updateScale(m);
    }

    /**
     * Sets the base matrix and the view transform to identity, so scale reads 1; it does nothing
     * before the first gesture or without a TextureView.
     */
    public void resetZoom() {
        TextureView textureView = renderSource.getTextureView();
        if (baseMatrix != null && textureView != null){
            scaling = false;
            baseMatrix.reset();
            updateScale(baseMatrix);
            Matrix matrix = new Matrix(textureView.getMatrix());
            matrix.reset();
            textureView.setTransform(matrix);
        }
    }

    /**
     * Values within 0.99–1.01 count as unzoomed, so float drift near 1x is ignored, and 0, the
     * unset value, is not zoomed either.
     */
    private boolean isScaleOutOfRange(float scale) {
        if (scale > 0 && scale <= 0.99f) return true;
        if (scale >= 1.01f) return true;
        return false;
    }

    /**
     * True while a pinch is in progress, even if the scale is still near 1.
     */
    public boolean isActive() {
        return isScaleOutOfRange(scale) || scaling;
    }

    public boolean isZoomed() {
        return isScaleOutOfRange(scale);
    }

    /**
     * 移动画布
     */
    public boolean pan(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
        if (isScaleOutOfRange(scale) && baseMatrix != null) {
            TextureView textureView = renderSource.getTextureView();
            if (textureView != null){
                // GestureDetector reports distances as previous minus current position, so they
                // are negated to move the content with the finger.
                baseMatrix.postTranslate(-distanceX, -distanceY);
                updateScale(baseMatrix);
                Matrix m = new Matrix(textureView.getMatrix());
                m.set(baseMatrix);
                textureView.setTransform(m);
                return true;
            }
        }
        return false;
    }

    public void showOverlayIfZoomed() {
        // The bar is shown only in full screen while zoomed, and only if it is not already
        // visible.
        if (isZoomed() && renderSource != null && renderSource.isFullScreen() && controlOverlay != null && controlOverlay.getContentVisibility() != View.VISIBLE) {
            controlOverlay.setContentVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Events are ignored unless onScaleBegin found a TextureView and set scaling.
        if (scaling && enabled) {
            span = detector.getCurrentSpan();
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            if (scaleByGesture(detector)) {
                lastFocusX = focusX;
                lastFocusY = focusY;
                lastSpan = span;
            }
        }
        // The factor comes from the controller's own lastSpan, not from the detector's accumulated
        // scale factor.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        TextureView textureView = renderSource.getTextureView();
        if (textureView != null){
            scaling = true;
            // The first gesture starts from the view's current matrix; later ones continue from
            // baseMatrix.
            if (baseMatrix == null) {
                baseMatrix = new Matrix(textureView.getMatrix());
                updateScale(baseMatrix);
            }
        }
        // Start values are recorded even without a TextureView, but scaling then stays false, so
        // onScale does nothing.
        focusX0 = detector.getFocusX();
        focusY0 = detector.getFocusY();
        spanStart = detector.getCurrentSpan();
        lastFocusX = focusX0;
        lastFocusY = focusY0;
        lastSpan = spanStart;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Once the fingers lift, the content is animated back inside the view bounds.
        if (scaling) {
            scaling = false;
            correctBounds();
        }
    }
}
