/*
 * Binds ReplyAddFragment's six views from its layout by id and nulls them on unbind. A missing
 * view, or one of the wrong type, makes the constructor throw IllegalStateException naming the
 * field.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;

public class ReplyAddFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, so a repeated unbind can be detected.
   */
  private ReplyAddFragment target;

  @UiThread
  public ReplyAddFragment_ViewBinding(ReplyAddFragment target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'editText'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tv_03 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv_03'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recyclerView2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyAddFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so code that runs later, such as
    // finishCompress, has to check them before use.
    target.editText = null;
    target.tv_num = null;
    target.btnSubmit = null;
    target.tv_03 = null;
    target.recyclerView = null;
    target.recyclerView2 = null;
  }
}
