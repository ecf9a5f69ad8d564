// Stand-in for the app's second customised DKPlayer controller (com.dueeeke.videocontroller, not
// served): a cover picture until playback starts, a play/pause button and a full-screen button
// whose click the caller handles.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

public class StandardVideoController2 extends BaseVideoController {
    private final ImageView thumb;
    private final TextView playButton;
    private final TextView fullScreenButton;

    public StandardVideoController2(Context context) {
        this(context, null);
    }

    public StandardVideoController2(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new TextView(context);
        playButton.setText("▶");
        playButton.setTextColor(Color.WHITE);
        playButton.setTextSize(32);
        playButton.setOnClickListener(v -> {
            if (mMediaPlayer == null) return;
            if (mMediaPlayer.isPlaying()) mMediaPlayer.pause();
            else mMediaPlayer.start();
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullScreenButton = new TextView(context);
        fullScreenButton.setText("⛶");
        fullScreenButton.setTextColor(Color.WHITE);
        fullScreenButton.setPadding(16, 16, 16, 16);
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        mShowing = true;
    }

    public ImageView getThumb() {
        return thumb;
    }

    public void setFullScreenButtonClickListener(View.OnClickListener listener) {
        fullScreenButton.setOnClickListener(listener);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        playButton.setText(playState == VideoView.STATE_PLAYING ? "❚❚" : "▶");
        if (playState == VideoView.STATE_PLAYING) thumb.setVisibility(GONE);
        else if (playState == VideoView.STATE_IDLE) thumb.setVisibility(VISIBLE);
    }

    @Override
    protected void onShowingChanged(boolean showing) {
        int v = showing ? VISIBLE : GONE;
        playButton.setVisibility(v);
        fullScreenButton.setVisibility(v);
    }
}
