// Stand-in for ShadowLayout (com.lihang, not served): a FrameLayout drawn as a rounded card with
// a soft coloured shadow around it. XML: app:hl_shadowColor, hl_shadowLimit, hl_cornerRadius,
// hl_dx, hl_dy, hl_layoutBackground (res/values/attrs_stubs.xml).
package com.lihang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int shadowColor = 0x2A000000;
    private float shadowLimit;
    private float cornerRadius;
    private float dx;
    private float dy;
    private int layoutBackground = Color.WHITE;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        shadowLimit = 5 * density;
        cornerRadius = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.syderio.mybaby.R.styleable.ShadowLayout);
            shadowColor = a.getColor(com.syderio.mybaby.R.styleable.ShadowLayout_hl_shadowColor, shadowColor);
            shadowLimit = a.getDimension(com.syderio.mybaby.R.styleable.ShadowLayout_hl_shadowLimit, shadowLimit);
            cornerRadius = a.getDimension(com.syderio.mybaby.R.styleable.ShadowLayout_hl_cornerRadius, cornerRadius);
            dx = a.getDimension(com.syderio.mybaby.R.styleable.ShadowLayout_hl_dx, 0);
            dy = a.getDimension(com.syderio.mybaby.R.styleable.ShadowLayout_hl_dy, 0);
            layoutBackground = a.getColor(com.syderio.mybaby.R.styleable.ShadowLayout_hl_layoutBackground, layoutBackground);
            a.recycle();
        }
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null); // shadow layers draw in software only
        applyPadding();
    }

    private void applyPadding() {
        int pad = (int) (shadowLimit + Math.max(Math.abs(dx), Math.abs(dy)));
        setPadding(pad, pad, pad, pad);
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = shadowLimit + Math.max(Math.abs(dx), Math.abs(dy));
        rect.set(pad, pad, getWidth() - pad, getHeight() - pad);
        paint.setColor(layoutBackground);
        if (shadowLimit > 0) {
            paint.setShadowLayer(shadowLimit, dx, dy, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        super.onDraw(canvas);
    }
}
