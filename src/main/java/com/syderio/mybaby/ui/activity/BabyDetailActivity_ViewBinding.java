/*
 * Connects BabyDetailActivity's four view fields to the views with matching ids under the given
 * root, after the base binding has run, and clears them again on unbind. Each lookup is required,
 * so a layout lacking one of the ids fails at bind time.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class BabyDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BabyDetailActivity target;

  @UiThread
  public BabyDetailActivity_ViewBinding(BabyDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
  }

  @Override
  public void unbind() {
    BabyDetailActivity target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_class = null;
    target.iv_head = null;
    target.tv_code = null;

    super.unbind();
  }
}
