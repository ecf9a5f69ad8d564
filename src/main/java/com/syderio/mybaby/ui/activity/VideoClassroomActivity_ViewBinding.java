/*
 * Connects the 24 views of VideoClassroomActivity's layout to its fields with ButterKnife and
 * clears them again on unbind. Among them are the CacheVideoView and VideoViewNvr players, the tab
 * indicator and content pager, a VideoControlView, a FrameLayout from the av library, and the open
 * and status panels with their texts and images. unbind must mirror the constructor: a field added
 * to one list but not the other stays bound after teardown or is never bound.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.CacheVideoView;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.alvelia.app.avlibrary.VideoControlView;
import com.alvelia.app.avlibrary.VideoViewNvr;

public class VideoClassroomActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private VideoClassroomActivity activity;

  @UiThread
  public VideoClassroomActivity_ViewBinding(VideoClassroomActivity activity, View source) {
    // The base class binds BaseActivity's views before the fields below.
    super(activity, source);

    this.activity = activity;

    // Each lookup throws, quoting the field name, if the id is absent from source or the view is
    // not of the given class; both players have their own ids, so the layout must hold both.
    activity.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CacheVideoView.class);
    activity.mVideoViewNvr = Utils.findRequiredViewAsType(source, R.id.video_view_nvr, "field 'mVideoViewNvr'", VideoViewNvr.class);
    activity.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    activity.tvClassName = Utils.findRequiredViewAsType(source, R.id.tvClassName, "field 'tvClassName'", TextView.class);
    activity.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", ViewPager.class);
    activity.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    activity.video_control_view = Utils.findRequiredViewAsType(source, R.id.video_control_view, "field 'video_control_view'", VideoControlView.class);
    // This id comes from the avlibrary module's R class, not the app's, so the layout must contain
    // that library's view id.
    activity.fl_danmaku = Utils.findRequiredViewAsType(source, com.alvelia.app.avlibrary.R.id.fl_danmaku, "field 'fl_danmaku'", FrameLayout.class);
    activity.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    activity.rl_open = Utils.findRequiredViewAsType(source, R.id.rl_open, "field 'rl_open'", RelativeLayout.class);
    activity.tv_open_time2 = Utils.findRequiredViewAsType(source, R.id.tv_open_time2, "field 'tv_open_time2'", TextView.class);
    activity.ll_open = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'll_open'", LinearLayout.class);
    activity.tv_open_tip = Utils.findRequiredViewAsType(source, R.id.tv_open_tip, "field 'tv_open_tip'", TextView.class);
    activity.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    activity.tv_open_free = Utils.findRequiredViewAsType(source, R.id.tv_open_free, "field 'tv_open_free'", TextView.class);
    activity.rl_status_bg = Utils.findRequiredViewAsType(source, R.id.rl_status_bg, "field 'rl_status_bg'", RelativeLayout.class);
    activity.tv_endDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate, "field 'tv_endDate'", TextView.class);
    activity.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    activity.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
    activity.iv_last = Utils.findRequiredViewAsType(source, R.id.iv_last, "field 'iv_last'", ImageView.class);
    activity.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    // fullscreenOver is bound from id v_switch; field name and id differ here, as they do for
    // viewPager and vp_content above.
    activity.fullscreenOver = Utils.findRequiredViewAsType(source, R.id.v_switch, "field 'fullscreenOver'", ImageView.class);
    activity.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoClassroomActivity activity = this.activity;
    // Calling unbind a second time throws IllegalStateException.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Fields are nulled in the order they were bound, dropping the view references the activity
    // holds.
    activity.mVideoView = null;
    activity.mVideoViewNvr = null;
    activity.iv_logo = null;
    activity.tvClassName = null;
    activity.indicatorView = null;
    activity.viewPager = null;
    activity.rl_video = null;
    activity.video_control_view = null;
    activity.fl_danmaku = null;
    activity.iv_loading = null;
    activity.rl_open = null;
    activity.tv_open_time2 = null;
    activity.ll_open = null;
    activity.tv_open_tip = null;
    activity.tv_open = null;
    activity.tv_open_free = null;
    activity.rl_status_bg = null;
    activity.tv_endDate = null;
    activity.tv_pay = null;
    activity.iv_tip = null;
    activity.iv_last = null;
    activity.iv_next = null;
    activity.fullscreenOver = null;
    activity.ll_back = null;

    // Base-class fields are cleared last.
    super.unbind();
  }
}
