/*
 * Attaches the four views of AlbumBabyPictureSelectorFragment from a view tree and detaches them.
 * The target is kept only between construction and the single allowed unbind.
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

public class AlbumBabyPictureSelectorFragment_ViewBinding implements Unbinder {
  private AlbumBabyPictureSelectorFragment target;

  @UiThread
  public AlbumBabyPictureSelectorFragment_ViewBinding(AlbumBabyPictureSelectorFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class. The
    // refresh layout id must resolve to a view that implements RefreshLayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.person_swipe_refresh_bottom_layout, "field 'swipeRefreshLayout'", RefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view_personal_pic, "field 'recycleView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_null, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumBabyPictureSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared, a second unbind throws instead of nulling the fields again.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.imageView = null;
    target.textView = null;
  }
}
