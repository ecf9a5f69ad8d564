/*
 * Binds MedicineFeedRecordActivity's tab strip and pager from the source view by id and type, and
 * clears both fields on unbind. The target reference tells a first unbind from a repeated one, and
 * a repeat throws. The superclass binding runs before the fields are set, and its unbind runs
 * after they are cleared.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MedicineFeedRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MedicineFeedRecordActivity target;

  @UiThread
  public MedicineFeedRecordActivity_ViewBinding(MedicineFeedRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both ids must exist in the layout with these types, or binding fails before initView can use
    // them.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MedicineFeedRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
