package com.mm.android.avplaysdk;

/**
 * A view a player renders into (BasicSurfaceView, render.BasicGLSurfaceView). The player calls
 * render() from its timer at the stream's frame rate.
 */
public interface IPlayView {
    boolean init(IViewListener viewListener);

    void uninit();

    void setPlayer(AVPlayer avPlayer);

    boolean start();

    boolean stop();

    /**
     * This runs for every frame from the player's timer, so keep it short.
     */
    void render();

    void enableRender(boolean bEnable);

    boolean getEnableRender();

    void setFrameMode(boolean bFrameMode);
}
