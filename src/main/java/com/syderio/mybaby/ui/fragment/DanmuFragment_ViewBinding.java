/*
 * Binds three views from the fragment's layout into DanmuFragment's fields when constructed and
 * nulls them in unbind. Each lookup throws if its id is missing from source or the view is not of
 * the requested class.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;

public class DanmuFragment_ViewBinding implements Unbinder {
  private DanmuFragment target;

  @UiThread
  public DanmuFragment_ViewBinding(DanmuFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.ll_noOpen = Utils.findRequiredViewAsType(source, R.id.ll_noOpen, "field 'll_noOpen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanmuFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be torn down only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_send = null;
    target.ll_noOpen = null;
  }
}
