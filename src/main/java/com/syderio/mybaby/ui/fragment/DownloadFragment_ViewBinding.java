/*
 * Looks up five views by id in the fragment's root view, stores them in DownloadFragment's
 * package-visible fields, and clears them in unbind. All lookups run in the constructor, so a
 * missing or mistyped view fails as soon as the binding is created, not when a field is first
 * used.
 */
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

import com.syderio.mybaby.R;

public class DownloadFragment_ViewBinding implements Unbinder {
  private DownloadFragment target;

  @UiThread
  public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    target.btn_re_download = Utils.findRequiredViewAsType(source, R.id.btn_re_download, "field 'btn_re_download'", Button.class);
    // The view with this id must be a CheckBox, because DownloadFragment attaches a checked-change
    // listener to it.
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", CheckBox.class);
    target.ll_no_task = Utils.findRequiredViewAsType(source, R.id.ll_no_task, "field 'll_no_task'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw; the fragment's fields are then nulled so
    // it no longer holds the views.
    this.target = null;

    target.recycleView = null;
    target.btn_delete = null;
    target.btn_re_download = null;
    target.iv_check = null;
    target.ll_no_task = null;
  }
}
