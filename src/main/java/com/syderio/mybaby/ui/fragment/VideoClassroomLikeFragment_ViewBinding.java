/*
 * Fills the four view fields of VideoClassroomLikeFragment from views found by id in the source
 * view, and releases them on unbind.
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

import com.syderio.mailbox.R;

/**
 * Binds four views; tv_tip uses R.id from com.syderio.mailbox.R rather than a literal id.
 */
public class VideoClassroomLikeFragment_ViewBinding implements Unbinder {
  private VideoClassroomLikeFragment target;

  @UiThread
  public VideoClassroomLikeFragment_ViewBinding(VideoClassroomLikeFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw an exception that names the
    // field, so the constructor does not finish.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.ll_noOpen = Utils.findRequiredViewAsType(source, R.id.ll_noOpen, "field 'll_noOpen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoClassroomLikeFragment target = this.target;
    // The first unbind clears target, so a repeated call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.tv_tip = null;
    target.ll_noOpen = null;
  }
}
