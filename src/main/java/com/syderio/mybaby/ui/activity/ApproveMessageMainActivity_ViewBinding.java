/*
 * Binds the approval screen's tab layout and pager after the base bindings. unbind releases them
 * in reverse, finishing with the superclass.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ApproveMessageMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ApproveMessageMainActivity target;

  @UiThread
  public ApproveMessageMainActivity_ViewBinding(ApproveMessageMainActivity target, View source) {
    super(target, source);
    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.viewPagerTab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ApproveMessageMainActivity target = this.target;
    // A second unbind finds target already null and throws, because target is cleared before the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
