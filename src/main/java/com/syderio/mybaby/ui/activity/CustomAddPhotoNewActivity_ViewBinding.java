/*
 * Binds iv_head, iv and btn_submit of CustomAddPhotoNewActivity after the base binding is built,
 * and unbind nulls them before calling the base unbind. All three IDs are required in the layout:
 * a missing or mistyped view makes the constructor throw. Calling unbind twice throws because the
 * stored target is already cleared.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class CustomAddPhotoNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CustomAddPhotoNewActivity target;

  @UiThread
  public CustomAddPhotoNewActivity_ViewBinding(CustomAddPhotoNewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    CustomAddPhotoNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.iv = null;
    target.btn_submit = null;

    super.unbind();
  }
}
