// Stand-in for DKPlayer's MediaPlayerControl (com.dueeeke.videoplayer, not served): what a
// controller can ask of a player view. The project's own VideoViewNvr implements it too.
package com.dueeeke.videoplayer.controller;

import android.graphics.Bitmap;

public interface MediaPlayerControl {
    void start();

    void start(boolean z);

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    int getBufferedPercentage();

    void startFullScreen();

    void stopFullScreen();

    boolean isFullScreen();

    void startTinyScreen();

    void stopTinyScreen();

    boolean isTinyScreen();

    void setMute(boolean isMute);

    boolean isMute();

    void setLock(boolean locked);

    void setScreenScaleType(int screenScaleType);

    void setSpeed(float speed);

    long getTcpSpeed();

    void replay(boolean resetPosition);

    void setMirrorRotation(boolean enable);

    Bitmap doScreenShot();

    int[] getVideoSize();
}
