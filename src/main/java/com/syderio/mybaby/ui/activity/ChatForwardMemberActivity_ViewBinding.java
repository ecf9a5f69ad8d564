/*
 * Connects each view field of ChatForwardMemberActivity to its view in the layout and releases
 * them again. The constructor takes the activity and its root view. It lets the base binding bind
 * first, then looks up twelve views by id and writes them into the activity's package-visible
 * fields. unbind clears the same fields and then calls the base unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class ChatForwardMemberActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatForwardMemberActivity target;

  @UiThread
  public ChatForwardMemberActivity_ViewBinding(ChatForwardMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view is not the
    // given class. The quoted field name is used in that error message.
    target.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", LinearLayout.class);
    target.tv_class_count = Utils.findRequiredViewAsType(source, R.id.tv_class_count, "field 'tv_class_count'", TextView.class);
    target.iv_class = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'iv_class'", ImageView.class);
    target.rv_class = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rv_class'", RecyclerView.class);
    target.ll_student = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'll_student'", LinearLayout.class);
    target.tv_student_count = Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'tv_student_count'", TextView.class);
    target.iv_student = Utils.findRequiredViewAsType(source, R.id.iv_student, "field 'iv_student'", ImageView.class);
    target.rv_student = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rv_student'", RecyclerView.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.cb_select_student = Utils.findRequiredViewAsType(source, R.id.cb_select_student, "field 'cb_select_student'", CheckBox.class);
    target.cb_select_class = Utils.findRequiredViewAsType(source, R.id.cb_select_class, "field 'cb_select_class'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChatForwardMemberActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding. super.unbind runs
    // after these so the base fields are released last.
    target.ll_class = null;
    target.tv_class_count = null;
    target.iv_class = null;
    target.rv_class = null;
    target.ll_student = null;
    target.tv_student_count = null;
    target.iv_student = null;
    target.rv_student = null;
    target.btn_send = null;
    target.tv_select = null;
    target.cb_select_student = null;
    target.cb_select_class = null;

    super.unbind();
  }
}
