/*
 * Binds the two image views of CustomAddPhotoActivity after the base binding is built, and unbind
 * clears them before the base unbind. Both IDs are required, so the layout must contain iv_head
 * and iv. A second unbind throws because the stored target is already null.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class CustomAddPhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CustomAddPhotoActivity target;

  @UiThread
  public CustomAddPhotoActivity_ViewBinding(CustomAddPhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomAddPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.iv = null;

    super.unbind();
  }
}
