package com.syderio.mybaby.widget.floatball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 悬浮球
 * <p>
 * Shows a round icon over the activity at the configured corner, moved down (or up, for bottom
 * corners) by the configured offset. It can be dragged; on release it returns to the nearer side
 * edge. A tap calls the click listener. detach removes it from the window; show adds it again.
 */
public class FloatBallManager {

    private final Activity activity;
    private final FloatBallConfig config;
    private final ImageView ballView;
    private OnFloatBallClickListener onFloatBallClickListener;

    public FloatBallManager(Activity activity, FloatBallConfig config) {
        this.activity = activity;
        this.config = config;
        ballView = new ImageView(activity);
        ballView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (config.icon != null) {
            ballView.setImageDrawable(config.icon);
        }
        ballView.setOnTouchListener(new DragTouchListener());
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener onFloatBallClickListener) {
        this.onFloatBallClickListener = onFloatBallClickListener;
    }

    /**
     * 显示悬浮球
     */
    public void show() {
        ballView.setVisibility(View.VISIBLE);
        if (ballView.getParent() != null) {
            return;
        }
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(config.size, config.size);
        switch (config.position) {
            case LEFT_TOP:
                lp.gravity = Gravity.START | Gravity.TOP;
                lp.topMargin = config.offsetY;
                break;
            case LEFT_BOTTOM:
                lp.gravity = Gravity.START | Gravity.BOTTOM;
                lp.bottomMargin = config.offsetY;
                break;
            case RIGHT_BOTTOM:
                lp.gravity = Gravity.END | Gravity.BOTTOM;
                lp.bottomMargin = config.offsetY;
                break;
            case RIGHT_TOP:
            default:
                lp.gravity = Gravity.END | Gravity.TOP;
                lp.topMargin = config.offsetY;
                break;
        }
        content.addView(ballView, lp);
    }

    /**
     * 移除悬浮球
     */
    public void detach() {
        if (ballView.getParent() instanceof ViewGroup) {
            ((ViewGroup) ballView.getParent()).removeView(ballView);
        }
    }

    public void setVisibility(int visibility) {
        ballView.setVisibility(visibility);
    }

    /**
     * 悬浮球点击
     */
    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    private class DragTouchListener implements View.OnTouchListener {
        private float downRawX;
        private float downRawY;
        private float startX;
        private float startY;
        private boolean dragging;
        private final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            View parent = (View) v.getParent();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startX = v.getX();
                    startY = v.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                        dragging = true;
                    }
                    if (dragging && parent != null) {
                        v.setX(Math.max(0, Math.min(startX + dx, parent.getWidth() - v.getWidth())));
                        v.setY(Math.max(0, Math.min(startY + dy, parent.getHeight() - v.getHeight())));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging && parent != null) {
                        float targetX = v.getX() + v.getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - v.getWidth();
                        v.animate().x(targetX).setDuration(200).start();
                    } else if (onFloatBallClickListener != null) {
                        onFloatBallClickListener.onFloatBallClick();
                    }
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    return true;
            }
            return false;
        }
    }
}
