/*
 * Binds the ten views of the information-type screen to the fields of InformationTypeFragment, and
 * clears them again later. The constructor looks up each id under the given root view and writes
 * the typed result straight into a fragment field. unbind reverses this by setting every one of
 * those fields to null. Between the two calls the instance keeps the fragment in target, and
 * unbind may run only once per binding.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.lihang.ShadowLayout;

public class InformationTypeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects a second
   * call.
   */
  private InformationTypeFragment target;

  @UiThread
  public InformationTypeFragment_ViewBinding(InformationTypeFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the stated class; if one is missing,
    // binding fails with an exception naming the field, so the layout must contain all ten ids.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.nsv_scroll = Utils.findRequiredViewAsType(source, R.id.nsv_scroll, "field 'nsv_scroll'", NestedScrollView.class);
    target.sl_top = Utils.findRequiredViewAsType(source, R.id.sl_top, "field 'sl_top'", ShadowLayout.class);
    target.tv_more1 = Utils.findRequiredViewAsType(source, R.id.tv_more1, "field 'tv_more1'", TextView.class);
    target.rv_top = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rv_top'", RecyclerView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tv_more2 = Utils.findRequiredViewAsType(source, R.id.tv_more2, "field 'tv_more2'", TextView.class);
    target.iv_more2 = Utils.findRequiredViewAsType(source, R.id.iv_more2, "field 'iv_more2'", ImageView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_load = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'll_load'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as spent, so any later unbind call
    // throws at the check above.
    this.target = null;

    target.srl_refresh = null;
    target.nsv_scroll = null;
    target.sl_top = null;
    target.tv_more1 = null;
    target.rv_top = null;
    target.rl_title = null;
    target.tv_more2 = null;
    target.iv_more2 = null;
    target.rv_list = null;
    target.ll_load = null;
  }
}
