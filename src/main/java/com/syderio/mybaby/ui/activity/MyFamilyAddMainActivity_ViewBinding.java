/*
 * Looks up nine views of the family-add screen by id and assigns them to fields of the activity,
 * then nulls those fields and the base-class bindings again when unbind is called.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.alvelia.app.avlibrary.R;

public class MyFamilyAddMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept only so unbind can reach the activity; null means the bindings were already cleared.
   */
  private MyFamilyAddMainActivity target;

  @UiThread
  public MyFamilyAddMainActivity_ViewBinding(MyFamilyAddMainActivity target, View source) {
    // The base class binds its own views first, and unbind clears them last.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.tv_relation_value = Utils.findRequiredViewAsType(source, R.id.tv_relation_value, "field 'tv_relation_value'", TextView.class);
    target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
    target.tv_add_more = Utils.findRequiredViewAsType(source, R.id.tv_add_more, "field 'tv_add_more'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ll_04 = Utils.findRequiredViewAsType(source, R.id.ll_04, "field 'll_04'", LinearLayout.class);
    // This is bound as TextView, so the view with this id must be a TextView or a subclass.
    target.ll_04_01 = Utils.findRequiredViewAsType(source, R.id.ll_04_01, "field 'll_04_01'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFamilyAddMainActivity target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.edt_phone = null;
    target.tv_relation_value = null;
    target.tv_relation = null;
    target.tv_add_more = null;
    target.btn_submit = null;
    target.rl = null;
    target.ll_04 = null;
    target.ll_04_01 = null;

    // The base class's bindings are cleared only after this class's fields.
    super.unbind();
  }
}
