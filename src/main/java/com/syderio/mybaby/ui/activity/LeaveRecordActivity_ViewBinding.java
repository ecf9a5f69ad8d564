/*
 * Binds LeaveRecordActivity's SmartTabLayout and ViewPager to views under a source view after the
 * base binding, and clears them on unbind. Both lookups are required, so a layout missing either
 * id fails at bind time. unbind works only once: it clears the target first, so a second call
 * throws.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class LeaveRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LeaveRecordActivity target;

  @UiThread
  public LeaveRecordActivity_ViewBinding(LeaveRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LeaveRecordActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
