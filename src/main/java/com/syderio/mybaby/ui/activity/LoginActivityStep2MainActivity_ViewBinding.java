/*
 * Binds LoginActivityStep2MainActivity's five view fields by id from the given layout and clears
 * them on unbind. Each lookup uses Utils.findRequiredViewAsType, which throws when the id is
 * absent or the view has another type. unbind clears target before the fields, so a second call
 * throws IllegalStateException, and it calls the parent's unbind last.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class LoginActivityStep2MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and the first unbind, which the check in unbind depends on.
   */
  private LoginActivityStep2MainActivity target;

  @UiThread
  public LoginActivityStep2MainActivity_ViewBinding(LoginActivityStep2MainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.textViewForget = Utils.findRequiredViewAsType(source, R.id.textViewForget, "field 'textViewForget'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.editTextSecret = Utils.findRequiredViewAsType(source, R.id.editTextSecret, "field 'editTextSecret'", EditText.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.iv_secret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'iv_secret'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivityStep2MainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.textViewForget = null;
    target.btnLogin = null;
    target.editTextSecret = null;
    target.ll_back = null;
    target.iv_secret = null;

    super.unbind();
  }
}
