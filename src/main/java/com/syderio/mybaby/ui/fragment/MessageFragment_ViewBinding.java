/*
 * Fills the swipe layout, the text views and the six clickable rows of MessageFragment by looking
 * each one up by id in the inflated root, and nulls them all again in unbind. It must be
 * constructed on the UI thread after the layout exists. If any id is missing or has a different
 * view type, construction stops at that lookup with an IllegalStateException naming the field, and
 * later fields stay unassigned.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelia.app.avlibrary.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Every field assigned here has a matching null assignment in unbind. Keep both lists in step
    // whenever a bound view is added to or removed from the fragment.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_reply_count = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'tv_reply_count'", TextView.class);
    target.tv_count_point = Utils.findRequiredViewAsType(source, R.id.tv_count_point, "field 'tv_count_point'", TextView.class);
    target.tv_content_01 = Utils.findRequiredViewAsType(source, R.id.tv_content_01, "field 'tv_content_01'", TextView.class);
    target.tv_content_02 = Utils.findRequiredViewAsType(source, R.id.tv_content_02, "field 'tv_content_02'", TextView.class);
    target.tv_content_03 = Utils.findRequiredViewAsType(source, R.id.tv_content_03, "field 'tv_content_03'", TextView.class);
    target.tv_content_04 = Utils.findRequiredViewAsType(source, R.id.tv_content_04, "field 'tv_content_04'", TextView.class);
    target.tv_time_01 = Utils.findRequiredViewAsType(source, R.id.tv_time_01, "field 'tv_time_01'", TextView.class);
    target.tv_time_02 = Utils.findRequiredViewAsType(source, R.id.tv_time_02, "field 'tv_time_02'", TextView.class);
    target.tv_time_03 = Utils.findRequiredViewAsType(source, R.id.tv_time_03, "field 'tv_time_03'", TextView.class);
    target.tv_time_04 = Utils.findRequiredViewAsType(source, R.id.tv_time_04, "field 'tv_time_04'", TextView.class);
    target.tv_count_01 = Utils.findRequiredViewAsType(source, R.id.tv_count_01, "field 'tv_count_01'", TextView.class);
    target.tv_count_02 = Utils.findRequiredViewAsType(source, R.id.tv_count_02, "field 'tv_count_02'", TextView.class);
    target.tv_count_03 = Utils.findRequiredViewAsType(source, R.id.tv_count_03, "field 'tv_count_03'", TextView.class);
    target.tv_count_04 = Utils.findRequiredViewAsType(source, R.id.tv_count_04, "field 'tv_count_04'", TextView.class);
    target.rl_school_notice = Utils.findRequiredViewAsType(source, R.id.rl_school_notice, "field 'rl_school_notice'", RelativeLayout.class);
    target.rl_class_notice = Utils.findRequiredViewAsType(source, R.id.rl_class_notice, "field 'rl_class_notice'", RelativeLayout.class);
    target.rl_system_notice = Utils.findRequiredViewAsType(source, R.id.rl_system_notice, "field 'rl_system_notice'", RelativeLayout.class);
    target.rl_cong_notice = Utils.findRequiredViewAsType(source, R.id.rl_cong_notice, "field 'rl_cong_notice'", RelativeLayout.class);
    // rl_comment is assigned before rl_point, unlike their declaration order in the fragment. Each
    // lookup is independent, so the order has no effect unless a lookup fails.
    target.rl_comment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
    target.rl_point = Utils.findRequiredViewAsType(source, R.id.rl_point, "field 'rl_point'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // The first unbind clears target, so any later call throws instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without keeping the old view tree
    // reachable.
    target.swipeRefreshLayout = null;
    target.tv_reply_count = null;
    target.tv_count_point = null;
    target.tv_content_01 = null;
    target.tv_content_02 = null;
    target.tv_content_03 = null;
    target.tv_content_04 = null;
    target.tv_time_01 = null;
    target.tv_time_02 = null;
    target.tv_time_03 = null;
    target.tv_time_04 = null;
    target.tv_count_01 = null;
    target.tv_count_02 = null;
    target.tv_count_03 = null;
    target.tv_count_04 = null;
    target.rl_school_notice = null;
    target.rl_class_notice = null;
    target.rl_system_notice = null;
    target.rl_cong_notice = null;
    target.rl_comment = null;
    target.rl_point = null;
  }
}
