/*
 * Fills FeederAddActivity's four annotated view fields from the source view after the base
 * bindings, and nulls them on unbind. A missing or mistyped view fails at once with the field name
 * in the message. Unbinding works only once: a second call finds target null and throws
 * IllegalStateException.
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

public class FeederAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeederAddActivity target;

  @UiThread
  public FeederAddActivity_ViewBinding(FeederAddActivity target, View source) {
    super(target, source);

    this.target = target;

    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.ecv_phone, "field 'edt_phone'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.ecv_code, "field 'edt_code'", EditText.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", CountDownTextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    FeederAddActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.edt_phone = null;
    target.edt_code = null;
    target.tv_code = null;
    target.btnNext = null;

    // The base bindings are released after this class's own fields.
    super.unbind();
  }
}
