/*
 * Binds CookBookDLOneFragment's single RecyclerView field from the layout id recycleView and
 * clears it on unbind.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;

public class CookBookDLOneFragment_ViewBinding implements Unbinder {
  private CookBookDLOneFragment target;

  @UiThread
  public CookBookDLOneFragment_ViewBinding(CookBookDLOneFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CookBookDLOneFragment target = this.target;
    // A second unbind throws rather than clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
