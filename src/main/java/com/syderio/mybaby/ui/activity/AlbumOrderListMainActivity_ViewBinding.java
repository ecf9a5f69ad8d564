package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Assigns the refresh layout and RecyclerView of AlbumOrderListMainActivity from the layout, and
 * clears both in unbind before the base class unbinds.
 */
public class AlbumOrderListMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumOrderListMainActivity target;

  @UiThread
  public AlbumOrderListMainActivity_ViewBinding(AlbumOrderListMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
    // The field is named recycleView but is bound to the view with id recyclerView.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlbumOrderListMainActivity target = this.target;
    // unbind may run only once, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;

    super.unbind();
  }
}
