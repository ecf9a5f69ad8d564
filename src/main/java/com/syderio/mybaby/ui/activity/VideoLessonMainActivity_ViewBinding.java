/*
 * Finds each view of the VideoLessonMainActivity layout inside the given root, including the video
 * player and refresh list, and stores it in the activity field of the same role, so the getters
 * that VideoLessonMainActivity hands to its presenter return live views. unbind clears the same
 * fields and then the base binding's. Every lookup is required, so the constructor needs the
 * inflated layout, and unbind may run only once per instance.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.CacheVideoView;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class VideoLessonMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses null as the sign that the bindings
   * are already cleared.
   */
  private VideoLessonMainActivity target;

  @UiThread
  public VideoLessonMainActivity_ViewBinding(VideoLessonMainActivity target, View source) {
    // The base binding runs first, so the shared base-screen views are ready before this screen's
    // own.
    super(target, source);

    this.target = target;

    // The video_view id is stored in mVideoView; the lookup throws, naming that field, if the view
    // is missing or is not a CacheVideoView.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CacheVideoView.class);
    target.ll_open = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'll_open'", LinearLayout.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_endDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate, "field 'tv_endDate'", TextView.class);
    target.rl_status_bg = Utils.findRequiredViewAsType(source, R.id.rl_status_bg, "field 'rl_status_bg'", RelativeLayout.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.tv_open_free = Utils.findRequiredViewAsType(source, R.id.tv_open_free, "field 'tv_open_free'", TextView.class);
    target.frame_class = Utils.findRequiredViewAsType(source, R.id.frame_class, "field 'frame_class'", FrameLayout.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.tv_open_time = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tv_open_time'", TextView.class);
    target.tv_open_time2 = Utils.findRequiredViewAsType(source, R.id.tv_open_time2, "field 'tv_open_time2'", TextView.class);
    target.tv_open_tip = Utils.findRequiredViewAsType(source, R.id.tv_open_tip, "field 'tv_open_tip'", TextView.class);
    // The class requested must match the field's declared type, LinearLayout here, or the lookup
    // throws.
    target.rl_open = Utils.findRequiredViewAsType(source, R.id.rl_open, "field 'rl_open'", LinearLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoLessonMainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the old views, the player included.
    target.mVideoView = null;
    target.ll_open = null;
    target.tv_pay = null;
    target.refreshRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.tv_endDate = null;
    target.rl_status_bg = null;
    target.tv_open = null;
    target.tv_open_free = null;
    target.frame_class = null;
    target.tv_class_name = null;
    target.tv_open_time = null;
    target.tv_open_time2 = null;
    target.tv_open_tip = null;
    target.rl_open = null;
    target.iv_logo = null;

    // Base fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
