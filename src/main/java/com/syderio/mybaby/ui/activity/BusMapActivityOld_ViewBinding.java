/*
 * ButterKnife binding for BusMapActivityOld: the constructor finds ten required views in the
 * inflated layout and assigns them to the activity's fields. unbind nulls those fields and drops
 * the target, so a second call fails.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentRecyclerView;

public class BusMapActivityOld_ViewBinding extends BaseActivity_ViewBinding {
  private BusMapActivityOld target;

  /**
   * findRequiredViewAsType throws if an ID is missing or has the wrong type, naming the field in
   * its message.
   */
  @UiThread
  public BusMapActivityOld_ViewBinding(BusMapActivityOld target, View source) {
    super(target, source);

    this.target = target;

    // Each ID must exist in layout_bus_map_activity_old, which the activity's getLayoutId returns.
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.mScrollLayout, "field 'mScrollLayout'", ScrollLayout.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ContentRecyclerView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.ll_student_pop = Utils.findRequiredViewAsType(source, R.id.ll_student_pop, "field 'll_student_pop'", LinearLayout.class);
    target.tv_name_student = Utils.findRequiredViewAsType(source, R.id.tv_name_student, "field 'tv_name_student'", TextView.class);
    target.image_head = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    BusMapActivityOld target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollLayout = null;
    target.rl_head = null;
    target.recyclerView = null;
    target.ll_content = null;
    target.tv_no = null;
    target.ll_date = null;
    target.tv_date = null;
    target.ll_student_pop = null;
    target.tv_name_student = null;
    target.image_head = null;

    // Runs last so the base class can clear its own bindings after this class.
    super.unbind();
  }
}
