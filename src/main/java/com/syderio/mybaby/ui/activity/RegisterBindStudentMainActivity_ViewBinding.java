/*
 * Fills the ButterKnife-annotated widget fields of RegisterBindStudentMainActivity from an
 * inflated view tree and clears them again. The constructor runs the base binding first, then
 * looks up every one of the activity's eleven @BindView fields by id. unbind nulls those same
 * fields and then lets the base class release its own bindings. Construction must come before
 * unbind, and unbind may run only once.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class RegisterBindStudentMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and the first unbind; that null check is what rejects a
   * second unbind.
   */
  private RegisterBindStudentMainActivity target;

  @UiThread
  public RegisterBindStudentMainActivity_ViewBinding(RegisterBindStudentMainActivity target,
      View source) {
    // The base class binds its own fields on the same target before this subclass assigns the
    // screen-specific ones.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, naming the quoted field in the message.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", AppCompatImageView.class);
    target.edt_school_name = Utils.findRequiredViewAsType(source, R.id.edt_school_name, "field 'edt_school_name'", AutoCompleteTextView.class);
    target.edt_student_name = Utils.findRequiredViewAsType(source, R.id.edt_student_name, "field 'edt_student_name'", EditText.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", AppCompatImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.btn_bind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btn_bind'", Button.class);
    target.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RefreshRecyclerView.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterBindStudentMainActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the instance is marked as unbound
    // even if a later step fails.
    this.target = null;

    target.ll_back = null;
    target.iv_search = null;
    target.edt_school_name = null;
    target.edt_student_name = null;
    target.ll_name = null;
    target.iv_no_msg = null;
    target.tv_no = null;
    target.btn_bind = null;
    target.tv_school_name = null;
    target.recyclerView = null;
    target.tv_title1 = null;

    // The subclass fields are released first and the base class fields last, the reverse of the
    // order used when binding.
    super.unbind();
  }
}
