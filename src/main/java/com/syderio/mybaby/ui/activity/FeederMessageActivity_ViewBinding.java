/*
 * Links FeederMessageActivity's list, refresh layout and empty-state views by id, after the base
 * class binds its own views. Every id is required, and a missing or wrongly typed view throws.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class FeederMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeederMessageActivity target;

  @UiThread
  public FeederMessageActivity_ViewBinding(FeederMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.refresh_listview, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.no_datagram, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.no_datatext, "field 'textView'", TextView.class);
  }

  /**
   * A second unbind throws; the fields are nulled before the base class unbinds.
   */
  @Override
  public void unbind() {
    FeederMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;

    super.unbind();
  }
}
