/*
 * Binds ModifyPwdSureActivity's nine view fields to their layout ids and clears them on unbind.
 * The constructor runs the base binding first, keeps the target, then does one required typed
 * lookup per field. unbind is one-shot: it nulls the target, clears the fields, and finishes with
 * the base class's unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class ModifyPwdSureActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModifyPwdSureActivity target;

  @UiThread
  public ModifyPwdSureActivity_ViewBinding(ModifyPwdSureActivity target, View source) {
    super(target, source);

    this.target = target;

    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_secret1 = Utils.findRequiredViewAsType(source, R.id.edt_secret1, "field 'edt_secret1'", EditText.class);
    target.edt_secret2 = Utils.findRequiredViewAsType(source, R.id.edt_secret2, "field 'edt_secret2'", EditText.class);
    target.view_05 = Utils.findRequiredViewAsType(source, R.id.view_05, "field 'view_05'", ImageView.class);
    target.view_07 = Utils.findRequiredViewAsType(source, R.id.view_07, "field 'view_07'", ImageView.class);
    target.iv_secret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'iv_secret'", ImageView.class);
    target.iv_secret2 = Utils.findRequiredViewAsType(source, R.id.iv_secret2, "field 'iv_secret2'", ImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
  }

  @Override
  public void unbind() {
    ModifyPwdSureActivity target = this.target;
    // Calling unbind twice throws, because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first keeps the activity from being held by this binding after unbind.
    this.target = null;

    target.edt_phone = null;
    target.edt_secret1 = null;
    target.edt_secret2 = null;
    target.view_05 = null;
    target.view_07 = null;
    target.iv_secret = null;
    target.iv_secret2 = null;
    target.ll_back = null;
    target.btnRegister = null;

    // The base class's own bindings are cleared after this class's fields.
    super.unbind();
  }
}
