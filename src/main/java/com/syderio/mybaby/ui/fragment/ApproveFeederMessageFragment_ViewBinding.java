/*
 * Puts the swipe layout and the message list of an ApproveFeederMessageFragment into its fields
 * from a root view, and sets them back to null on unbind. Both ids must be present with matching
 * types or the constructor throws, and unbind works once per binding.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class ApproveFeederMessageFragment_ViewBinding implements Unbinder {
  private ApproveFeederMessageFragment target;

  @UiThread
  public ApproveFeederMessageFragment_ViewBinding(ApproveFeederMessageFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveFeederMessageFragment target = this.target;
    // A cleared target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
  }
}
