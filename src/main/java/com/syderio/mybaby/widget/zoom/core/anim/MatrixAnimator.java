/*
 * Animates a Matrix from a source toward a destination over a 0 to 1 value animation lasting 300
 * ms by default. Only the translation difference is taken from the two matrices. Each frame
 * post-translates a working copy of the source by the share of that difference reached since the
 * last frame, then hands it to the subclass's applyMatrix.
 */
package com.syderio.mybaby.widget.zoom.core.anim;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

public abstract class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

    Matrix matrix = new Matrix();
    float[] translation = new float[2];
    float lastValue;

    public MatrixAnimator(Matrix source, Matrix destination) {
        this(source, destination, 300);
    }

    public MatrixAnimator(Matrix source, Matrix destination, long duration) {
        setFloatValues(0, 1);
        setDuration(duration);
        addUpdateListener(this);
        float[] a = new float[9];
        float[] b = new float[9];
        source.getValues(a);
        destination.getValues(b);
        translation[0] = b[2] - a[2];
        translation[1] = b[5] - a[5];
        // The working matrix copies the source's values, so the source itself is not moved.
        matrix.set(source);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Steps are incremental: with a translation of 100 and values 0.3 then 0.5, this frame
        // moves 20, so the steps add up to 100 by value 1.
        float dx = translation[0] * (value - lastValue);
        float dy = translation[1] * (value - lastValue);
        matrix.postTranslate(dx, dy);
        applyMatrix(matrix);
        lastValue = value;
    }

    protected abstract void applyMatrix(Matrix matrix);
}
