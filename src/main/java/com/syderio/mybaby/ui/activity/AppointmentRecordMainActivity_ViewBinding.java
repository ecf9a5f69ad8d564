/*
 * Binds the record screen's tab layout and pager by resource id after the base bindings. unbind
 * clears them and then calls the superclass unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class AppointmentRecordMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppointmentRecordMainActivity target;

  @UiThread
  public AppointmentRecordMainActivity_ViewBinding(AppointmentRecordMainActivity target,
      View source) {
    super(target, source);
    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.viewPagerTab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AppointmentRecordMainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
