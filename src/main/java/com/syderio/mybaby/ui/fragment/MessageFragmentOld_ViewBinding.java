/*
 * Binds MessageFragmentOld's swipe-refresh layout and list view from its inflated layout. unbind
 * clears both fields and works only once.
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

public class MessageFragmentOld_ViewBinding implements Unbinder {
  private MessageFragmentOld target;

  @UiThread
  public MessageFragmentOld_ViewBinding(MessageFragmentOld target, View source) {
    this.target = target;

    // The field swipeRefreshLayout is filled from the view with id swipe_refresh. A missing id or
    // a view of the wrong type throws, naming the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragmentOld target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
  }
}
