package com.alvelia.app.avlibrary;

/**
 * Taps on a VideoViewNvr: one tap, or a second tap within 300 ms. Both do nothing here; a
 * screen overrides the ones it needs.
 */
public class VideoClickSimple {

    /**
     * The tapped view is passed, so one instance can serve several views.
     */
    public void click(VideoViewNvr videoViewNvr) {
    }

    public void doubleClick(VideoViewNvr videoViewNvr) {
    }
}
