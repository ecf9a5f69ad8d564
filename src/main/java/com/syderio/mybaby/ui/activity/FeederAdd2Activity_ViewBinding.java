/*
 * Binds the activity's view fields to views found in a root view by resource id, and clears them
 * again on unbind. The constructor sets up the base class bindings first and then fills thirteen
 * fields. unbind clears those same fields and then calls the base unbind, so teardown runs in
 * reverse order. The stored activity reference doubles as the "still bound" flag: unbind empties
 * it, so a later unbind call fails.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.kyleduo.switchbutton.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;

public class FeederAdd2Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so unbind can reach the activity's fields. Nulling it in unbind marks the bindings as
   * cleared.
   */
  private FeederAdd2Activity activity;

  @UiThread
  public FeederAdd2Activity_ViewBinding(FeederAdd2Activity activity, View source) {
    // The base class binds its own fields first, so the subclass fields are layered on top.
    super(activity, source);

    this.activity = activity;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    // The quoted text names the field in that error.
    activity.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    activity.edt_license = Utils.findRequiredViewAsType(source, R.id.edt_license, "field 'edt_license'", EditText.class);
    activity.edt_relation = Utils.findRequiredViewAsType(source, R.id.edt_relation, "field 'edt_relation'", TextView.class);
    activity.imageFeederHead = Utils.findRequiredViewAsType(source, R.id.imageFeederHead, "field 'imageFeederHead'", RoundedImageView.class);
    activity.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", RelativeLayout.class);
    activity.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    activity.ll_license = Utils.findRequiredViewAsType(source, R.id.ll_license, "field 'll_license'", LinearLayout.class);
    activity.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    activity.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", AppCompatImageView.class);
    activity.switch_feeder = Utils.findRequiredViewAsType(source, R.id.switch_feeder, "field 'switch_feeder'", SwitchButton.class);
    activity.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    activity.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    activity.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FeederAdd2Activity activity = this.activity;
    // A second unbind call fails here instead of nulling the fields again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.edt_name = null;
    activity.edt_license = null;
    activity.edt_relation = null;
    activity.imageFeederHead = null;
    activity.frame = null;
    activity.ll = null;
    activity.ll_license = null;
    activity.tv = null;
    activity.iv_icon = null;
    activity.switch_feeder = null;
    activity.ll_date = null;
    activity.tv_date = null;
    activity.checkbox = null;

    // The base class fields are cleared last, mirroring the constructor order.
    super.unbind();
  }
}
