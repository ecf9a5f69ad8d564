/*
 * Counts down whole seconds on screen. startCountDown loads the configured value into
 * remainingTime and posts a tick message. Each tick displays the formatted remaining time,
 * decrements it and schedules itself again one second later. Once zero has been shown, an event is
 * posted on the default EventBus instead of another tick. Detaching from the window pauses the
 * chain, and attaching resumes it from the same remaining value, so time spent detached is not
 * counted.
 */
package com.syderio.mybaby.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.util.TimeFormatUtils;

import org.greenrobot.eventbus.EventBus;

public class CountDownTimerTextView extends AppCompatTextView {

    /**
     * 倒计时秒数
     */
    private int countDownMillis = 1 * 60;

    /**
     * 剩余时间
     */
    private int remainingTime;

    @SuppressLint("HandlerLeak")
    private Handler handler;

    /**
     * Marks tick messages so that removeMessages and hasMessages act only on them.
     */
    private final int tickWhat = 10010;

    /**
     * 离开窗口时是否有未完成的倒计时
     */
    private boolean resumeOnAttach;

    public CountDownTimerTextView(Context context) {
        super(context);
        // The Handler is tied to the looper of the thread that runs the constructor, normally the
        // main thread, so setText in handleMessage runs there. For a start value of 3 the display
        // shows 3, 2, 1 and 0 about one second apart, then the event is posted once.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == tickWhat) {
                    String s = "" + remainingTime;
                    setText(TimeFormatUtils.formatCouponExpiry(remainingTime));
                    if (remainingTime > 0) {
                        remainingTime--;
                        handler.sendEmptyMessageDelayed(tickWhat, 1 * 1000L);
                    } else {
                        EventBus.getDefault().post(new MessageEvent(30030));
                    }
                }
            }
        };
    }

    public CountDownTimerTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Same tick logic as in the one-argument constructor.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == tickWhat) {
                    String s = "" + remainingTime;
                    setText(TimeFormatUtils.formatCouponExpiry(remainingTime));
                    if (remainingTime > 0) {
                        remainingTime--;
                        handler.sendEmptyMessageDelayed(tickWhat, 1 * 1000L);
                    } else {
                        EventBus.getDefault().post(new MessageEvent(30030));
                    }
                }
            }
        };
    }

    public CountDownTimerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same tick logic as in the one-argument constructor.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == tickWhat) {
                    String s = "" + remainingTime;
                    setText(TimeFormatUtils.formatCouponExpiry(remainingTime));
                    if (remainingTime > 0) {
                        remainingTime--;
                        handler.sendEmptyMessageDelayed(tickWhat, 1 * 1000L);
                    } else {
                        EventBus.getDefault().post(new MessageEvent(30030));
                    }
                }
            }
        };
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        remainingTime = countDownMillis;
        // Clearing a pending tick first stops a restart from running two tick chains and counting
        // twice as fast.
        handler.removeMessages(tickWhat);
        handler.sendEmptyMessage(tickWhat);
    }

    public void setCountDownMillis(int countDownMillis) {
        this.countDownMillis = countDownMillis;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if a tick was pending at detach and none has been queued since, for example
        // by startCountDown while detached.
        if (resumeOnAttach && !handler.hasMessages(tickWhat)) {
            handler.sendEmptyMessage(tickWhat);
        }
        resumeOnAttach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recorded before the removal, because afterwards hasMessages would always be false.
        resumeOnAttach = handler.hasMessages(tickWhat);
        handler.removeMessages(tickWhat);
        super.onDetachedFromWindow();
    }
}
