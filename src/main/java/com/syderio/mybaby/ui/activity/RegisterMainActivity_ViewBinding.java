/*
 * Fills the ButterKnife-annotated widgets of RegisterMainActivity from an inflated layout and
 * clears them again. The constructor binds the base class first, then looks up all eleven of the
 * activity's @BindView fields by id. unbind nulls the same set and then releases the base
 * bindings. It may run only once per binding.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.CountDownTextView;

public class RegisterMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept only until unbind, which uses a null here to detect a repeated call.
   */
  private RegisterMainActivity target;

  @UiThread
  public RegisterMainActivity_ViewBinding(RegisterMainActivity target, View source) {
    // Base class fields are bound on the same target before the registration fields are assigned.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from source or the found view is not of the given
    // class, with the quoted field name in the error.
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editTextPhone, "field 'editTextPhone'", EditText.class);
    target.editTextVerificationCode = Utils.findRequiredViewAsType(source, R.id.editTextVerificationCode, "field 'editTextVerificationCode'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
    target.editTextPassword2 = Utils.findRequiredViewAsType(source, R.id.editTextPassword2, "field 'editTextPassword2'", EditText.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", CountDownTextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
    target.view_05 = Utils.findRequiredViewAsType(source, R.id.view_05, "field 'view_05'", ImageView.class);
    target.view_07 = Utils.findRequiredViewAsType(source, R.id.view_07, "field 'view_07'", ImageView.class);
    target.iv_secret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'iv_secret'", ImageView.class);
    target.iv_secret2 = Utils.findRequiredViewAsType(source, R.id.iv_secret2, "field 'iv_secret2'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegisterMainActivity target = this.target;
    // Calling unbind twice fails here rather than nulling fields on an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextName = null;
    target.editTextPhone = null;
    target.editTextVerificationCode = null;
    target.editTextPassword = null;
    target.editTextPassword2 = null;
    target.tv_code = null;
    target.btnRegister = null;
    target.view_05 = null;
    target.view_07 = null;
    target.iv_secret = null;
    target.iv_secret2 = null;

    // The base class is released last, after every field this subclass set.
    super.unbind();
  }
}
