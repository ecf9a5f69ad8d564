package com.syderio.mybaby.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 悬浮菜单的子按钮
 * <p>
 * A square button that holds a content view (usually an icon); built with {@link Builder} and
 * handed to {@link FloatingActionMenu.Builder#addSubActionView}.
 */
public class SubActionButton extends FrameLayout {

    private SubActionButton(Context context, View contentView, int size) {
        super(context);
        // The button sets its own 48 dp square FrameLayout params; a parent that adds it with
        // other params replaces them.
        setLayoutParams(new FrameLayout.LayoutParams(size, size));
        // Clickable, so the button takes taps even when the content view does not.
        setClickable(true);
        if (contentView != null) {
            // A view can have only one parent, and addView throws if it already has one. Reusing a
            // content view therefore moves it into the new button and leaves the earlier button
            // empty.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Builds sub buttons; the builder can be reused, each build takes the content view set last.
     */
    public static class Builder {
        private final Context context;
        private View contentView;
        private final int size;

        public Builder(Context context) {
            this.context = context;
            // 48 dp in px, truncated: at density 2.75 this is 132 px.
            this.size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public SubActionButton build() {
            return new SubActionButton(context, contentView, size);
        }
    }
}
