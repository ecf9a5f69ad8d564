/*
 * Binds CheckInfoAddPhotoActivity's four view fields by id, given the activity and its root view,
 * and clears them on unbind. The base binding runs first in the constructor and last in unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class CheckInfoAddPhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CheckInfoAddPhotoActivity target;

  @UiThread
  public CheckInfoAddPhotoActivity_ViewBinding(CheckInfoAddPhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rl_add = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    // The lookup is typed, so the view with id iv_add must be an AppCompatImageView or it throws.
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", AppCompatImageView.class);
    target.tv_enter = Utils.findRequiredViewAsType(source, R.id.tv_enter, "field 'tv_enter'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckInfoAddPhotoActivity target = this.target;
    // A second call to unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_add = null;
    target.iv_head = null;
    target.iv_add = null;
    target.tv_enter = null;

    super.unbind();
  }
}
