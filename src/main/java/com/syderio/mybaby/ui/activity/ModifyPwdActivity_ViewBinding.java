/*
 * Connects ModifyPwdActivity's ten @BindView fields to views in the inflated layout and clears
 * them again. The constructor looks up each id in the source view and assigns it, after the base
 * binding has done its own work. unbind may run only once: it drops the target, nulls every field,
 * then lets the base class release its part.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class ModifyPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModifyPwdActivity target;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_secret_old = Utils.findRequiredViewAsType(source, R.id.edt_secret_old, "field 'edt_secret_old'", EditText.class);
    target.edt_secret1 = Utils.findRequiredViewAsType(source, R.id.edt_secret1, "field 'edt_secret1'", EditText.class);
    target.edt_secret2 = Utils.findRequiredViewAsType(source, R.id.edt_secret2, "field 'edt_secret2'", EditText.class);
    target.textViewForget = Utils.findRequiredViewAsType(source, R.id.textViewForget, "field 'textViewForget'", TextView.class);
    target.view_05 = Utils.findRequiredViewAsType(source, R.id.view_05, "field 'view_05'", ImageView.class);
    target.view_07 = Utils.findRequiredViewAsType(source, R.id.view_07, "field 'view_07'", ImageView.class);
    target.iv_secret_old = Utils.findRequiredViewAsType(source, R.id.iv_secret_old, "field 'iv_secret_old'", ImageView.class);
    target.iv_secret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'iv_secret'", ImageView.class);
    target.iv_secret2 = Utils.findRequiredViewAsType(source, R.id.iv_secret2, "field 'iv_secret2'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second unbind fails at once instead of nulling an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding no longer holds the
    // activity afterwards.
    this.target = null;

    target.edt_phone = null;
    target.edt_secret_old = null;
    target.edt_secret1 = null;
    target.edt_secret2 = null;
    target.textViewForget = null;
    target.view_05 = null;
    target.view_07 = null;
    target.iv_secret_old = null;
    target.iv_secret = null;
    target.iv_secret2 = null;

    // The base class unbinds last, after the fields declared by ModifyPwdActivity are cleared.
    super.unbind();
  }
}
