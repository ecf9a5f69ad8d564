/*
 * Wires the four shared toolbar fields of a BaseActivity to views found under a root view, and
 * clears them again on unbind so the activity no longer points at them. Construction comes before
 * unbind, and unbind may run once per instance.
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

/**
 * Binds the shared toolbar views of a BaseActivity. The toolbar is optional: a layout without
 * one leaves the fields null.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mAppBar = Utils.findOptionalViewAsType(source, R.id.toolbar_app_bar, "field 'mAppBar'", RelativeLayout.class);
    target.mToolbarNavigation = Utils.findOptionalViewAsType(source, R.id.iv_toolbar_navigation, "field 'mToolbarNavigation'", ImageView.class);
    target.mToolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarSubTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_subtitle, "field 'mToolbarSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding itself drops its reference to the
    // activity.
    this.target = null;

    target.mAppBar = null;
    target.mToolbarNavigation = null;
    target.mToolbarTitle = null;
    target.mToolbarSubTitle = null;
  }
}
