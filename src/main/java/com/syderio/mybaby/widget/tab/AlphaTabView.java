/*
 * Draws one bottom-navigation tab: an icon centred above an optional label, plus an optional
 * badge. The icon and label are cross-faded from the normal look to the selected look by
 * iconAlpha. setIconAlpha drives the fade, while showNumber, showDot and removeBadge set
 * badgeText. Each of these setters invalidates, so onDraw repaints with the new state. onMeasure
 * asks for room for the icon and one line of text, and onDraw shrinks the icon to fit whatever
 * space the layout grants.
 */
package com.syderio.mybaby.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.syderio.mybaby.R;

/**
 * 底部导航的单个标签
 * <p>
 * Draws an icon above a text. The selected icon and text color fade in over the normal ones by
 * the selection alpha (0 normal, 1 selected). A badge at the top right shows a number (99+ above
 * 99) or a dot.
 * <p>
 * Layout attributes: app:tabIconNormal, app:tabIconSelected, app:tabText, app:tabTextSize,
 * app:textColorNormal, app:textColorSelected, app:paddingTextWithIcon.
 */
public class AlphaTabView extends View {

    private Drawable iconNormal;
    private Drawable iconSelected;
    private String text;
    private int textColorNormal;
    private int textColorSelected;
    private float textSize;
    private int paddingTextWithIcon;

    // 选中程度 0-1
    private float iconAlpha = 0f;

    // 角标：null 不显示，"" 显示圆点，其余显示文字
    private String badgeText;

    /**
     * Created once and reused on every draw; textPaint's color and alpha are set afresh each time.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final RectF badgeRect = new RectF();

    public AlphaTabView(Context context) {
        this(context, null);
    }

    public AlphaTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlphaTabView);
        iconNormal = a.getDrawable(R.styleable.AlphaTabView_tabIconNormal);
        iconSelected = a.getDrawable(R.styleable.AlphaTabView_tabIconSelected);
        text = a.getString(R.styleable.AlphaTabView_tabText);
        // Defaults when an attribute is missing: an 11 sp label and a 3 dp gap; dimensions arrive
        // in pixels.
        textSize = a.getDimension(R.styleable.AlphaTabView_tabTextSize, sp(11));
        textColorNormal = a.getColor(R.styleable.AlphaTabView_textColorNormal, Color.parseColor("#999999"));
        textColorSelected = a.getColor(R.styleable.AlphaTabView_textColorSelected, Color.parseColor("#FF9D00"));
        paddingTextWithIcon = a.getDimensionPixelSize(R.styleable.AlphaTabView_paddingTextWithIcon, (int) dp(3));
        a.recycle();

        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        badgePaint.setColor(Color.parseColor("#FF4040"));
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextSize(sp(9));
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置选中程度并重绘
     */
    public void setIconAlpha(float alpha) {
        // Values outside 0 to 1 throw rather than being clamped.
        if (alpha < 0 || alpha > 1) {
            throw new IllegalArgumentException("alpha must be between 0 and 1");
        }
        iconAlpha = alpha;
        // Only a full 1 marks the view selected; a partial fade such as 0.6 leaves it unselected.
        setSelected(alpha >= 1f);
        invalidate();
    }

    /**
     * 显示数字角标；不大于 0 时移除角标
     */
    public void showNumber(int number) {
        if (number <= 0) {
            removeBadge();
            return;
        }
        // 5 shows "5", 120 shows "99+".
        badgeText = number > 99 ? "99+" : String.valueOf(number);
        invalidate();
    }

    /**
     * 显示圆点角标
     */
    public void showDot() {
        badgeText = "";
        invalidate();
    }

