/*
 * Copies the sign-up screen's eight views from the inflated layout into the activity's fields, and
 * clears them again on unbind. The constructor runs the base binding first and then looks up each
 * view by id. unbind nulls the same fields and then passes on to the base class. When a view is
 * added or removed, both halves must be changed together.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class BabySingUpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BabySingUpActivity target;

  @UiThread
  public BabySingUpActivity_ViewBinding(BabySingUpActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name goes into that error.
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_telphone = Utils.findRequiredViewAsType(source, R.id.edt_telphone, "field 'edt_telphone'", EditText.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_parent = Utils.findRequiredViewAsType(source, R.id.tv_parent, "field 'tv_parent'", TextView.class);
  }

  @Override
  public void unbind() {
    BabySingUpActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_result = null;
    target.ll_input = null;
    target.edt_name = null;
    target.edt_telphone = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_sign = null;
    target.tv_parent = null;

    super.unbind();
  }
}
