/*
 * Binds MedicineFeedDetailMainActivity's view fields. The constructor looks up each id in the
 * source view, checks its type and assigns it to the activity field of the same name, and unbind
 * sets those fields back to null. The target reference doubles as the bound/cleared flag, so the
 * binding must be constructed before the activity's getters can return views, and unbind may be
 * called at most once. Work shared with BaseActivity goes to BaseActivity_ViewBinding, which runs
 * first on bind and last on unbind.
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

public class MedicineFeedDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value means the bindings
   * were already cleared.
   */
  private MedicineFeedDetailMainActivity target;

  @UiThread
  public MedicineFeedDetailMainActivity_ViewBinding(MedicineFeedDetailMainActivity target,
      View source) {
    // The superclass binds with the same target and source before any field below is set.
    super(target, source);

    this.target = target;

    // Each required lookup throws when the id is absent from source or the view is not of the
    // given class, and the quoted field description appears in the message. A layout missing any
    // of these ids therefore fails at bind time rather than on first use.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
    target.tv_appointment_name = Utils.findRequiredViewAsType(source, R.id.tv_appointment_name, "field 'tv_appointment_name'", TextView.class);
    target.round_iv_01 = Utils.findRequiredViewAsType(source, R.id.round_iv_01, "field 'round_iv_01'", MyRoundImageView.class);
    target.round_iv_02 = Utils.findRequiredViewAsType(source, R.id.round_iv_02, "field 'round_iv_02'", MyRoundImageView.class);
    target.round_iv_03 = Utils.findRequiredViewAsType(source, R.id.round_iv_03, "field 'round_iv_03'", MyRoundImageView.class);
    target.round_iv_04 = Utils.findRequiredViewAsType(source, R.id.round_iv_04, "field 'round_iv_04'", MyRoundImageView.class);
    target.tv_symptoms = Utils.findRequiredViewAsType(source, R.id.tv_symptoms, "field 'tv_symptoms'", TextView.class);
    target.tv_medicine_name = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'tv_medicine_name'", TextView.class);
    target.tv_instructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tv_instructions'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_time_name = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tv_time_name'", TextView.class);
    target.tv_approve_time = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tv_approve_time'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    target.ll_03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll_03'", LinearLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    // view_mid is declared as a plain View, so it is fetched with findRequiredView and no type
    // check.
    target.view_mid = Utils.findRequiredView(source, R.id.view_mid, "field 'view_mid'");
    target.tv_name_handle = Utils.findRequiredViewAsType(source, R.id.tv_name_handle, "field 'tv_name_handle'", TextView.class);
  }

  @Override
  public void unbind() {
    MedicineFeedDetailMainActivity target = this.target;
    // A second unbind reaches this line with target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call sees the bindings as gone.
    this.target = null;

    // Setting each field to null drops the activity's references to the views.
    target.tv_status = null;
    target.tv_apply_time = null;
    target.tv_appointment_name = null;
    target.round_iv_01 = null;
    target.round_iv_02 = null;
    target.round_iv_03 = null;
    target.round_iv_04 = null;
    target.tv_symptoms = null;
    target.tv_medicine_name = null;
    target.tv_instructions = null;
    target.tv_sign = null;
    target.tv_time_name = null;
    target.tv_approve_time = null;
    target.ll_time = null;
    target.ll_02 = null;
    target.ll_03 = null;
    target.tv_cancel = null;
    target.tv_sure = null;
    target.view_mid = null;
    target.tv_name_handle = null;

    // The superclass unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
