/*
 * Clips an image view to a rounded rectangle. The radius is read once in the constructor, and
 * onSizeChanged rebuilds the clip path at the view's full size. draw then applies that path around
 * the whole drawing pass, so background, image and foreground all share the same corners.
 */
package com.syderio.mybaby.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.syderio.mybaby.R;

/**
 * 圆角图片
 * <p>
 * Image view whose content and background are clipped to rounded corners. The radius comes from
 * the layout (app:roundRadius), 5dp by default.
 */
public class MyRoundImageView extends AppCompatImageView {

    private float radius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public MyRoundImageView(Context context) {
        this(context, null);
    }

    public MyRoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 5dp converted to px, for example 15px at density 3; used when the layout sets no radius.
        float defaultRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRoundImageView);
        radius = a.getDimension(R.styleable.MyRoundImageView_roundRadius, defaultRadius);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // Before the first size change the path is empty, so a zero size skips clipping; a radius
        // of 0 draws the plain view.
        if (radius > 0 && getWidth() > 0 && getHeight() > 0) {
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }
}
