/*
 * Binds ClassNoticeMessageFragment's refresh layout and list from its layout into its fields, and
 * sets them back to null in unbind.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class ClassNoticeMessageFragment_ViewBinding implements Unbinder {
  private ClassNoticeMessageFragment target;

  @UiThread
  public ClassNoticeMessageFragment_ViewBinding(ClassNoticeMessageFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The cast needs the view with id recycleView in the layout to be a RefreshRecyclerView, not a
    // plain RecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassNoticeMessageFragment target = this.target;
    // unbind can succeed only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
  }
}
