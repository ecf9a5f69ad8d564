/*
 * Binds MainActivityOld2's view fields: the constructor lets the base binding bind inherited
 * fields, then looks up the tab indicator and pager by id, and unbind clears both once, throwing
 * if it is called again.
 */
package com.syderio.mybaby;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.tab.AlphaTabsIndicator;

public class MainActivityOld2_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivityOld2 target;

  @UiThread
  public MainActivityOld2_ViewBinding(MainActivityOld2 target, View source) {
    super(target, source);

    this.target = target;

    target.alphaTabsIndicator = Utils.findRequiredViewAsType(source, R.id.ati, "field 'alphaTabsIndicator'", AlphaTabsIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivityOld2 target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alphaTabsIndicator = null;
    target.mViewPager = null;

    super.unbind();
  }
}
