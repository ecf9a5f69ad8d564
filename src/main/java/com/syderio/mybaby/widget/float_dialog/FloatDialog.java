/*
 * Builds a tip bar in code and places it over the activity's content frame at fixed pixel margins.
 * showTip builds the views on first use, then updates the texts. It adds the bar to
 * android.R.id.content only while the bar is detached, so repeated calls refresh the same bar.
 * dismiss detaches the bar but keeps the views for the next showTip. Each tap goes to the optional
 * listener according to which view was hit.
 */
package com.syderio.mybaby.widget.float_dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 浮动提示条
 * <p>
 * A small bar shown over the activity at (x, y) px from its top left, with a tip text, an action
 * button and a close mark. Tapping the text calls onPrimaryClick, the button onSecondaryClick,
 * the rest of the bar onThirdClick; the close mark hides the bar and calls onClose.
 */
public class FloatDialog {

    private final Activity activity;
    /**
     * Left and top margins in pixels inside the content frame, applied each time the bar is
     * attached.
     */
    private final int x;
    private final int y;
    private final Listener listener;

    /**
     * Null until the first showTip; after that, this view and the two text views are reused.
     */
    private LinearLayout rootView;
    private TextView tipView;
    private TextView buttonView;

    public FloatDialog(Activity activity, int x, int y, Listener listener) {
        this.activity = activity;
        this.x = x;
        this.y = y;
        this.listener = listener;
    }

    /**
     * The float result is truncated: at density 2.75, 12 dp (33.0) gives 33 px and 6 dp (16.5)
     * gives 16 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    private void createView() {
        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setGravity(Gravity.CENTER_VERTICAL);
        rootView.setPadding(dp(12), dp(6), dp(8), dp(6));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(dp(18));
        rootView.setBackground(bg);
        // The root hears only taps that no child consumes, meaning its padding and gaps, since
        // each child has its own click listener.
        rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onThirdClick();
            }
        });

        tipView = new TextView(activity);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tipView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPrimaryClick();
            }
        });
        rootView.addView(tipView);

        buttonView = new TextView(activity);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        buttonView.setPadding(dp(10), dp(3), dp(10), dp(3));
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(Color.parseColor("#FF9D00"));
        buttonBg.setCornerRadius(dp(12));
        buttonView.setBackground(buttonBg);
        buttonView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSecondaryClick();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.leftMargin = dp(8);
        rootView.addView(buttonView, buttonParams);

        TextView closeView = new TextView(activity);
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        closeView.setPadding(dp(8), 0, dp(4), 0);
        // The bar is removed before the listener is told, so onClose sees it already detached; a
        // later showTip can attach it again.
        closeView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });
        rootView.addView(closeView);
    }

    /**
     * 显示提示（已显示时只更新文字）
     */
    public void showTip(String tip, String buttonText) {
        // A missing or finishing activity gets no bar; this check also runs before createView,
        // which needs the activity for dp().
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (rootView == null) {
            createView();
        }
        tipView.setText(tip);
        buttonView.setText(buttonText);
        // Null or empty button text hides the button; GONE also drops its 8 dp left margin from
        // the layout.
        buttonView.setVisibility(buttonText == null || buttonText.isEmpty() ? View.GONE : View.VISIBLE);
        // The bar is attached at most once; a second showTip while it is shown changes only the
        // texts.
        if (rootView.getParent() == null) {
            ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            // Without a content frame, the views stay built but detached, and a later showTip
            // tries again.
            if (content == null) {
                return;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Top-start gravity makes the margins offsets from the frame's corner: x = 40 and y =
            // 200 place the bar 40 px in and 200 px down.
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.leftMargin = x;
            lp.topMargin = y;
            content.addView(rootView, lp);
        }
    }

    /**
     * 隐藏提示
     */
    public void dismiss() {
        // Does nothing before the first showTip or when the bar is already detached.
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * 点击回调
     */
    public interface Listener {
        /**
         * Tap on the tip text.
         */
        void onPrimaryClick();

        /**
         * Tap on the action button, which is visible only while it has text.
         */
        void onSecondaryClick();

        /**
         * Tap on the bar outside its three children.
         */
        void onThirdClick();

        /**
         * Called after the close mark has already removed the bar.
         */
        void onClose();
    }
}
