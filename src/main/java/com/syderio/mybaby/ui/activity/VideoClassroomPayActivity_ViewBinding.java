/*
 * Finds each view of the VideoClassroomPayActivity layout inside the given root view and stores it
 * in the matching activity field, so the activity can use its text views, lists, scroll and
 * refresh containers directly. unbind later clears those same fields and then lets the base
 * binding clear its own. The constructor needs a fully inflated layout in source, because every
 * lookup is required, and unbind may run only once per instance.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class VideoClassroomPayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; null afterwards is how unbind tells that the
   * bindings are already cleared.
   */
  private VideoClassroomPayActivity target;

  @UiThread
  public VideoClassroomPayActivity_ViewBinding(VideoClassroomPayActivity target, View source) {
    // The base binding runs first, so the views shared by every base screen are bound before this
    // screen's own fields.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is not found under source or the view is not of the
    // given class; the quoted field name is what appears in that error.
    target.tv_totalAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalAmount, "field 'tv_totalAmount'", TextView.class);
    target.tv_saleAmount2 = Utils.findRequiredViewAsType(source, R.id.tv_saleAmount2, "field 'tv_saleAmount2'", TextView.class);
    target.tv_payAmount = Utils.findRequiredViewAsType(source, R.id.tv_payAmount, "field 'tv_payAmount'", TextView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.rl_agreement = Utils.findRequiredViewAsType(source, R.id.rl_agreement, "field 'rl_agreement'", RelativeLayout.class);
    target.nsv_scroll = Utils.findRequiredViewAsType(source, R.id.nsv_scroll, "field 'nsv_scroll'", NestedScrollView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_mount = Utils.findRequiredViewAsType(source, R.id.rv_mount, "field 'rv_mount'", RecyclerView.class);
    target.rv_class = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rv_class'", RecyclerView.class);
    target.rv_parent = Utils.findRequiredViewAsType(source, R.id.rv_parent, "field 'rv_parent'", RecyclerView.class);
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.rl_sale = Utils.findRequiredViewAsType(source, R.id.rl_sale, "field 'rl_sale'", RelativeLayout.class);
    target.tv_saleTitle = Utils.findRequiredViewAsType(source, R.id.tv_saleTitle, "field 'tv_saleTitle'", TextView.class);
    target.tv_saleContent = Utils.findRequiredViewAsType(source, R.id.tv_saleContent, "field 'tv_saleContent'", TextView.class);
    target.tv_saleCount = Utils.findRequiredViewAsType(source, R.id.tv_saleCount, "field 'tv_saleCount'", TextView.class);
    target.tv_saleAmount1 = Utils.findRequiredViewAsType(source, R.id.tv_saleAmount1, "field 'tv_saleAmount1'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoClassroomPayActivity target = this.target;
    // A second unbind finds target already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the old view tree.
    target.tv_totalAmount = null;
    target.tv_saleAmount2 = null;
    target.tv_payAmount = null;
    target.btn_pay = null;
    target.rl_agreement = null;
    target.nsv_scroll = null;
    target.srl_refresh = null;
    target.rv_mount = null;
    target.rv_class = null;
    target.rv_parent = null;
    target.rl_parent = null;
    target.rl_sale = null;
    target.tv_saleTitle = null;
    target.tv_saleContent = null;
    target.tv_saleCount = null;
    target.tv_saleAmount1 = null;

    // The base fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
