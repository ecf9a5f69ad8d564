/*
 * Copies the album screen's bottom bar, select label, save label and photo container from the
 * inflated layout into the activity's fields, and nulls them on unbind. The save field comes from
 * the btn_save_modify_time id and the container from the viewPager id, so the ids do not match the
 * field names.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class BabyTeamPicturesMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BabyTeamPicturesMainActivity target;

  @UiThread
  public BabyTeamPicturesMainActivity_ViewBinding(BabyTeamPicturesMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llDownMode = Utils.findRequiredViewAsType(source, R.id.ll_down_mode, "field 'llDownMode'", LinearLayout.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.btn_save_modify_time, "field 'tvSave'", TextView.class);
    // Typed as a plain ViewGroup, so any container class declared under this id passes the type
    // check.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BabyTeamPicturesMainActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDownMode = null;
    target.tvSelect = null;
    target.tvSave = null;
    target.mContainer = null;

    super.unbind();
  }
}
