/*
 * Binds the refresh layout and member RecyclerView of ChatGroupUserListActivity by id under the
 * given root, after the base binding, and nulls both on unbind. Both lookups are required and
 * typed, so a missing id or a wrong class fails at construction.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class ChatGroupUserListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatGroupUserListActivity target;

  @UiThread
  public ChatGroupUserListActivity_ViewBinding(ChatGroupUserListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatGroupUserListActivity target = this.target;
    // Throws if called again, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recycler = null;

    super.unbind();
  }
}
