/*
 * Binds CookBookDLTwoFragment's list and its no-data panel by id into the fragment's fields, and
 * nulls both in unbind.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;

public class CookBookDLTwoFragment_ViewBinding implements Unbinder {
  private CookBookDLTwoFragment target;

  @UiThread
  public CookBookDLTwoFragment_ViewBinding(CookBookDLTwoFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The panel must exist as a LinearLayout with id ll_nodata, or binding fails with an error
    // naming the field.
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CookBookDLTwoFragment target = this.target;
    // unbind is single-use; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.ll_nodata = null;
  }
}
