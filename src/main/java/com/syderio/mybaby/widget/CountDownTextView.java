/*
 * Drives a one-second countdown on a main-thread Handler. tickRunnable reposts itself while
 * seconds remain and hands over to resetCountDown at zero, the same path used by outside callers
 * and by detaching from the window. The counting flag links the two and tells reset whether a
 * countdown text needs replacing.
 */
package com.syderio.mybaby.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 验证码倒计时按钮
 * <p>
 * startCountDown disables the view and counts down once a second ("60s", "59s" ... "1s"); when the
 * count runs out, or on resetCountDown, the view is enabled again and shows the retry text. The
 * text from the layout is shown until the first countdown.
 */
public class CountDownTextView extends AppCompatTextView {

    /**
     * 倒计时秒数
     */
    private final int countDownSeconds = 60;

    /**
     * 剩余秒数
     */
    private int remainingSeconds;

    private boolean counting = false;

    /**
     * 倒计时结束后显示的文字
     */
    private String finishText = "重新获取";

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before the check. From 60 the ticks show 59s down to 1s, and the tick
            // after 1s reaches 0 and resets, about 60 seconds in all.
            remainingSeconds--;
            if (remainingSeconds > 0) {
                setText(remainingSeconds + "s");
                handler.postDelayed(this, 1000L);
            } else {
                resetCountDown();
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始倒计时；倒计时期间不可点击
     */
    public void startCountDown() {
        // A restart drops the pending tick first, so only one chain runs.
        handler.removeCallbacks(tickRunnable);
        counting = true;
        // Each start begins again from the full 60 seconds; remaining time from an earlier run is
        // not kept.
        remainingSeconds = countDownSeconds;
        setEnabled(false);
        setText(remainingSeconds + "s");
        // The first tick comes a second later, so "60s" stays up for a full second like every
        // other value.
        handler.postDelayed(tickRunnable, 1000L);
    }

    /**
     * 停止倒计时，恢复可点击
     */
    public void resetCountDown() {
        // Removing the pending tick stops the chain when reset is called from outside. When the
        // tick itself calls reset, nothing is pending.
        handler.removeCallbacks(tickRunnable);
        boolean wasCounting = counting;
        counting = false;
        remainingSeconds = 0;
        setEnabled(true);
        // Before any countdown the layout text stays as it is.
        if (wasCounting) {
            setText(finishText);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view that leaves the window stops counting and can be pressed again.
        resetCountDown();
    }
}
