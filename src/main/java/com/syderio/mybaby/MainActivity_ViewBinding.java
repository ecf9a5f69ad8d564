/*
 * Binds MainActivity's tab indicator from the source view after the base class has bound its own
 * views, and clears it again on unbind.
 */
package com.syderio.mybaby;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.tab.AlphaTabsIndicator;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an error naming the field if the view is missing or is not an AlphaTabsIndicator.
    target.alphaTabsIndicator = Utils.findRequiredViewAsType(source, R.id.tabs_indicator, "field 'alphaTabsIndicator'", AlphaTabsIndicator.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alphaTabsIndicator = null;

    super.unbind();
  }
}
