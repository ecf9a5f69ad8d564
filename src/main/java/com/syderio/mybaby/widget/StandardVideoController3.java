/*
 * Builds its whole control layer in code on top of BaseVideoController, using no layout file. The
 * constructor creates a centred play button and a bottom bar of text buttons with button() and
 * dp(). The player pushes its states through setPlayState and setPlayerState, which relabel the
 * play and full-screen buttons, and onShowingChanged hides or shows both parts together.
 * Play/pause acts on the base class's mMediaPlayer, full screen needs a CacheVideoView passed to
 * setmVideoView, and the other buttons only forward to listeners set from outside. danmuOn is
 * local state: the switch flips it, redraws its own background and reports the new value.
 */
package com.syderio.mybaby.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * 课堂直播的播放控制层
 * <p>
 * Over the video: a play/pause button in the middle and a bottom bar with previous / next
 * camera, a danmaku on/off switch, a send-danmaku button and full screen. A tap on the video
 * shows or hides the controls. The danmaku and previous/next buttons only report to their
 * listeners; the screen decides what to do.
 */
public class StandardVideoController3 extends BaseVideoController {

    private final TextView playButton;
    private final LinearLayout bottomBar;
    private final TextView danmuSwitch;
    private final TextView fullScreenButton;
    /**
     * Starts false; only the switch's click flips it, and nothing outside resets it.
     */
    private boolean danmuOn = false;

    private CacheVideoView mVideoView;
    private OnDanmuListener danmuListener;
    private NextLastListener nextLastListener;

    public StandardVideoController3(Context context) {
        this(context, null);
    }

    public StandardVideoController3(Context context, AttributeSet attrs) {
        super(context, attrs);
        playButton = button(context, "▶", 32);
        playButton.setOnClickListener(v -> togglePlay());
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(Color.parseColor("#66000000"));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        TextView lastButton = button(context, "上一个", 13);
        // Taps before a listener is set do nothing; the next, danmu switch callback and send
        // buttons behave the same way.
        lastButton.setOnClickListener(v -> {
            if (nextLastListener != null) {
                nextLastListener.onLast();
            }
        });
        bottomBar.addView(lastButton);

        TextView nextButton = button(context, "下一个", 13);
        nextButton.setOnClickListener(v -> {
            if (nextLastListener != null) {
                nextLastListener.onNext();
            }
        });
        bottomBar.addView(nextButton);

        // 占位，把后面的按钮推到右侧
        bottomBar.addView(new FrameLayout(context), new LinearLayout.LayoutParams(0, 1, 1));

        danmuSwitch = button(context, "弹", 13);
        danmuSwitch.setOnClickListener(v -> {
            // The state flips before the redraw and the callback, so switchDanmu gets the new
            // value: the first tap sends true.
            danmuOn = !danmuOn;
            updateDanmuSwitch();
            if (danmuListener != null) {
                danmuListener.switchDanmu(danmuOn);
            }
        });
        bottomBar.addView(danmuSwitch);
        // Draws the off state once at start, because otherwise the background is only set on
        // clicks.
        updateDanmuSwitch();

        TextView sendButton = button(context, "发弹幕", 13);
        sendButton.setOnClickListener(v -> {
            if (danmuListener != null) {
                danmuListener.sendDanmu();
            }
        });
        bottomBar.addView(sendButton);

        fullScreenButton = button(context, "全屏", 13);
        fullScreenButton.setOnClickListener(v -> toggleFullScreen());
        bottomBar.addView(fullScreenButton);
        // Marks the controls as showing, to match the views, which were all added visible.
        mShowing = true;
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates the result; for example, dp(10) at a density of 2.0
        // gives 20.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView button(Context context, String text, int sp) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(10), dp(8), dp(10), dp(8));
        return button;
    }

    private void updateDanmuSwitch() {
        // A new drawable is built on each change: filled when on, transparent when off, with the
        // same white border either way.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(10));
        bg.setStroke(dp(1), Color.WHITE);
        bg.setColor(danmuOn ? Color.parseColor("#FF9D00") : Color.TRANSPARENT);
        danmuSwitch.setBackground(bg);
    }

    private void togglePlay() {
        // Before a player is attached the tap is ignored.
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
    }

    private void toggleFullScreen() {
        // Until setmVideoView has been called, the full-screen button does nothing.
        if (mVideoView == null) {
            return;
        }
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        } else {
            mVideoView.startFullScreen();
        }
    }

    /**
     * 控制的播放器（全屏切换用）
     */
    public void setmVideoView(CacheVideoView videoView) {
        this.mVideoView = videoView;
    }

    public void setOnDanmuListener(OnDanmuListener danmuListener) {
        this.danmuListener = danmuListener;
    }

    public void setOnLastNextVideoPlayListener(NextLastListener nextLastListener) {
        this.nextLastListener = nextLastListener;
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Any state other than STATE_PLAYING shows the play symbol.
        playButton.setText(playState == VideoView.STATE_PLAYING ? "❚❚" : "▶");
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        // Any player state other than PLAYER_FULL_SCREEN shows the enter-full-screen label.
        fullScreenButton.setText(playerState == VideoView.PLAYER_FULL_SCREEN ? "退出全屏" : "全屏");
    }

    @Override
    protected void onShowingChanged(boolean showing) {
        int visibility = showing ? VISIBLE : GONE;
        playButton.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
    }

    /**
     * 弹幕按钮回调
     */
    public interface OnDanmuListener {
        /**
         * 点击发送弹幕
         */
        void sendDanmu();

        /**
         * 弹幕开关
         */
        void switchDanmu(boolean isChecked);
    }

    /**
     * Same callbacks as {@link OnDanmuListener}, under the name the classroom screen uses.
     */
    public interface DanmuListener extends OnDanmuListener {
    }

    /**
     * 上一个/下一个；onNextVideo 与 onLastVideo 是 onNext、onLast 的另一种写法
     */
    public interface NextLastListener {
        /**
         * The controller calls only onNext and onLast. By default they pass on to onNextVideo and
         * onLastVideo, which do nothing, so an implementation may override either pair; if it
         * overrides neither, taps have no effect.
         */
        default void onNext() {
            onNextVideo();
        }

        default void onLast() {
            onLastVideo();
        }

        default void onNextVideo() {
        }

        default void onLastVideo() {
        }
    }
}
