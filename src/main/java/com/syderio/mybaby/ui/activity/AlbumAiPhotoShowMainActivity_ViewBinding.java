/*
 * Binds the activity's recyclerView field to the required view with id rv_people_details in
 * source, after the base class binds its own fields.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class AlbumAiPhotoShowMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumAiPhotoShowMainActivity target;

  @UiThread
  public AlbumAiPhotoShowMainActivity_ViewBinding(AlbumAiPhotoShowMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_people_details, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlbumAiPhotoShowMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
