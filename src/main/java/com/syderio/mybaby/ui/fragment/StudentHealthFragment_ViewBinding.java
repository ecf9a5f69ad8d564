/*
 * Attaches a StudentHealthFragment to its inflated layout. The constructor looks up the swipe
 * refresh layout, the list, the no-data container and the no-data text by id and stores them in
 * the fragment's fields, and unbind sets them back to null. Binding must happen on the UI thread
 * after inflation, and each binding can be unbound once.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;

public class StudentHealthFragment_ViewBinding implements Unbinder {
  private StudentHealthFragment target;

  @UiThread
  public StudentHealthFragment_ViewBinding(StudentHealthFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so the layout must
    // define all four ids.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    StudentHealthFragment target = this.target;
    // Calling unbind twice ends here with an exception, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.ll_nodata = null;
    target.tv_no = null;
  }
}
