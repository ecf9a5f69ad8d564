/*
 * Copies the fingerprint settings switch into the activity's switchButton01 field by id and nulls
 * it on unbind. The lookup throws if the id is missing or the view is not a SwitchButton, and a
 * second unbind throws because target is already cleared.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.kyleduo.switchbutton.SwitchButton;

public class BiometricSetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BiometricSetActivity target;

  @UiThread
  public BiometricSetActivity_ViewBinding(BiometricSetActivity target, View source) {
    super(target, source);

    this.target = target;

    target.switchButton01 = Utils.findRequiredViewAsType(source, R.id.switch_button01, "field 'switchButton01'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    BiometricSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchButton01 = null;

    super.unbind();
  }
}
