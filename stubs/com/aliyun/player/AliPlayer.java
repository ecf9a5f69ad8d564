// Plain stand-in for Aliyun player's AliPlayer (com.aliyun.player, not served; its decoder is
// native): records the source, the surface and the state asked for. No frames are decoded.
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.source.UrlSource;

public class AliPlayer {
    public enum State {
        IDLE, PREPARED, STARTED, PAUSED, RELEASED
    }

    private UrlSource source;
    private Surface surface;
    private boolean autoPlay;
    private State state = State.IDLE;

    AliPlayer() {
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    public UrlSource getDataSource() {
        return source;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void surfaceChanged() {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Sets the state at once and decodes nothing, unlike the real player, which prepares
     * asynchronously and reports readiness through a listener.
     */
    public void prepare() {
        if (source == null || state == State.RELEASED) return;
        state = autoPlay ? State.STARTED : State.PREPARED;
    }

    public void start() {
        if (state == State.PREPARED || state == State.PAUSED) state = State.STARTED;
    }

    public void pause() {
        if (state == State.STARTED) state = State.PAUSED;
    }

    public void reload() {
        if (state != State.RELEASED) prepare();
    }

    public void release() {
        state = State.RELEASED;
        surface = null;
    }

    public State getState() {
        return state;
    }
}
