/*
 * Butter Knife binding for BabyPhotosFragment. The constructor finds the four views by id in
 * source and assigns them into the fragment's fields. A missing or wrongly typed view fails the
 * binding, and the quoted field name appears in that error. unbind nulls those fields and drops
 * the target.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class BabyPhotosFragment_ViewBinding implements Unbinder {
  private BabyPhotosFragment target;

  @UiThread
  public BabyPhotosFragment_ViewBinding(BabyPhotosFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyPhotosFragment target = this.target;
    // Clearing target below makes a second unbind call land here and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;
  }
}
