// Plain stand-in for DKPlayer's VideoView (com.dueeeke.videoplayer, not served; its decoders are
// native): records the URL, the decoder choice and the play/player state, moves through the
// states the real view reports (preparing, prepared, playing, paused, idle) and tells its
// controller and listeners. No frames are decoded.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoView extends FrameLayout implements MediaPlayerControl {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;
    public static final int PLAYER_TINY_SCREEN = 12;

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    protected String mUrl;
    protected Map<String, String> mHeaders = new HashMap<>();
    protected BaseVideoController mVideoController;
    protected PlayerFactory mPlayerFactory;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected int mScreenScaleType = SCREEN_SCALE_DEFAULT;
    protected long mCurrentPosition;
    protected boolean mIsMute;
    protected boolean mIsLooping;
    protected float mSpeed = 1f;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders.clear();
        if (headers != null) mHeaders.putAll(headers);
        mCurrentPosition = 0;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setPlayerFactory(PlayerFactory factory) {
        mPlayerFactory = factory;
    }

    public PlayerFactory getPlayerFactory() {
        return mPlayerFactory;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) removeView(mVideoController);
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayState(mCurrentPlayState);
            controller.setPlayerState(mCurrentPlayerState);
        }
    }

    public void setOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.clear();
        if (listener != null) listeners.add(listener);
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void removeOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.remove(listener);
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public int getCurrentPlayerState() {
        return mCurrentPlayerState;
    }

    public void setPlayState(int state) {
        mCurrentPlayState = state;
        if (mVideoController != null) mVideoController.setPlayState(state);
        for (OnVideoViewStateChangeListener l : new ArrayList<>(listeners)) l.onPlayStateChanged(state);
    }

    protected void setPlayerState(int state) {
        mCurrentPlayerState = state;
        if (mVideoController != null) mVideoController.setPlayerState(state);
        for (OnVideoViewStateChangeListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(state);
    }

    /**
     * Only moves through the states: one queued main-thread message turns PREPARING into PREPARED
     * and then PLAYING. DKPlayer reaches those states only after its decoder has prepared the URL.
     */
    @Override
    public void start() {
        if (mUrl == null || mUrl.isEmpty()) return;
        if (mCurrentPlayState == STATE_PAUSED || mCurrentPlayState == STATE_PREPARED) {
            setPlayState(STATE_PLAYING);
            return;
        }
        if (mCurrentPlayState == STATE_PLAYING || mCurrentPlayState == STATE_PREPARING) return;
        setPlayState(STATE_PREPARING);
        handler.post(() -> {
            if (mCurrentPlayState != STATE_PREPARING) return;
            setPlayState(STATE_PREPARED);
            setPlayState(STATE_PLAYING);
        });
    }

    @Override
    public void start(boolean z) {
        start();
    }

    @Override
    public void pause() {
        if (mCurrentPlayState == STATE_PLAYING) setPlayState(STATE_PAUSED);
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) setPlayState(STATE_PLAYING);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        mCurrentPosition = 0;
        if (mCurrentPlayerState != PLAYER_NORMAL) setPlayerState(PLAYER_NORMAL);
        if (mCurrentPlayState != STATE_IDLE) setPlayState(STATE_IDLE);
    }

    public boolean onBackPressed() {
        if (isFullScreen()) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    /**
     * Always 0 here, where DKPlayer gives the decoder's duration. Likewise getCurrentPosition
     * gives only what seekTo last stored, not a position that advances with playback.
     */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public void seekTo(long pos) {
        mCurrentPosition = pos;
    }

    @Override
    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING;
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    /**
     * Changes only the recorded player state. DKPlayer also moves its player container into the
     * window's decor view.
     */
    @Override
    public void startFullScreen() {
        if (mCurrentPlayerState != PLAYER_FULL_SCREEN) setPlayerState(PLAYER_FULL_SCREEN);
    }

    @Override
    public void stopFullScreen() {
        if (mCurrentPlayerState == PLAYER_FULL_SCREEN) setPlayerState(PLAYER_NORMAL);
    }

    @Override
    public boolean isFullScreen() {
        return mCurrentPlayerState == PLAYER_FULL_SCREEN;
    }

    @Override
    public void startTinyScreen() {
        if (mCurrentPlayerState != PLAYER_TINY_SCREEN) setPlayerState(PLAYER_TINY_SCREEN);
    }

    @Override
    public void stopTinyScreen() {
        if (mCurrentPlayerState == PLAYER_TINY_SCREEN) setPlayerState(PLAYER_NORMAL);
    }

    @Override
    public boolean isTinyScreen() {
        return mCurrentPlayerState == PLAYER_TINY_SCREEN;
    }

    /**
     * Only records the flag, as setScreenScaleType and setSpeed do too. DKPlayer passes each of
     * these on to its decoder or render view.
     */
    @Override
    public void setMute(boolean isMute) {
        mIsMute = isMute;
    }

    @Override
    public boolean isMute() {
        return mIsMute;
    }

    @Override
    public void setLock(boolean locked) {
    }

    public void setLooping(boolean looping) {
        mIsLooping = looping;
    }

    @Override
    public void setScreenScaleType(int screenScaleType) {
        mScreenScaleType = screenScaleType;
    }

    @Override
    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    @Override
    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public void replay(boolean resetPosition) {
        if (resetPosition) mCurrentPosition = 0;
        setPlayState(STATE_IDLE);
        start();
    }

    @Override
    public void setMirrorRotation(boolean enable) {
    }

    /** No frames are decoded here, so there is no picture to take. */
    @Override
    public Bitmap doScreenShot() {
        return null;
    }

    /**
     * Always {0, 0}, where DKPlayer reports the decoded video's width and height.
     */
    @Override
    public int[] getVideoSize() {
        return new int[]{0, 0};
    }
}
