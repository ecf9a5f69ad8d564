package com.syderio.mybaby.contract;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syderio.mybaby.widget.CacheVideoView;
import com.syderio.mybaby.widget.StandardVideoController3;
import com.alvelia.app.avlibrary.VideoControlView;
import com.alvelia.app.avlibrary.VideoViewNvr;

/**
 * This contract defines the interface for accessing views.
 */
public interface VideoPlayerViews {
    /**
     * Two playback paths sit side by side: CacheVideoView with StandardVideoController3, and
     * VideoViewNvr with VideoControlView from the avlibrary package.
     */
    TextView getFirstTextView();
    TextView getSecondTextView();
    LinearLayout getLinearLayout();
    TextView getThirdTextView();
    CacheVideoView getCacheVideoView();
    FrameLayout getFrameLayout();
    TextView getFourthTextView();
    ImageView getFirstImageView();
    TextView getFifthTextView();
    ImageView getImageView();
    RelativeLayout getFirstRelativeLayout();
    TextView getSixthTextView();
    /**
     * This returns the project's StandardVideoController3, not the library's
     * StandardVideoController used in VideoControllerViews.
     */
    StandardVideoController3 getStandardVideoController();
    RelativeLayout getSecondRelativeLayout();
    VideoControlView getVideoControlView();
    VideoViewNvr getVideoViewNvr();
    TextView getSeventhTextView();
}
