/*
 * Wires the views of PhotosFragment's inflated layout into its package-visible fields, and clears
 * them again on unbind. The constructor looks up each id under the given root view and assigns the
 * view to a field. Butter Knife's Utils throws IllegalStateException naming the field if a view is
 * missing or has the wrong type, so the layout must contain every one of these ids. unbind nulls
 * the same fields and can succeed only once per binding.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;

public class PhotosFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is kept only until unbind, so that a second unbind can be
   * detected.
   */
  private PhotosFragment target;

  @UiThread
  public PhotosFragment_ViewBinding(PhotosFragment target, View source) {
    this.target = target;

    // Each description string appears in the error thrown when the id is absent or the view's
    // class does not match.
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", DragFloatActionButton.class);
    target.rl_seek = Utils.findRequiredViewAsType(source, R.id.rl_seek, "field 'rl_seek'", RelativeLayout.class);
    // This id comes from another module's R class, so that module's resources must supply the seek
    // bar id in this layout.
    target.seekBar = Utils.findRequiredViewAsType(source, com.alvelia.app.avlibrary.R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.iv_upload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
    target.rl_photo = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rl_photo'", RelativeLayout.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // A plain View lookup with no cast, so any view type is accepted for this id.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.iv_date = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'iv_date'", ImageView.class);
    target.reDownload = Utils.findRequiredViewAsType(source, R.id.reDownload, "field 'reDownload'", AppCompatImageView.class);
    target.close_upload = Utils.findRequiredViewAsType(source, R.id.close_upload, "field 'close_upload'", AppCompatImageView.class);
    target.tv_select_class = Utils.findRequiredViewAsType(source, R.id.tv_select_class, "field 'tv_select_class'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosFragment target = this.target;
    // Because target is cleared first, a repeated unbind fails fast instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here so the fragment holds no view references
    // once its layout is gone. A field added to the constructor must also be cleared here.
    target.indicatorView = null;
    target.viewPager = null;
    target.floatingActionButton = null;
    target.rl_seek = null;
    target.seekBar = null;
    target.tv_progress = null;
    target.iv_upload = null;
    target.rl_photo = null;
    target.edt_search = null;
    target.tv_search = null;
    target.view_line = null;
    target.iv_date = null;
    target.reDownload = null;
    target.close_upload = null;
    target.tv_select_class = null;
    target.iv_close = null;
  }
}
