// Stand-in for DKPlayer's BaseVideoController (not served): the control layer over a player
// view. A tap shows or hides the controls; the player tells it its states.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseVideoController extends FrameLayout {
    protected MediaPlayerControl mMediaPlayer;
    protected boolean mShowing;
    protected int mCurrentPlayState;
    protected int mCurrentPlayerState;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (mShowing) hide();
            else show();
        });
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mMediaPlayer = mediaPlayer;
    }

    public void show() {
        mShowing = true;
        onShowingChanged(true);
    }

    public void hide() {
        mShowing = false;
        onShowingChanged(false);
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** Called when the controls are shown or hidden. */
    protected void onShowingChanged(boolean showing) {
    }

    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
    }

    public void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
    }
}
