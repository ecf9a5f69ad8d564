/*
 * Butter Knife binding for BabyPicturesFragment. It assigns the required fl_container view into
 * mContainer, and unbind clears both that field and target.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;

public class BabyPicturesFragment_ViewBinding implements Unbinder {
  private BabyPicturesFragment target;

  @UiThread
  public BabyPicturesFragment_ViewBinding(BabyPicturesFragment target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyPicturesFragment target = this.target;
    // Because target is cleared below, a second unbind throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
