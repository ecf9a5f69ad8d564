package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds five views by resource id; findRequiredViewAsType throws if any is missing or of the wrong
 * type.
 */
public class UploadFragment_ViewBinding implements Unbinder {
  private UploadFragment target;

  @UiThread
  public UploadFragment_ViewBinding(UploadFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, 2131363209, "field 'recycleView'", RecyclerView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, 2131361998, "field 'btn_delete'", Button.class);
    target.btn_re_upload = Utils.findRequiredViewAsType(source, 2131362018, "field 'btn_re_upload'", Button.class);
    target.iv_check = Utils.findRequiredViewAsType(source, 2131362577, "field 'iv_check'", CheckBox.class);
    target.ll_no_task = Utils.findRequiredViewAsType(source, 2131362884, "field 'll_no_task'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFragment target = this.target;
    // Unbinding twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's view references.
    target.recycleView = null;
    target.btn_delete = null;
    target.btn_re_upload = null;
    target.iv_check = null;
    target.ll_no_task = null;
  }
}
