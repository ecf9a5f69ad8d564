/*
 * Connects the seven view fields of LoginSecondFragment to views in the given root, matching each
 * by id and type, and nulls them on unbind. Every lookup happens in the constructor, and each one
 * fails if its id is missing or its view has another class. unbind clears the target reference
 * first, so only the first call succeeds.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.widget.CountDownTextView;

public class LoginSecondFragment_ViewBinding implements Unbinder {
  private LoginSecondFragment target;

  @UiThread
  public LoginSecondFragment_ViewBinding(LoginSecondFragment target, View source) {
    this.target = target;

    target.editTextAccount = Utils.findRequiredViewAsType(source, R.id.loginActivity_editTextAccount, "field 'editTextAccount'", EditText.class);
    target.editTextCode = Utils.findRequiredViewAsType(source, R.id.loginActivity_editTextCode, "field 'editTextCode'", EditText.class);
    // The countdown view must be the app's own CountDownTextView in the layout, because the lookup
    // checks against that class.
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.loginActivity_countDownTextView, "field 'countDownTextView'", CountDownTextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.loginActivity_btnLogin, "field 'btnLogin'", Button.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.mTvOtherLogin = Utils.findRequiredViewAsType(source, R.id.tv_other_login, "field 'mTvOtherLogin'", TextView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSecondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws IllegalStateException rather than
    // touching the fields again.
    this.target = null;

    target.editTextAccount = null;
    target.editTextCode = null;
    target.countDownTextView = null;
    target.btnLogin = null;
    target.tv_agreement = null;
    target.mTvOtherLogin = null;
    target.cb_agreement = null;
  }
}
