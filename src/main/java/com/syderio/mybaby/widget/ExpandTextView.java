/*
 * Stacks a text view above a toggle label. setText resets to the collapsed four-line state and
 * posts a check that runs after layout and decides whether the toggle shows. Each toggle click
 * switches the text between no line limit and four lines. Both paths read and write the expanded
 * flag.
 */
package com.syderio.mybaby.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 可展开/收起的文本
 * <p>
 * Shows at most four lines of text; when the text is longer a "全文" link below it expands the
 * whole text and turns into "收起".
 */
public class ExpandTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 4;

    private final TextView contentView;
    private final TextView toggleView;
    private boolean expanded = false;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#333333"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        // The ellipsis together with the line cap is what lets updateToggle detect hidden text,
        // because the cut appears as an ellipsis count on the last laid-out line.
        contentView.setMaxLines(COLLAPSED_LINES);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        toggleView = new TextView(context);
        toggleView.setTextColor(Color.parseColor("#4A90E2"));
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggleView.setText("全文");
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this::onToggleClick);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置文字，默认收起
     */
    public void setText(CharSequence text) {
        expanded = false;
        contentView.setMaxLines(COLLAPSED_LINES);
        contentView.setText(text);
        toggleView.setText("全文");
        toggleView.setVisibility(GONE);
        // The line count is known only after layout.
        contentView.post(this::updateToggle);
    }

    private void updateToggle() {
        if (contentView.getLayout() == null) {
            return;
        }
        int lines = contentView.getLayout().getLineCount();
        boolean ellipsized = lines > 0 && contentView.getLayout().getEllipsisCount(lines - 1) > 0;
        // expanded keeps the toggle visible when a click has expanded the text before this posted
        // check runs.
        toggleView.setVisibility(expanded || ellipsized || lines > COLLAPSED_LINES ? VISIBLE : GONE);
    }

    private void onToggleClick(View view) {
        // Only the line cap and the label change here; the toggle's visibility is left as it was.
        expanded = !expanded;
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(expanded ? "收起" : "全文");
    }
}
