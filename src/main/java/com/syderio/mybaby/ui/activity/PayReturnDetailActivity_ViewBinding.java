/*
 * Connects PayReturnDetailActivity to its layout. The constructor looks up each of the nine
 * annotated views by id in the source view and stores it in the matching activity field, and
 * unbind clears those fields again, once.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class PayReturnDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayReturnDetailActivity target;

  @UiThread
  public PayReturnDetailActivity_ViewBinding(PayReturnDetailActivity target, View source) {
    // The base binding runs first, so the views of BaseActivity are bound before these.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not a
    // TextView; the quoted text names the field in that error.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_amount   = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_name_1   = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tv_name_1'", TextView.class);
    target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_pay_name = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tv_pay_name'", TextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.tv_pay_trader = Utils.findRequiredViewAsType(source, R.id.tv_pay_trader, "field 'tv_pay_trader'", TextView.class);
    target.btn_pay =Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", TextView.class);
  }

  @Override
  public void unbind() {
    PayReturnDetailActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_amount = null;
    target.tv_name_1 = null;
    target.tv_order_amount = null;
    target.tv_order_num = null;
    target.tv_pay_name = null;
    target.tv_pay_type = null;
    target.tv_pay_trader = null;
    target.btn_pay = null;
    // The base class releases its own bindings only after this class has cleared its fields.
    super.unbind();
  }
}
