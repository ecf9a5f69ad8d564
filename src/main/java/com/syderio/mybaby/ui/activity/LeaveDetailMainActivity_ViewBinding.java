/*
 * Binds the seventeen view fields of LeaveDetailMainActivity to views under a source view and
 * clears them again. The constructor runs the base binding, then fills each field with a required
 * lookup by id, which throws at bind time if a view is missing or of the wrong type. unbind nulls
 * the fields in the same order and hands off to the base unbind last.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class LeaveDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LeaveDetailMainActivity target;

  @UiThread
  public LeaveDetailMainActivity_ViewBinding(LeaveDetailMainActivity target, View source) {
    super(target, source);

    // Kept so that unbind can reach the same activity; it also serves as the flag that the binding
    // is still live.
    this.target = target;

    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
    target.tv_leave_name = Utils.findRequiredViewAsType(source, R.id.tv_leave_name, "field 'tv_leave_name'", TextView.class);
    target.tv_appointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tv_appointment'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.deny_reason = Utils.findRequiredViewAsType(source, R.id.deny_reason, "field 'deny_reason'", TextView.class);
    target.tv_approve_time = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tv_approve_time'", TextView.class);
    target.tv_time_name = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tv_time_name'", TextView.class);
    target.ll_appointment = Utils.findRequiredViewAsType(source, R.id.ll_appointment, "field 'll_appointment'", LinearLayout.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_change = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tv_change'", TextView.class);
    // Uses findRequiredView without a type, because view_mid is a plain View field and any view
    // under that id fits.
    target.view_mid = Utils.findRequiredView(source, R.id.view_mid, "field 'view_mid'");
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeaveDetailMainActivity target = this.target;
    // A null target means unbind already ran; throwing here stops a second call from touching the
    // cleared activity.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that the check above catches any later call.
    this.target = null;

    target.tv_status = null;
    target.tv_apply_time = null;
    target.tv_leave_name = null;
    target.tv_appointment = null;
    target.tv_type = null;
    target.tv_reason = null;
    target.tv_time = null;
    target.deny_reason = null;
    target.tv_approve_time = null;
    target.tv_time_name = null;
    target.ll_appointment = null;
    target.ll_1 = null;
    target.ll_time = null;
    target.tv_delete = null;
    target.tv_change = null;
    target.view_mid = null;
    target.ll_bottom = null;

    // The base binding is released after this class's own fields.
    super.unbind();
  }
}
