/*
 * Connects PayReturnRecordFragment's swipe layout and RefreshRecyclerView to views under the given
 * root. unbind sets both fields back to null and throws if it is called a second time.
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

public class PayReturnRecordFragment_ViewBinding implements Unbinder {
  private PayReturnRecordFragment target;

  @UiThread
  public PayReturnRecordFragment_ViewBinding(PayReturnRecordFragment target, View source) {
    this.target = target;

    // Both the swipe_refresh and recycleView ids must be present in source, because
    // findRequiredViewAsType throws for a missing view or the wrong class.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayReturnRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
  }
}
