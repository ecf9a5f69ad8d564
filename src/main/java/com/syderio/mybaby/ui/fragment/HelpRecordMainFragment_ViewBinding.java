/*
 * Binds the refresh layout, list, image and text views from the fragment's root view into
 * HelpRecordMainFragment's fields and clears them in unbind. All four lookups run in the
 * constructor, and each throws if its id is missing or the view is of the wrong class.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class HelpRecordMainFragment_ViewBinding implements Unbinder {
  private HelpRecordMainFragment target;

  @UiThread
  public HelpRecordMainFragment_ViewBinding(HelpRecordMainFragment target, View source) {
    this.target = target;

    // The refresh layout is looked up as RefreshLayout, so the layout's view with this id must be of that
    // type or binding throws.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The field names differ from the ids: imageView comes from iv_imageView and textView from
    // tv_textView. The quoted name in each error message is the field, not the id.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpRecordMainFragment target = this.target;
    // The null check makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.imageView = null;
    target.textView = null;
  }
}
