/*
 * Binds the detail activity's views: the constructor looks each one up in the source view by its
 * resource id, and unbind releases them. The superclass binding runs first, so the base activity's
 * views exist before these fields are set.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.MyRoundImageView;

public class AppointmentDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppointmentDetailMainActivity target;

  @UiThread
  public AppointmentDetailMainActivity_ViewBinding(AppointmentDetailMainActivity target,
      View source) {
    // super must run before the lookups so that BaseActivity's own bindings are in place, and it
    // must run before this.target is stored.
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong class, and
    // the message names the field. A layout change therefore fails at bind time, not later with a
    // null view.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
    target.tv_appointment_name = Utils.findRequiredViewAsType(source, R.id.tv_appointment_name, "field 'tv_appointment_name'", TextView.class);
    target.tv_target = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tv_target'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    target.tv_time_name = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tv_time_name'", TextView.class);
    target.tv_approve_time = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tv_approve_time'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll_03'", LinearLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    // view_mid is declared as a plain View, so it needs no type check or cast.
    target.view_mid = Utils.findRequiredView(source, R.id.view_mid, "field 'view_mid'");
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", MyRoundImageView.class);
  }

  @Override
  public void unbind() {
    // Nulling this.target before clearing the fields makes a second unbind throw the exception
    // below instead of quietly running twice.
    AppointmentDetailMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the activity from holding views after unbind. Any access
    // afterwards sees null.
    target.tv_status = null;
    target.tv_apply_time = null;
    target.tv_appointment_name = null;
    target.tv_target = null;
    target.tv_reason = null;
    target.tv_time = null;
    target.tv_phone = null;
    target.tv_card = null;
    target.tv_time_name = null;
    target.tv_approve_time = null;
    target.ll_time = null;
    target.ll_03 = null;
    target.tv_cancel = null;
    target.tv_sure = null;
    target.view_mid = null;
    target.iv_head = null;

    // The superclass unbind runs last, the mirror image of the constructor's order.
    super.unbind();
  }
}
