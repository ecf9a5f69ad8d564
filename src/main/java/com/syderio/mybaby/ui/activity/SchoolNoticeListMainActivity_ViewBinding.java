/*
 * Butter Knife binding that assigns the indicator, pager and toolbar "more" layout of
 * SchoolNoticeListMainActivity from the source view after the base binding, and clears them again
 * in unbind before delegating to the base unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;

public class SchoolNoticeListMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolNoticeListMainActivity target;

  @UiThread
  public SchoolNoticeListMainActivity_ViewBinding(SchoolNoticeListMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rl_toolBar_more = Utils.findRequiredViewAsType(source, R.id.rl_toolBar_more, "field 'rl_toolBar_more'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SchoolNoticeListMainActivity target = this.target;
    // The first unbind nulls target, so a repeated call ends here with an exception instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorView = null;
    target.viewPager = null;
    target.rl_toolBar_more = null;

    super.unbind();
  }
}
