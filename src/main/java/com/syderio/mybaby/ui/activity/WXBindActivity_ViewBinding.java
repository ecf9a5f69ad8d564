/*
 * Butter Knife binding for WXBindActivity. The constructor finds the phone and code inputs, the
 * countdown view and the bind button by id and stores them in the activity's fields, failing at
 * once on a missing or mistyped view. unbind clears them, and a second unbind throws.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.CountDownTextView;

public class WXBindActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WXBindActivity target;

  @UiThread
  public WXBindActivity_ViewBinding(WXBindActivity target, View source) {
    super(target, source);

    this.target = target;

    // Runs after the base binding, so views declared in BaseActivity are bound first.
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_vcode = Utils.findRequiredViewAsType(source, R.id.edt_vcode, "field 'edt_vcode'", EditText.class);
    target.cdtv_code = Utils.findRequiredViewAsType(source, R.id.cdtv_code, "field 'cdtv_code'", CountDownTextView.class);
    target.btn_bind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btn_bind'", Button.class);
  }

  @Override
  public void unbind() {
    WXBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phone = null;
    target.edt_vcode = null;
    target.cdtv_code = null;
    target.btn_bind = null;

    super.unbind();
  }
}
