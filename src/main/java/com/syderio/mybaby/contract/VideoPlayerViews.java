/*
 * Holds the same player views as VideoOverlayViews plus seven text views, two relative layouts,
 * two image views, a linear layout and a frame layout. Each of the seventeen abstract getters has
 * exactly one role-named default below, so an implementer writes only the abstract getters and
 * callers use the roles.
 */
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
    TextView getFirstTextView();
    TextView getSecondTextView();
    LinearLayout getLinearLayout();
    TextView getThirdTextView();
    CacheVideoView getCacheVideoView();
    FrameLayout getFrameLayout();
    /**
     * Abstract and separate from getSeventhTextView despite the name; it backs the vip tip text
     * while getSeventhTextView backs the validity text.
     */
    TextView getSeventhTextViewAlias();
    ImageView getFirstImageView();
    TextView getFifthTextView();
    ImageView getImageView();
    RelativeLayout getFirstRelativeLayout();
    TextView getSixthTextView();
    StandardVideoController3 getStandardVideoController();
    RelativeLayout getSecondRelativeLayout();
    VideoControlView getVideoControlView();
    VideoViewNvr getVideoViewNvr();
    TextView getSeventhTextView();

    // The names VideoClassroomPresenter2 calls these views by.
    default CacheVideoView getVideoView() { return getCacheVideoView(); }
    /**
     * Both auth-player roles come from avlibrary types: the player is the VideoViewNvr, its layout
     * the VideoControlView.
     */
    default VideoViewNvr getAuthPlayer() { return getVideoViewNvr(); }
    default VideoControlView getAuthPlayerLayout() { return getVideoControlView(); }
    default ImageView getCallButton() { return getImageView(); }
    default RelativeLayout getClosedLayout() { return getFirstRelativeLayout(); }
    /**
     * Role names follow the returned types, not the words: the danmaku layout is the
     * StandardVideoController3 and the danmaku view the frame layout.
     */
    default StandardVideoController3 getDanmakuLayout() { return getStandardVideoController(); }
    default FrameLayout getDanmakuView() { return getFrameLayout(); }
    /**
     * Several roles named Layout or Button are text or image views: the expired tip layout is the
     * first text view, the player layout the first image view.
     */
    default TextView getExpiredTipLayout() { return getFirstTextView(); }
    default TextView getOpenTimeText() { return getFifthTextView(); }
    default ImageView getPlayerLayout() { return getFirstImageView(); }
    default TextView getTitleText() { return getSixthTextView(); }
    default TextView getValidityText() { return getSeventhTextView(); }
    default TextView getVipButton() { return getSecondTextView(); }
    default RelativeLayout getVipCardLayout() { return getSecondRelativeLayout(); }
    default TextView getVipTipButton() { return getThirdTextView(); }
    default LinearLayout getVipTipLayout() { return getLinearLayout(); }
    default TextView getVipTipText() { return getSeventhTextViewAlias(); }
}
