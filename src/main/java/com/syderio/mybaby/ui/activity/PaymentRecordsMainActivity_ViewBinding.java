/*
 * Binds the payment-records activity's tab strip and pager to its fields by looking each view up
 * by id in the source view. unbind nulls those two fields and then lets the base binding release
 * whatever it bound.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PaymentRecordsMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentRecordsMainActivity target;

  @UiThread
  public PaymentRecordsMainActivity_ViewBinding(PaymentRecordsMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PaymentRecordsMainActivity target = this.target;
    // A second call to unbind finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
