/*
 * Connects the three views of AlbumModeAddPhotoMainActivity to its fields on creation and clears
 * them again in unbind, after the base class has handled its own bindings.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class AlbumModeAddPhotoMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumModeAddPhotoMainActivity target;

  @UiThread
  public AlbumModeAddPhotoMainActivity_ViewBinding(AlbumModeAddPhotoMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here rather than
    // later as a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_remain_count = Utils.findRequiredViewAsType(source, R.id.tv_remain_count, "field 'tv_remain_count'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumModeAddPhotoMainActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_count = null;
    target.tv_remain_count = null;

    super.unbind();
  }
}
