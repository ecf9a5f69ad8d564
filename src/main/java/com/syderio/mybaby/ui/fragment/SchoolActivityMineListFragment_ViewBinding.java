/*
 * Attaches a SchoolActivityMineListFragment to its inflated layout: the constructor finds the
 * refresh layout, the list, the empty-state image and the empty-state text by id and writes them
 * into the fragment's fields. unbind later clears those fields. The constructor must run on the UI
 * thread once the layout exists, and each binding can be unbound only once.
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

public class SchoolActivityMineListFragment_ViewBinding implements Unbinder {
  private SchoolActivityMineListFragment target;

  @UiThread
  public SchoolActivityMineListFragment_ViewBinding(SchoolActivityMineListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must hold all four views.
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
    SchoolActivityMineListFragment target = this.target;
    // A second unbind call reaches this point with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first lets the fragment be collected even if another caller still
    // holds this binder.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.imageView = null;
    target.textView = null;
  }
}
