// Stand-in for DKPlayer's OnVideoViewStateChangeListener (not served).
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    /** Normal / full screen / tiny screen (VideoView.PLAYER_*). */
    void onPlayerStateChanged(int playerState);

    /** Idle, preparing, playing, paused, error ... (VideoView.STATE_*). */
    void onPlayStateChanged(int playState);
}
