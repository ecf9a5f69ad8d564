// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served): an ImageView that fits
// its picture with the chosen scale type, zooms with pinch and double tap up to the maximum
// scale, pans while zoomed, and reports taps on the picture.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix draw = new Matrix();
    private ScaleType fitType; // may be set from XML while ImageView's constructor runs
    private float minimumScale = 1f;
    private float maximumScale = 3f;
    private OnPhotoTapListener photoTapListener;
    private GestureDetector gestures;
    private ScaleGestureDetector scaler;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (fitType == null) fitType = ScaleType.FIT_CENTER;
        super.setScaleType(ScaleType.MATRIX);
        fit();
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > minimumScale) {
                    // Pans with no limit at the picture's edges, so it can be dragged out of the
                    // view; PhotoView keeps the edges from leaving the view.
                    zoom.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoView.this,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles at the midpoint between the minimum and 2.5 times the minimum, capped at
                // the maximum. With the defaults 1 and 3, a scale below 2 goes to 2.5 and any
                // other goes back to 1. PhotoView instead steps through the minimum, the medium
                // (1.75 by default) and the maximum.
                float target = getScale() < (minimumScale + maximumScale) / 2 ? Math.min(maximumScale, minimumScale * 2.5f) : minimumScale;
                scaleBy(target / getScale(), e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    /**
     * Accepts any value unchecked; PhotoView throws IllegalArgumentException unless the maximum is
     * above the medium scale.
     */
    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    /** Current zoom factor (1 = fitted). */
    public float getScale() {
        float[] v = new float[9];
        zoom.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Drops MATRIX quietly because the view already draws through its own matrix; PhotoView
        // throws IllegalStateException for it.
        if (scaleType == null || scaleType == ScaleType.MATRIX) return;
        fitType = scaleType;
        fit();
    }

    @Override
    public ScaleType getScaleType() {
        return fitType;
    }

    /** Where the picture is drawn, in view coordinates, or null without a picture. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        draw.mapRect(rect);
        return rect;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) fit();
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) return super.onTouchEvent(event);
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }

    private void scaleBy(float factor, float fx, float fy) {
        float target = getScale() * factor;
        if (target > maximumScale) factor = maximumScale / getScale();
        if (target < minimumScale) factor = minimumScale / getScale();
        zoom.postScale(factor, factor, fx, fy);
        apply();
    }

    private void fit() {
        if (base == null) return; // called from ImageView's constructor, before the fields exist
        base.reset();
        zoom.reset();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            RectF src = new RectF(0, 0, dw, dh);
            RectF dst = new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + vw, getPaddingTop() + vh);
            switch (fitType) {
                case CENTER:
                    base.postTranslate(dst.left + (vw - dw) / 2f, dst.top + (vh - dh) / 2f);
                    break;
                case CENTER_CROP: {
                    float s = Math.max(vw / dw, vh / dh);
                    base.postScale(s, s);
                    base.postTranslate(dst.left + (vw - dw * s) / 2f, dst.top + (vh - dh * s) / 2f);
                    break;
                }
                case CENTER_INSIDE: {
                    float s = Math.min(1f, Math.min(vw / dw, vh / dh));
                    base.postScale(s, s);
                    base.postTranslate(dst.left + (vw - dw * s) / 2f, dst.top + (vh - dh * s) / 2f);
                    break;
                }
                case FIT_START:
                    base.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    base.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                    break;
                case FIT_XY:
                    base.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                    break;
                default:
                    base.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                    break;
            }
        }
        apply();
    }

    private void apply() {
        draw.set(base);
        draw.postConcat(zoom);
        setImageMatrix(draw);
    }
}
