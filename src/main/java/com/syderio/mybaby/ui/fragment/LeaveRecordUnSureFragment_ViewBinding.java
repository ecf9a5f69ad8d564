/*
 * Binds the list, its swipe-to-refresh wrapper and the ll_no_data layout of
 * LeaveRecordUnSureFragment, and clears all three fields again in unbind. The fragment is kept in
 * target only until that one permitted unbind call.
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

public class LeaveRecordUnSureFragment_ViewBinding implements Unbinder {
  private LeaveRecordUnSureFragment target;

  @UiThread
  public LeaveRecordUnSureFragment_ViewBinding(LeaveRecordUnSureFragment target, View source) {
    this.target = target;

    // A missing id or a view of a different class under source makes binding fail with an
    // exception that names the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveRecordUnSureFragment target = this.target;
    // Because target is nulled right after this check, a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.ll_no_data = null;
  }
}
