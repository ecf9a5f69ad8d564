/*
 * Binds the sixteen views of AppointmentAddMainActivity, covering the four edit texts, the labels
 * and rows for person and date, the submit button, the four field icons, the head and photo images
 * and the photo tap area, to its fields. unbind nulls the same sixteen before the base class
 * unbinds.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class AppointmentAddMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppointmentAddMainActivity target;

  @UiThread
  public AppointmentAddMainActivity_ViewBinding(AppointmentAddMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so a layout missing any of these ids, or using another view type,
    // fails while binding instead of leaving a null field.
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.edt_reason = Utils.findRequiredViewAsType(source, R.id.edt_reason, "field 'edt_reason'", EditText.class);
    target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    target.ll_person = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'll_person'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.iv_name = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'iv_name'", ImageView.class);
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    target.iv_reason = Utils.findRequiredViewAsType(source, R.id.iv_reason, "field 'iv_reason'", ImageView.class);
    // iv_head is bound as RoundedImageView, so the layout view with that id must be of that type
    // or a subclass.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    // relativeLayout is the tap target that opens the photo picker in the activity.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AppointmentAddMainActivity target = this.target;
    // Throws on a second call; the first call clears target so that views are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, so the activity keeps no view
    // references after unbind.
    target.edt_name = null;
    target.edt_phone = null;
    target.edt_code = null;
    target.edt_reason = null;
    target.tv_person = null;
    target.ll_person = null;
    target.tv_date = null;
    target.ll_date = null;
    target.btn_submit = null;
    target.iv_name = null;
    target.iv_phone = null;
    target.iv_code = null;
    target.iv_reason = null;
    target.iv_head = null;
    target.iv_photo = null;
    target.relativeLayout = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
