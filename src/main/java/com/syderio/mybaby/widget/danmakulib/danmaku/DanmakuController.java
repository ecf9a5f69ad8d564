/*
 * Keeps one shared controller that lays TextViews over a bound container and slides each one
 * across it with an ObjectAnimator. addDanmaku appends to the pending queue and calls drain. drain
 * assigns queued items to free lines in order; when all lines are busy, it polls again every 200
 * ms on a main-Looper handler. lineLastTime records when each line last took an item, and running
 * holds the live animators so clear can cancel them. init, clear and the container's detach each
 * reset this state.
 */
package com.syderio.mybaby.widget.danmakulib.danmaku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 弹幕控制
 * <p>
 * Scrolls danmaku from right to left across the container given to init, in a fixed number of
 * lines. A line takes a new danmaku once `duration` ms have passed since its last one; each
 * danmaku crosses the screen in `lifetime` ms. Danmaku that find no free line wait in a queue of
 * at most maxCount entries (the oldest are dropped beyond that).
 */
public class DanmakuController {

    /**
     * Single shared instance, so a container bound by one screen stays bound until init is called
     * again or the container is detached.
     */
    private static DanmakuController instance;

    private ViewGroup container;
    private Context context;
    private final DanmakuControllerConfig config = new DanmakuControllerConfig();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<DanmakuData> pending = new LinkedList<>();
    private final List<ObjectAnimator> running = new ArrayList<>();
    /**
     * Start time of each line's newest item in uptime ms, or 0 for a line never used. Its length
     * follows config.lines.
     */
    private long[] lineLastTime = new long[0];

    /**
     * One Runnable instance, so the queued poll can be removed before a new one is posted.
     */
    private final Runnable pollRunnable = this::drain;

    public static synchronized DanmakuController getInstance() {
        if (instance == null) {
            instance = new DanmakuController();
        }
        return instance;
    }

    private DanmakuController() {
    }

    /**
     * 绑定显示弹幕的容器，之前的弹幕被清除
     */
    public void init(Context context, ViewGroup container) {
        // Clearing first stops animations and queued items meant for the previous container.
        clear();
        this.context = context;
        this.container = container;
        if (container != null) {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    // Only the container still bound clears the state. An old container that
                    // detaches after init has switched to a new one leaves it alone.
                    if (DanmakuController.this.container == v) {
                        clear();
                        DanmakuController.this.container = null;
                        DanmakuController.this.context = null;
                    }
                }
            });
        }
    }

    public DanmakuControllerConfig getConfig() {
        return config;
    }

    /**
     * 发送一条弹幕
     */
    public void addDanmaku(DanmakuData data) {
        if (container == null || data == null) {
            return;
        }
        pending.add(data);
        // maxCount of 0 or less means no limit. With maxCount 3 and three items waiting, a fourth
        // drops the oldest first.
        while (config.maxCount > 0 && pending.size() > config.maxCount) {
            pending.removeFirst();
        }
        drain();
    }

    /**
     * 清除所有弹幕
     */
    public void clear() {
        handler.removeCallbacks(pollRunnable);
        pending.clear();
        // Iterates a copy because cancel fires onAnimationEnd, whose listener removes the animator
        // from running.
        for (ObjectAnimator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        running.clear();
        // An empty array makes the next drain rebuild it with every line free.
        lineLastTime = new long[0];
    }

    private void drain() {
        // Drops any scheduled poll so at most one is ever pending.
        handler.removeCallbacks(pollRunnable);
        if (container == null) {
            return;
        }
        if (lineLastTime.length != config.lines) {
            // Rebuilding resets all line times, so a change to lines frees every line. At least
            // one line is kept even when lines is 0 or less.
            lineLastTime = new long[Math.max(config.lines, 1)];
        }
        while (!pending.isEmpty()) {
            int line = findFreeLine();
            if (line < 0) {
                // Every line is busy, so the remaining items wait and the queue is tried again in
                // 200 ms.
                handler.postDelayed(pollRunnable, 200);
                return;
            }
            show(pending.removeFirst(), line);
        }
    }

    private int findFreeLine() {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < lineLastTime.length; i++) {
            // Lines are tried from the top and the first free one wins. With duration 3000, a line
            // used at 10000 is still busy at 12500, so the next line is tried.
            if (lineLastTime[i] == 0 || now - lineLastTime[i] >= config.duration) {
                return i;
            }
        }
        return -1;
    }

    private void show(DanmakuData data, int line) {
        lineLastTime[line] = SystemClock.uptimeMillis();
        final TextView textView = new TextView(context);
        textView.setText(data.text);
        // textSize is taken as pixels, not sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.textSize);
        int color = Color.WHITE;
        try {
            color = Color.parseColor(data.color);
        } catch (RuntimeException ignored) {
            // a malformed color keeps white
        }
        textView.setTextColor(color);
        textView.setShadowLayer(2, 1, 1, Color.BLACK);
        textView.setSingleLine(true);
        // Measured with no limits before layout, giving the natural one-line size needed for the
        // line height and the end position.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int lineHeight = textView.getMeasuredHeight();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = config.margin + line * (lineHeight + config.margin);
        container.addView(textView, lp);

        float from = container.getWidth();
        // The item starts at the container's right edge and ends one text width past the left, so
        // it is out of view at both ends. Over a 1080 px container a 300 px text travels 1380 px
        // in lifetime ms, so longer texts move faster.
        float to = -textView.getMeasuredWidth();
        final ObjectAnimator animator = ObjectAnimator.ofFloat(textView, View.TRANSLATION_X, from, to);
        animator.setDuration(config.lifetime);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after both a normal finish and a cancel, removing the view and the animator
                // either way.
                running.remove(animator);
                if (textView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) textView.getParent()).removeView(textView);
                }
            }
        });
        running.add(animator);
        animator.start();
    }

    /**
     * 弹幕配置：lines 行数，margin 行间距（px），duration 同一行两条弹幕的最短间隔（ms），
     * lifetime 弹幕滚过屏幕的时间（ms）
     */
    public static class DanmakuConfig {
        /**
         * Defaults are four lines, a 10 px margin, 3000 ms between items on one line and 8000 ms
         * to cross.
         */
        int lines = 4;
        int margin = 10;
        long duration = 3000;
        long lifetime = 8000;

        /**
         * Setters affect later items only. lines is read at the next drain, where a change resets
         * every line.
         */
        public void setLines(int lines) {
            this.lines = lines;
        }

        public void setMargin(int margin) {
            this.margin = margin;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setLifetime(long lifetime) {
            this.lifetime = lifetime;
        }
    }

    /**
     * 弹幕配置，另有等待队列上限 maxCount
     */
    public static class DanmakuControllerConfig extends DanmakuConfig {
        /**
         * 0 keeps the queue unbounded, since addDanmaku only trims when maxCount is above 0.
         */
        int maxCount = 0;

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }
    }
}
