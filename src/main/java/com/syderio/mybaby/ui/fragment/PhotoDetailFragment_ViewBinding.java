/*
 * Connects PhotoDetailFragment's PhotoView and label to views found under the given root. Each
 * lookup throws, naming the field, when the view is missing or not of the expected type. unbind
 * clears both fields once.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

import com.syderio.mybaby.R;
public class PhotoDetailFragment_ViewBinding implements Unbinder {
  private PhotoDetailFragment target;

  @UiThread
  public PhotoDetailFragment_ViewBinding(PhotoDetailFragment target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'mPhotoView'", PhotoView.class);
    target.tv_origin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tv_origin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoDetailFragment target = this.target;
    // A repeat unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.tv_origin = null;
  }
}
