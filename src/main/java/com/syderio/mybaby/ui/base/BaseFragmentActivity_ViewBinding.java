/*
 * Binds the four toolbar views of a BaseFragmentActivity from a view tree and later clears them.
 * The constructor fills the fields, and unbind empties them and may run only once.
 */
package com.syderio.mybaby.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;

public class BaseFragmentActivity_ViewBinding implements Unbinder {
  private BaseFragmentActivity target;

  @UiThread
  public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // the layout must contain all four views.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.toolbar_app_bar, "field 'mAppBar'", RelativeLayout.class);
    target.mToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_navigation, "field 'mToolbarNavigation'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail with the exception above.
    this.target = null;

    target.mAppBar = null;
    target.mToolbarNavigation = null;
    target.mToolbarTitle = null;
    target.mToolbarSubTitle = null;
  }
}
