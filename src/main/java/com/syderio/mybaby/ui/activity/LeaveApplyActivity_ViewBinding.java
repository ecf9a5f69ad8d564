/*
 * Binds LeaveApplyActivity's text input, submit button, start and end rows with their labels, and
 * type label to views found under a source view, and clears them on unbind. The constructor lets
 * the base binding run first, then looks up each view by id and casts it to its field type. unbind
 * works only once: it nulls the stored target before the fields, so a second call throws instead
 * of clearing twice.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class LeaveApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LeaveApplyActivity target;

  @UiThread
  public LeaveApplyActivity_ViewBinding(LeaveApplyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, so a layout change
    // fails here at bind time rather than later.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.linearLayoutStart = Utils.findRequiredViewAsType(source, R.id.linearLayout_start, "field 'linearLayoutStart'", LinearLayout.class);
    target.textViewStart = Utils.findRequiredViewAsType(source, R.id.textView_start, "field 'textViewStart'", TextView.class);
    target.linearLayoutEnd = Utils.findRequiredViewAsType(source, R.id.linearLayout_end, "field 'linearLayoutEnd'", LinearLayout.class);
    target.textViewEnd = Utils.findRequiredViewAsType(source, R.id.textView_end, "field 'textViewEnd'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaveApplyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.editText = null;
    target.btnSubmit = null;
    target.linearLayoutStart = null;
    target.textViewStart = null;
    target.linearLayoutEnd = null;
    target.textViewEnd = null;
    target.tv_type = null;

    super.unbind();
  }
}
