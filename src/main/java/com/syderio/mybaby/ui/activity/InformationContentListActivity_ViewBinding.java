/*
 * Binds the empty-state layout, the refresh layout and the list of InformationContentListActivity
 * by id. Each view must exist with the declared type or binding fails, and unbind nulls all three
 * fields.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class InformationContentListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InformationContentListActivity target;

  @UiThread
  public InformationContentListActivity_ViewBinding(InformationContentListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InformationContentListActivity target = this.target;
    // Unbinding twice throws IllegalStateException; otherwise the fields are cleared and the base
    // binding is unbound last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_nodata = null;
    target.srl_refresh = null;
    target.rv_list = null;

    super.unbind();
  }
}
