/*
 * Binds the list, its swipe-to-refresh wrapper and the ll_no_data layout of
 * LeaveRecordSureFragment, and unbind sets all three fields back to null. The binding holds the
 * fragment only between construction and the single allowed unbind call.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class LeaveRecordSureFragment_ViewBinding implements Unbinder {
  private LeaveRecordSureFragment target;

  @UiThread
  public LeaveRecordSureFragment_ViewBinding(LeaveRecordSureFragment target, View source) {
    this.target = target;

    // Every id must be present under source with the given type, or the lookup throws with the
    // field's name in its message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveRecordSureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.ll_no_data = null;
  }
}
