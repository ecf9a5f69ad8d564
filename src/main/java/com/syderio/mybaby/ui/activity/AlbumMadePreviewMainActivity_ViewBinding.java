/*
 * Binds the recycler view, swipe refresh layout and buy button of the album preview screen onto
 * its activity, and nulls them in unbind. It calls the base binding first when binding and last
 * when clearing, and rejects a second unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class AlbumMadePreviewMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumMadePreviewMainActivity target;

  @UiThread
  public AlbumMadePreviewMainActivity_ViewBinding(AlbumMadePreviewMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, and names the field
    // in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumMadePreviewMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeated unbind hits the exception above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tv_buy = null;

    // Base bindings are released after this screen's own fields.
    super.unbind();
  }
}
