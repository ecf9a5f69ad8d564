/*
 * Fills the four view fields of an AlbumReplacePictureSelectorFragment from a root view and nulls
 * them on unbind. unbind can run once per binding; a second call throws IllegalStateException
 * because the target reference is already cleared.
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

/**
 * Binds the selector fragment's views; the refresh layout is looked up by the RefreshLayout type.
 */
public class AlbumReplacePictureSelectorFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so any later unbind is rejected.
   */
  private AlbumReplacePictureSelectorFragment target;

  @UiThread
  public AlbumReplacePictureSelectorFragment_ViewBinding(AlbumReplacePictureSelectorFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", RefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    // The fragment's imageView and textView fields receive the iv_no_msg and tv_no views, so field
    // names and ids differ here.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumReplacePictureSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.imageView = null;
    target.textView = null;
  }
}
