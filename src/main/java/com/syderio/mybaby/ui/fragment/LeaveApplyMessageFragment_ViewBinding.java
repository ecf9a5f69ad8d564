/*
 * Binds the SwipeRefreshLayout and the RefreshRecyclerView of LeaveApplyMessageFragment's layout
 * into its fields, and unbind sets both fields back to null.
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

public class LeaveApplyMessageFragment_ViewBinding implements Unbinder {
  private LeaveApplyMessageFragment target;

  @UiThread
  public LeaveApplyMessageFragment_ViewBinding(LeaveApplyMessageFragment target, View source) {
    this.target = target;

    // Both ids must exist under source with these types, or binding fails with an exception naming
    // the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveApplyMessageFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
  }
}
