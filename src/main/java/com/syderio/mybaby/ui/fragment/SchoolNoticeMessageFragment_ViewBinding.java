/*
 * Attaches a SchoolNoticeMessageFragment to its layout by finding the swipe layout and the
 * RefreshRecyclerView by id and storing them in the fragment's fields. unbind clears both fields.
 * It runs on the UI thread after inflation, and a binding can be unbound only once.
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

public class SchoolNoticeMessageFragment_ViewBinding implements Unbinder {
  private SchoolNoticeMessageFragment target;

  @UiThread
  public SchoolNoticeMessageFragment_ViewBinding(SchoolNoticeMessageFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes findRequiredViewAsType throw, naming the
    // field in the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SchoolNoticeMessageFragment target = this.target;
    // A repeated unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
  }
}
