/*
 * Binds ClassNoticeListFragment's four views from its layout into the fragment's fields, and
 * clears them again in unbind.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ClassNoticeListFragment_ViewBinding implements Unbinder {
  private ClassNoticeListFragment target;

  @UiThread
  public ClassNoticeListFragment_ViewBinding(ClassNoticeListFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
    // The layout id recyclerView feeds the field recycleView, and tv_no feeds textView, so
    // renaming either side means changing this mapping too.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassNoticeListFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.imageView = null;
    target.textView = null;
  }
}
