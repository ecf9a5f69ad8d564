/*
 * Connects the four views of SchoolVideoMainActivity's layout to its fields by id, and clears them
 * again on unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class SchoolVideoMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolVideoMainActivity target;

  @UiThread
  public SchoolVideoMainActivity_ViewBinding(SchoolVideoMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainer'", ViewGroup.class);
    target.rl_download = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
    target.rl_down = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolVideoMainActivity target = this.target;
    // A second unbind throws instead of running again. The target reference is dropped before its
    // fields are nulled, so the binding keeps no hold on the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.rl_download = null;
    target.rl_down = null;
    target.tv_count = null;

    super.unbind();
  }
}
