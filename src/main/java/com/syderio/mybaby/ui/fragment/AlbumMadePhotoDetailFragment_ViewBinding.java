/*
 * Binds the fragment's two layout fields from an inflated view and clears them again. The
 * constructor looks up rl_content and ll_content by id and fails if either is missing or of the
 * wrong type; unbind nulls both fields and drops its target, so a second unbind throws
 * IllegalStateException.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;

public class AlbumMadePhotoDetailFragment_ViewBinding implements Unbinder {
  private AlbumMadePhotoDetailFragment target;

  @UiThread
  public AlbumMadePhotoDetailFragment_ViewBinding(AlbumMadePhotoDetailFragment target,
      View source) {
    this.target = target;

    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumMadePhotoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_content = null;
    target.ll_content = null;
  }
}
