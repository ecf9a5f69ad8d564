/*
 * Connects the eight view fields of LoginFirstFragment to views in the given root, matching each
 * by id and expected type. The constructor does every lookup at once. Utils.findRequiredViewAsType
 * fails when an id is missing or its view has another type, and the quoted field description names
 * the culprit in that error. unbind clears every field and may succeed only once.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;

public class LoginFirstFragment_ViewBinding implements Unbinder {
  private LoginFirstFragment target;

  @UiThread
  public LoginFirstFragment_ViewBinding(LoginFirstFragment target, View source) {
    this.target = target;

    // Each id must exist in fragment_login_first and hold a view of the field's declared class, or
    // binding fails before initViews can run.
    target.editTextAccount = Utils.findRequiredViewAsType(source, R.id.loginActivity_editTextAccount, "field 'editTextAccount'", EditText.class);
    target.editTextSecret = Utils.findRequiredViewAsType(source, R.id.loginActivity_editTextSecret, "field 'editTextSecret'", EditText.class);
    target.textViewForget = Utils.findRequiredViewAsType(source, R.id.loginActivity_textViewForget, "field 'textViewForget'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.loginActivity_btnLogin, "field 'btnLogin'", Button.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.mTvOtherLogin = Utils.findRequiredViewAsType(source, R.id.tv_other_login, "field 'mTvOtherLogin'", TextView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.iv_secret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'iv_secret'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the null check and throws
    // instead of silently repeating.
    this.target = null;

    target.editTextAccount = null;
    target.editTextSecret = null;
    target.textViewForget = null;
    target.btnLogin = null;
    target.tv_agreement = null;
    target.mTvOtherLogin = null;
    target.cb_agreement = null;
    target.iv_secret = null;
  }
}
