/*
 * Binds the eleven views of VideoClassroomActivityBack with ButterKnife: the constructor looks up
 * each id in source and assigns the view to the activity's field, and unbind clears the same
 * fields before the base binding clears its own. Field viewPager maps to id vp_content, while
 * viewPagerVideo maps to id viewPager.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;

public class VideoClassroomActivityBack_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private VideoClassroomActivityBack activity;

  @UiThread
  public VideoClassroomActivityBack_ViewBinding(VideoClassroomActivityBack activity,
      View source) {
    // The base binding runs first, so the inherited BaseActivity views are bound before this
    // class's own.
    super(activity, source);

    this.activity = activity;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from source
    // or the view has another type.
    activity.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", ViewPager.class);
    activity.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    activity.rl_status_bg = Utils.findRequiredViewAsType(source, R.id.rl_status_bg, "field 'rl_status_bg'", RelativeLayout.class);
    activity.tv_endDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate, "field 'tv_endDate'", TextView.class);
    activity.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    activity.ll_open = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'll_open'", LinearLayout.class);
    activity.tv_open_tip = Utils.findRequiredViewAsType(source, R.id.tv_open_tip, "field 'tv_open_tip'", TextView.class);
    activity.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    activity.tv_open_free = Utils.findRequiredViewAsType(source, R.id.tv_open_free, "field 'tv_open_free'", TextView.class);
    activity.viewPagerVideo = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPagerVideo'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    VideoClassroomActivityBack activity = this.activity;
    // A second unbind throws instead of clearing the fields again.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.indicatorView = null;
    activity.viewPager = null;
    activity.rl_video = null;
    activity.rl_status_bg = null;
    activity.tv_endDate = null;
    activity.tv_pay = null;
    activity.ll_open = null;
    activity.tv_open_tip = null;
    activity.tv_open = null;
    activity.tv_open_free = null;
    activity.viewPagerVideo = null;

    // Base-class fields are cleared after this class's own.
    super.unbind();
  }
}
