/*
 * Looks up four views of an AlbumPhotoFragment's layout inside a given root view, stores them in
 * the fragment's fields, and clears those fields again on unbind. The constructor must run before
 * unbind, and unbind may run only once, because a second call finds no target and throws.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class AlbumPhotoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks this binding as spent.
   */
  private AlbumPhotoFragment target;

  @UiThread
  public AlbumPhotoFragment_ViewBinding(AlbumPhotoFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout must contain all four views.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.iv_no_msg = null;
    target.tv_no = null;
  }
}
