/*
 * Binds MenuManageActivity's drag grid, list and refresh layout from the source view, each by id
 * with a type check, and sets them back to null on unbind. The superclass binding wraps both
 * steps, and a second unbind throws because the target reference is already null.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.menu_drag.DragGridView;

public class MenuManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MenuManageActivity target;

  @UiThread
  public MenuManageActivity_ViewBinding(MenuManageActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another class throws here, naming the field, before initView
    // configures these views.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", DragGridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MenuManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.recyclerView = null;
    target.swipe_refresh = null;

    super.unbind();
  }
}