    /**
     * 移除角标
     */
    public void removeBadge() {
        badgeText = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a normal icon, a 24 dp square is assumed.
        int iconSize = iconNormal != null ? iconNormal.getIntrinsicHeight() : (int) dp(24);
        textPaint.getTextBounds(text == null ? "" : text, 0, text == null ? 0 : text.length(), textBounds);
        // Math.max stops a negative intrinsic height, which sizeless drawables report, from
        // shrinking the height.
        int desiredHeight = getPaddingTop() + getPaddingBottom() + Math.max(iconSize, 0)
                + (text == null ? 0 : paddingTextWithIcon + (int) (textPaint.descent() - textPaint.ascent()));
        int desiredWidth = getPaddingLeft() + getPaddingRight() + Math.max(iconSize, textBounds.width());
        // resolveSize lets an exact or at-most size from the parent override these wishes.
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = text == null ? 0 : textPaint.descent() - textPaint.ascent();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int iconSpace = (int) (availableHeight - (text == null ? 0 : textHeight + paddingTextWithIcon));
        int wantedSize = iconNormal != null && iconNormal.getIntrinsicHeight() > 0 ? iconNormal.getIntrinsicHeight() : (int) dp(24);
        // The icon edge is the intrinsic size, capped by the room left above the label and by the
        // content width, and never below 0. Example: a 150 px view with no padding, a 30 px text
        // line and an 8 px gap leaves 112 px, so a 72 px icon stays 72.
        int iconSize = Math.max(0, Math.min(wantedSize, Math.min(iconSpace, getWidth() - getPaddingLeft() - getPaddingRight())));
        int contentHeight = (int) (iconSize + (text == null ? 0 : paddingTextWithIcon + textHeight));
        // Icon and label are centred as one block; with the numbers above, the block is 110 px
        // high and starts 20 px down.
        int top = getPaddingTop() + (availableHeight - contentHeight) / 2;
        int left = (getWidth() - iconSize) / 2;
        Rect iconRect = new Rect(left, top, left + iconSize, top + iconSize);

        // ceil rounds up, so 0.5 gives 128 and the normal icon gets 127; the two alphas always add
        // to 255.
        int alpha = (int) Math.ceil(iconAlpha * 255);
        if (iconNormal != null) {
            iconNormal.setBounds(iconRect);
            // With no selected icon, the normal icon stays opaque at every level.
            iconNormal.setAlpha(iconSelected != null ? 255 - alpha : 255);
            iconNormal.draw(canvas);
        }
        if (iconSelected != null) {
            iconSelected.setBounds(iconRect);
            iconSelected.setAlpha(alpha);
            iconSelected.draw(canvas);
        }

        if (text != null) {
            // ascent is negative, so subtracting it puts the top of the text one gap below the
            // icon.
            float baseline = iconRect.bottom + paddingTextWithIcon - textPaint.ascent();
            textPaint.setColor(textColorNormal);
            // setAlpha must follow setColor, because setColor also replaces the alpha with the
            // color's own.
            textPaint.setAlpha(255 - alpha);
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
            textPaint.setColor(textColorSelected);
            // The label is drawn twice in the same spot: the normal color fades out under the
            // selected color fading in.
            textPaint.setAlpha(alpha);
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        }

        if (badgeText != null) {
            // The badge centre sits 2 dp right of the icon's right edge.
            float right = iconRect.right + dp(2);
            if (badgeText.isEmpty()) {
                float radius = dp(4);
                canvas.drawCircle(right, iconRect.top + radius, radius, badgePaint);
            } else {
                float height = dp(14);
                // The pill is 14 dp high and as wide as the text plus 4 dp each side, but never
                // narrower than its height, so one digit gives a circle.
                float width = Math.max(height, badgeTextPaint.measureText(badgeText) + dp(8));
                badgeRect.set(right - width / 2, iconRect.top - dp(2), right + width / 2, iconRect.top - dp(2) + height);
                canvas.drawRoundRect(badgeRect, height / 2, height / 2, badgePaint);
                // Shifting by half of descent plus ascent centres the glyphs vertically in the
                // pill.
                float textBaseline = badgeRect.centerY() - (badgeTextPaint.descent() + badgeTextPaint.ascent()) / 2;
                canvas.drawText(badgeText, badgeRect.centerX(), textBaseline, badgeTextPaint);
            }
        }
    }
}
