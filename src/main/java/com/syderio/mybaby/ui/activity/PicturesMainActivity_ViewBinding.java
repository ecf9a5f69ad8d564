/*
 * Attaches four views of the pictures activity to its fields: a LinearLayout, two text views and a
 * container typed as a plain ViewGroup. unbind detaches them again, and the base binding handles
 * any views it owns.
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

public class PicturesMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PicturesMainActivity target;

  @UiThread
  public PicturesMainActivity_ViewBinding(PicturesMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llDownMode = Utils.findRequiredViewAsType(source, R.id.ll_down_mode, "field 'llDownMode'", LinearLayout.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    // The container is typed only as ViewGroup, so any layout class placed under this id passes
    // the type check.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PicturesMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDownMode = null;
    target.tvSelect = null;
    target.tvSave = null;
    target.mContainer = null;

    // This class's fields are cleared first, and then the base releases its own bindings.
    super.unbind();
  }
}
