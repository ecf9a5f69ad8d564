/*
 * Connects the views of a classroom video player fragment to its fields, and releases them again.
 * The constructor looks up each view by id in the given root and assigns it, cast to the declared
 * type. unbind later sets the same fields back to null so the fragment no longer holds the views.
 * Each instance binds one target and can be unbound once.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.widget.CacheVideoView;
import com.alvelia.app.avlibrary.VideoControlView;
import com.alvelia.app.avlibrary.VideoViewNvr;

public class VideoPlayerClassRoomFragment_ViewBinding implements Unbinder {
  private VideoPlayerClassRoomFragment target;

  @UiThread
  public VideoPlayerClassRoomFragment_ViewBinding(VideoPlayerClassRoomFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from
    // source or the view has another type, so the layout must contain every one of these ids.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CacheVideoView.class);
    target.mVideoViewNvr = Utils.findRequiredViewAsType(source, R.id.video_view_nvr, "field 'mVideoViewNvr'", VideoViewNvr.class);
    target.video_control_view = Utils.findRequiredViewAsType(source, R.id.video_control_view, "field 'video_control_view'", VideoControlView.class);
    // fl_danmaku and iv_play take their ids from the video library's resources, not the app's.
    target.fl_danmaku = Utils.findRequiredViewAsType(source, com.alvelia.app.avlibrary.R.id.fl_danmaku, "field 'fl_danmaku'", FrameLayout.class);
    target.iv_conver = Utils.findRequiredViewAsType(source, R.id.iv_conver, "field 'iv_conver'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, com.alvelia.app.avlibrary.R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.rl_open = Utils.findRequiredViewAsType(source, R.id.rl_open, "field 'rl_open'", LinearLayout.class);
    target.tv_open_time2 = Utils.findRequiredViewAsType(source, R.id.tv_open_time2, "field 'tv_open_time2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerClassRoomFragment target = this.target;
    // target is cleared before the fields, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mVideoViewNvr = null;
    target.video_control_view = null;
    target.fl_danmaku = null;
    target.iv_conver = null;
    target.iv_play = null;
    target.tv_class_name = null;
    target.iv_logo = null;
    target.iv_loading = null;
    target.rl_open = null;
    target.tv_open_time2 = null;
  }
}
