/*
 * Butter Knife binding for VideoViewFullScreenActivity. The constructor finds the three views by
 * id in source and stores them in the activity's fields, and it fails at once if one is missing or
 * of the wrong type. unbind clears those fields and the target reference.
 */
package com.syderio.mybaby.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.CacheVideoView;

public class VideoViewFullScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoViewFullScreenActivity target;

  @UiThread
  public VideoViewFullScreenActivity_ViewBinding(VideoViewFullScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", CacheVideoView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
  }

  @Override
  public void unbind() {
    VideoViewFullScreenActivity target = this.target;
    // A second unbind call throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.ll_back = null;
    target.surfaceView = null;

    // Runs after this class's own fields are cleared, so the base class releases its bindings
    // last.
    super.unbind();
  }
}
