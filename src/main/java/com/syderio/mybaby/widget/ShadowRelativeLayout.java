/*
 * RelativeLayout that paints a card color with a blurred shadow behind its children. The
 * constructor reads the card color, shadow color and shadow radius from the layout and sets up a
 * fill paint with a shadow layer. It also grows the left, top and right padding by the radius.
 * onDraw fills the rectangle inset by that radius on those three sides before the children draw.
 */
package com.syderio.mybaby.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.syderio.mybaby.R;

/**
 * 带阴影的 RelativeLayout
 * <p>
 * Draws a card with a shadow on its top edge and sides, as used by the bottom total bar; the
 * children sit inside the shadow padding.
 */
public class ShadowRelativeLayout extends RelativeLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cardRect = new RectF();
    private final float shadowRadius;

    public ShadowRelativeLayout(Context context) {
        this(context, null);
    }

    public ShadowRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowRelativeLayout);
        int shadowColor = a.getColor(R.styleable.ShadowRelativeLayout_shadowColor, Color.parseColor("#1A000000"));
        int cardColor = a.getColor(R.styleable.ShadowRelativeLayout_cardColor, Color.WHITE);
        shadowRadius = a.getDimension(R.styleable.ShadowRelativeLayout_shadowRadius, 4 * density);
        a.recycle();
        // Hardware rendering before API 28 ignores shadow layers on shapes, so this view is drawn
        // in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // ViewGroups skip onDraw by default; this turns it back on.
        setWillNotDraw(false);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(cardColor);
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        int pad = (int) shadowRadius;
        setPadding(getPaddingLeft() + pad, getPaddingTop() + pad, getPaddingRight() + pad, getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The card reaches the bottom edge, so only the top and sides leave room for shadow; a
        // 12px radius on a 300x100 view fills 12,12 to 288,100.
        cardRect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight());
        canvas.drawRect(cardRect, shadowPaint);
        super.onDraw(canvas);
    }
}
