/*
 * Binds LoginThirdFragment's fingerprint icon field by id and type in the constructor and nulls it
 * on unbind. unbind clears the target reference first, so a second call throws
 * IllegalStateException.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;

public class LoginThirdFragment_ViewBinding implements Unbinder {
  private LoginThirdFragment target;

  @UiThread
  public LoginThirdFragment_ViewBinding(LoginThirdFragment target, View source) {
    this.target = target;

    // Fails at construction if iv_zhiWen is missing from the layout or is not an ImageView.
    target.iv_zhiWen = Utils.findRequiredViewAsType(source, R.id.iv_zhiWen, "field 'iv_zhiWen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginThirdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_zhiWen = null;
  }
}
