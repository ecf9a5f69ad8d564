/*
 * Connects BabyAttendanceDetailFragment to its layout. The constructor finds seven views by id in
 * the inflated source view and writes them into the fragment's package-visible fields, and unbind
 * sets them all back to null.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;

public class BabyAttendanceDetailFragment_ViewBinding implements Unbinder {
  private BabyAttendanceDetailFragment target;

  @UiThread
  public BabyAttendanceDetailFragment_ViewBinding(BabyAttendanceDetailFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, with an error naming the quoted field, if the id is absent or
    // the view is not of the given class.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_status1 = Utils.findRequiredViewAsType(source, R.id.tv_status1, "field 'tv_status1'", TextView.class);
    target.tv_status2 = Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'tv_status2'", TextView.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyAttendanceDetailFragment target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment method that touches these views, such as a late network callback,
    // would see null fields.
    target.recycleView = null;
    target.tv_date = null;
    target.tv_status1 = null;
    target.tv_status2 = null;
    target.rl_head = null;
    target.ll_no_data = null;
    target.tv_no = null;
  }
}
