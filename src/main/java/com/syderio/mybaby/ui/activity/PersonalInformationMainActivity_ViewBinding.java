/*
 * Fills the personal-information activity's view fields from the source view: seven LinearLayout
 * rows, a rounded image, six text views and one button, each found by resource id and cast to its
 * declared type. The constructor calls the base binding first, so the base's views are bound
 * before these. unbind reverses the process by nulling the same fields and then deferring to the
 * base binding.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonalInformationMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalInformationMainActivity target;

  @UiThread
  public PersonalInformationMainActivity_ViewBinding(PersonalInformationMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each of these lookups is required. If no view with this id exists under source, or the view
    // is not of the requested class, the call throws and names the field in its message, so the
    // field is never left null.
    target.ll_01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll_01'", LinearLayout.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    target.ll_03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll_03'", LinearLayout.class);
    target.ll_04 = Utils.findRequiredViewAsType(source, R.id.ll_04, "field 'll_04'", LinearLayout.class);
    target.ll_05 = Utils.findRequiredViewAsType(source, R.id.ll_05, "field 'll_05'", LinearLayout.class);
    target.ll_06 = Utils.findRequiredViewAsType(source, R.id.ll_06, "field 'll_06'", LinearLayout.class);
    target.ll_07 = Utils.findRequiredViewAsType(source, R.id.ll_07, "field 'll_07'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
    target.btn_account_cancel = Utils.findRequiredViewAsType(source, R.id.btn_account_cancel, "field 'btn_account_cancel'", Button.class);
  }

  @Override
  public void unbind() {
    PersonalInformationMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are nulled, so any later unbind hits the null
    // check above and throws.
    this.target = null;

    target.ll_01 = null;
    target.ll_02 = null;
    target.ll_03 = null;
    target.ll_04 = null;
    target.ll_05 = null;
    target.ll_06 = null;
    target.ll_07 = null;
    target.image = null;
    target.tv_name = null;
    target.tv_account = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_remark = null;
    target.tv_weixin = null;
    target.btn_account_cancel = null;

    // The base unbind runs last, the reverse of the constructor, where the base binds first.
    super.unbind();
  }
}
