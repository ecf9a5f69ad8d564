/*
 * Looks up the six views of ShowPhoto2Activity's layout, including the PhotoViewPager, assigns
 * them to its fields, and clears them on unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.PhotoViewPager;

public class ShowPhoto2Activity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowPhoto2Activity target;

  @UiThread
  public ShowPhoto2Activity_ViewBinding(ShowPhoto2Activity target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, with the field name
    // in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", PhotoViewPager.class);
    target.edt_remark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edt_remark'", EditText.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.tv_pager = Utils.findRequiredViewAsType(source, R.id.tv_pager, "field 'tv_pager'", TextView.class);
    target.tv_point_count = Utils.findRequiredViewAsType(source, R.id.tv_point_count, "field 'tv_point_count'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowPhoto2Activity target = this.target;
    // unbind works only once, and a repeat throws. The activity's fields are nulled before the
    // parent binding releases its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.edt_remark = null;
    target.ll_point = null;
    target.ll_more = null;
    target.tv_pager = null;
    target.tv_point_count = null;

    super.unbind();
  }
}
