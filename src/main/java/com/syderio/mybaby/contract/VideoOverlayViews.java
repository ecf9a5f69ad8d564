/*
 * Exposes the video views, a CacheVideoView, a StandardVideoController3 and the avlibrary
 * VideoControlView and VideoViewNvr, plus a frame layout, a text view and an image view.
 */
package com.syderio.mybaby.contract;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.mybaby.widget.CacheVideoView;
import com.syderio.mybaby.widget.StandardVideoController3;
import com.alvelia.app.avlibrary.VideoControlView;
import com.alvelia.app.avlibrary.VideoViewNvr;

/**
 * This contract defines the interface for accessing views.
 */
public interface VideoOverlayViews {
    CacheVideoView getCacheVideoView();

    FrameLayout getFrameLayout();

    TextView getTextView();

    ImageView getImageView();

    StandardVideoController3 getStandardVideoController();

    VideoControlView getVideoControlView();

    VideoViewNvr getVideoViewNvr();
}
