/*
 * Connects PayRecordFragment's swipe layout and RefreshRecyclerView to views found under the given
 * root. Each lookup fails, naming the field, if the view is missing or of the wrong type. unbind
 * sets both fields to null, and only once.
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

public class PayRecordFragment_ViewBinding implements Unbinder {
  private PayRecordFragment target;

  @UiThread
  public PayRecordFragment_ViewBinding(PayRecordFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayRecordFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
  }
}
