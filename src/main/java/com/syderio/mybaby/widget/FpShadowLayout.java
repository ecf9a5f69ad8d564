/*
 * Draws a rounded rectangle in the card color, with a shadow layer, beneath the children. The
 * rectangle is inset by the shadow radius on every side so the blur fits inside the view. The
 * constructor reads the four attributes, widens each padding by the shadow radius so the children
 * sit on the card, and builds the paint. setShadowColor rebuilds the paint and redraws.
 */
package com.syderio.mybaby.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.syderio.mybaby.R;

/**
 * 阴影布局
 * <p>
 * Frame layout that draws a rounded card with a soft shadow behind its children. The shadow
 * color can be changed at run time (list cards tint it by state); radius, shadow size and card
 * color come from the layout.
 */
public class FpShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cardRect = new RectF();

    private int shadowColor;
    private int cardColor;
    private float cornerRadius;
    private float shadowRadius;

    public FpShadowLayout(Context context) {
        this(context, null);
    }

    public FpShadowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FpShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FpShadowLayout);
        shadowColor = a.getColor(R.styleable.FpShadowLayout_shadowColor, Color.parseColor("#22000000"));
        cardColor = a.getColor(R.styleable.FpShadowLayout_cardColor, Color.WHITE);
        cornerRadius = a.getDimension(R.styleable.FpShadowLayout_cornerRadius, 8 * density);
        shadowRadius = a.getDimension(R.styleable.FpShadowLayout_shadowRadius, 6 * density);
        a.recycle();
        // setShadowLayer draws only in a software layer
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw by default; this turns it on so the card is drawn.
        setWillNotDraw(false);
        int pad = (int) shadowRadius;
        // Padding from the layout is kept and grown; for example, a 6dp shadow at density 2 adds
        // 12 px per side. A later setPadding call replaces this extra inset.
        setPadding(getPaddingLeft() + pad, getPaddingTop() + pad, getPaddingRight() + pad, getPaddingBottom() + pad);
        updatePaint();
    }

    private void updatePaint() {
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(cardColor);
        // The shadow falls straight down by a third of its radius, 4 px for a 12 px radius.
        shadowPaint.setShadowLayer(shadowRadius, 0, shadowRadius / 3, shadowColor);
    }

    /**
     * 设置阴影颜色
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        updatePaint();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, so the card lies beneath them.
        cardRect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        canvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, shadowPaint);
        super.onDraw(canvas);
    }
}
