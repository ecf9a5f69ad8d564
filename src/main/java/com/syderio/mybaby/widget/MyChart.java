/*
 * Draws an empty chart frame inside the padding: GRID_LINES evenly spaced light lines from the top
 * edge down, then a darker baseline along the bottom edge, each stroke 1dp wide. The view holds no
 * data, and onDraw is its only drawing step.
 */
package com.syderio.mybaby.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 首页图表区域
 * <p>
 * The old main page binds this view but never feeds it data; it draws the empty chart frame: a
 * baseline and light horizontal grid lines.
 */
public class MyChart extends View {

    private static final int GRID_LINES = 4;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyChart(Context context) {
        this(context, null);
    }

    public MyChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.parseColor("#EEEEEE"));
        gridPaint.setStrokeWidth(density);
        axisPaint.setColor(Color.parseColor("#CCCCCC"));
        axisPaint.setStrokeWidth(density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        // If the padding uses up the whole width or height, there is nothing to draw.
        if (right <= left || bottom <= top) {
            return;
        }
        // With a 200px tall area and 4 lines, step is 50, so grid lines sit at 0, 50, 100 and 150;
        // the bottom slot is taken by the baseline instead.
        float step = (bottom - top) / (float) GRID_LINES;
        for (int i = 0; i < GRID_LINES; i++) {
            float y = top + i * step;
            canvas.drawLine(left, y, right, y, gridPaint);
        }
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
    }
}
