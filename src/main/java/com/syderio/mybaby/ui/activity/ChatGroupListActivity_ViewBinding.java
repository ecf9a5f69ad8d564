/*
 * Binds ChatGroupListActivity's refresh layout, list and network banner to their views by id, and
 * clears them on unbind. The constructor fills the three fields after the base binding, and unbind
 * nulls them before handing over to the base.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class ChatGroupListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatGroupListActivity target;

  @UiThread
  public ChatGroupListActivity_ViewBinding(ChatGroupListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.tv_net = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tv_net'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatGroupListActivity target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.list = null;
    target.tv_net = null;

    super.unbind();
  }
}
