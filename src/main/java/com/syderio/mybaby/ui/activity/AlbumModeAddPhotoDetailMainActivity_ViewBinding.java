/*
 * Binds the recycler view and swipe refresh layout of the photo replacement screen onto its
 * activity, and nulls them in unbind, which fails on a second call.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class AlbumModeAddPhotoDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumModeAddPhotoDetailMainActivity target;

  @UiThread
  public AlbumModeAddPhotoDetailMainActivity_ViewBinding(AlbumModeAddPhotoDetailMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is absent or the view is not a RefreshRecyclerView, naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlbumModeAddPhotoDetailMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here makes a repeated unbind throw above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
