/*
 * Links each FeederAddNewActivity view field to its layout view by id, and clears those links
 * again on unbind. Utils.findRequiredViewAsType throws when a required id is missing or the view
 * has a different type, so the layout must contain every id listed here. The base class binds the
 * shared toolbar views first.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.kyleduo.switchbutton.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;

public class FeederAddNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; it is set to null there to mark the bindings as cleared.
   */
  private FeederAddNewActivity target;

  @UiThread
  public FeederAddNewActivity_ViewBinding(FeederAddNewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.edt_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'edt_name'", EditText.class);
    target.edt_relation = Utils.findRequiredViewAsType(source, R.id.et_relation, "field 'edt_relation'", TextView.class);
    target.switch_feeder = Utils.findRequiredViewAsType(source, R.id.switch_feeder, "field 'switch_feeder'", SwitchButton.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'tv_date'", TextView.class);
    target.imageFeederHead = Utils.findRequiredViewAsType(source, R.id.vw_cutbg, "field 'imageFeederHead'", RoundedImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_addphoto, "field 'iv_head'", ImageView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.framlayout, "field 'frame'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll'", RelativeLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", AppCompatImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.headstyle, "field 'll_check'", LinearLayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_etphone, "field 'll_phone'", LinearLayout.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'edt_phone'", EditText.class);
    target.ll_template = Utils.findRequiredViewAsType(source, R.id.ll_choise_headstyle, "field 'll_template'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FeederAddNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.edt_relation = null;
    target.switch_feeder = null;
    target.ll_date = null;
    target.tv_date = null;
    target.imageFeederHead = null;
    target.iv_head = null;
    target.frame = null;
    target.ll = null;
    target.tv = null;
    target.iv_icon = null;
    target.checkbox = null;
    target.ll_check = null;
    target.ll_phone = null;
    target.edt_phone = null;
    target.ll_template = null;

    super.unbind();
  }
}
