/*
 * Attaches a SchoolNoticeListFragment to its inflated layout: the constructor finds the refresh
 * layout, the notice list, the empty-state image and the empty-state text by id and stores them in
 * the fragment's bound fields. unbind clears them again. Binding must happen on the UI thread
 * after inflation, and unbind may be called only once.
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

import com.syderio.mybaby.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SchoolNoticeListFragment_ViewBinding implements Unbinder {
  private SchoolNoticeListFragment target;

  @UiThread
  public SchoolNoticeListFragment_ViewBinding(SchoolNoticeListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has the wrong type, so the
    // layout needs every one of these ids.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'swipeRefreshLayout'", 
        RefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_school_notice, "field 'recycleView'", 
        RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'imageView'", 
        ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'textView'", 
        TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SchoolNoticeListFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.imageView = null;
    target.textView = null;
  }
}
