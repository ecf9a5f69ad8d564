/*
 * Adapts CacheVideoView to RenderSource by forwarding playback and full-screen queries to it.
 */
package com.syderio.mybaby.widget.zoom.core.render;

import android.view.TextureView;

import com.syderio.mybaby.widget.CacheVideoView;

public class VideoViewWrapper implements RenderSource {
    CacheVideoView videoView;

    public VideoViewWrapper(CacheVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public TextureView getTextureView() {

        // Returns null when the render view is not a TextureView, and ZoomController checks for
        // null before each use.
        if (videoView.getmRenderView() instanceof TextureView) {
            return (TextureView) videoView.getmRenderView();
        }
        return null;
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public boolean isFullScreen() {
        return videoView.isFullScreen();
    }
}
