/*
 * Binds GuideActivity's four view fields from the inflated layout by id and clears them on unbind.
 * Each lookup is required, so a layout that lacks one of these ids, or has a view of another type
 * there, fails at bind time instead of leaving a null field.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class GuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.btn_guide2home, "field 'mBtnStart'", Button.class);
    target.mGuideViewPager = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mGuideViewPager'", ViewPager.class);
    target.mGuideLLPoint = Utils.findRequiredViewAsType(source, R.id.ll_guide_point, "field 'mGuideLLPoint'", ViewGroup.class);
    target.llJump = Utils.findRequiredViewAsType(source, R.id.ll_jump, "field 'llJump'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // Unbinding twice throws; the target reference is dropped before its fields are cleared, so
    // this binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStart = null;
    target.mGuideViewPager = null;
    target.mGuideLLPoint = null;
    target.llJump = null;

    // The base binding's fields are cleared last, after this class's own.
    super.unbind();
  }
}
