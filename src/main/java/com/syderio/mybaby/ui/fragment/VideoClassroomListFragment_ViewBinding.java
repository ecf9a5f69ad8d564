/*
 * Binds the five view fields of VideoClassroomListFragment to views found by id in the source
 * view, and sets them to null again when unbind is called.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;
public class VideoClassroomListFragment_ViewBinding implements Unbinder {
  private VideoClassroomListFragment target;

  @UiThread
  public VideoClassroomListFragment_ViewBinding(VideoClassroomListFragment target, View source) {
    this.target = target;

    // Each call requires the id to exist and the view to match the given class; otherwise it
    // throws with the quoted field name.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_openTime = Utils.findRequiredViewAsType(source, R.id.tv_openTime, "field 'tv_openTime'", TextView.class);
    target.tv_open_time_tip = Utils.findRequiredViewAsType(source, R.id.tv_open_time_tip, "field 'tv_open_time_tip'", TextView.class);
    target.ll_feedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoClassroomListFragment target = this.target;
    // Nulling target on the first unbind makes any second call throw "Bindings already cleared."
    // rather than clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.tv_openTime = null;
    target.tv_open_time_tip = null;
    target.ll_feedback = null;
  }
}
