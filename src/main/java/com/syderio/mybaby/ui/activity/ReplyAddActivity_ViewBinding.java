/*
 * Binds the views of the reply-adding layout to fields of a ReplyAddActivity, and clears them
 * again. The base binding runs first. Then six views are looked up by ID in the given root and
 * stored on the target. unbind undoes this once.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class ReplyAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReplyAddActivity target;

  @UiThread
  public ReplyAddActivity_ViewBinding(ReplyAddActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the ID is missing or the view has another class, so layout and field
    // types must stay in step. R.id.btn_submit feeds btnSubmit, R.id.recycler feeds recyclerView
    // and R.id.recycler2 feeds recyclerView2.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tv_03 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv_03'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recyclerView2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReplyAddActivity target = this.target;
    // Setting target to null before clearing fields makes a second unbind throw here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tv_num = null;
    target.btnSubmit = null;
    target.tv_03 = null;
    target.recyclerView = null;
    target.recyclerView2 = null;

    // Own fields are cleared before the base binding releases the fields it bound.
    super.unbind();
  }
}
