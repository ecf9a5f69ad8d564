/*
 * Binds the tab layout and pager of HelpAndReplyActivity by id, failing at bind time if either
 * view is missing or of the wrong type, and nulls both fields again on unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HelpAndReplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HelpAndReplyActivity target;

  @UiThread
  public HelpAndReplyActivity_ViewBinding(HelpAndReplyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HelpAndReplyActivity target = this.target;
    // A second unbind throws IllegalStateException; the target reference is dropped before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    // The base binding is unbound after this class's own fields are cleared.
    super.unbind();
  }
}
