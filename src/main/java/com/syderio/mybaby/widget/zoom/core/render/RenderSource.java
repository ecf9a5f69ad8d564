/*
 * Supplies the zoom code with the video's TextureView and its playback and full-screen state.
 */
package com.syderio.mybaby.widget.zoom.core.render;

import android.view.TextureView;

public interface RenderSource {
    TextureView getTextureView();

    boolean isPlaying();

    boolean isFullScreen();
}
