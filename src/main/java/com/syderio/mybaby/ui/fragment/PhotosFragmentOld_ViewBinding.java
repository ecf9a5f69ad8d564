/*
 * Binds the view fields of a PhotosFragmentOld to widgets in its inflated layout, then clears them
 * again. The constructor looks up each id in source, checks its type and stores it straight into
 * the matching field of the target. unbind nulls the same fields so the fragment no longer holds
 * those views. The target reference is the only state; it shows whether the bindings are live, and
 * unbind may succeed only once per binding.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PhotosFragmentOld_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already cleared,
   * which unbind checks.
   */
  private PhotosFragmentOld target;

  /**
   * Must run on the main thread, as annotated. source must be the root that contains every id
   * below, because each lookup is required.
   */
  @UiThread
  public PhotosFragmentOld_ViewBinding(PhotosFragmentOld target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // absent or the view is not of the given class. A layout missing any of these views therefore
    // fails here, not later with a NullPointerException.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The twelve image slots map image_01 through image_12, in order, to imageView01 through
    // imageView12.
    target.imageView01 = Utils.findRequiredViewAsType(source, R.id.image_01, "field 'imageView01'", RoundedImageView.class);
    target.imageView02 = Utils.findRequiredViewAsType(source, R.id.image_02, "field 'imageView02'", RoundedImageView.class);
    target.imageView03 = Utils.findRequiredViewAsType(source, R.id.image_03, "field 'imageView03'", RoundedImageView.class);
    target.imageView04 = Utils.findRequiredViewAsType(source, R.id.image_04, "field 'imageView04'", RoundedImageView.class);
    target.imageView05 = Utils.findRequiredViewAsType(source, R.id.image_05, "field 'imageView05'", RoundedImageView.class);
    target.imageView06 = Utils.findRequiredViewAsType(source, R.id.image_06, "field 'imageView06'", RoundedImageView.class);
    target.imageView07 = Utils.findRequiredViewAsType(source, R.id.image_07, "field 'imageView07'", RoundedImageView.class);
    target.imageView08 = Utils.findRequiredViewAsType(source, R.id.image_08, "field 'imageView08'", RoundedImageView.class);
    target.imageView09 = Utils.findRequiredViewAsType(source, R.id.image_09, "field 'imageView09'", RoundedImageView.class);
    target.imageView10 = Utils.findRequiredViewAsType(source, R.id.image_10, "field 'imageView10'", RoundedImageView.class);
    target.imageView11 = Utils.findRequiredViewAsType(source, R.id.image_11, "field 'imageView11'", RoundedImageView.class);
    target.imageView12 = Utils.findRequiredViewAsType(source, R.id.image_12, "field 'imageView12'", RoundedImageView.class);
    target.icon01 = Utils.findRequiredViewAsType(source, R.id.icon01, "field 'icon01'", AppCompatImageView.class);
    target.icon02 = Utils.findRequiredViewAsType(source, R.id.icon02, "field 'icon02'", AppCompatImageView.class);
    target.icon03 = Utils.findRequiredViewAsType(source, R.id.icon03, "field 'icon03'", AppCompatImageView.class);
    target.tv_count_video = Utils.findRequiredViewAsType(source, R.id.tv_count_video, "field 'tv_count_video'", TextView.class);
    target.tv_count_activity = Utils.findRequiredViewAsType(source, R.id.tv_count_activity, "field 'tv_count_activity'", TextView.class);
    target.tv_count_personal = Utils.findRequiredViewAsType(source, R.id.tv_count_personal, "field 'tv_count_personal'", TextView.class);
    target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    target.ll_photo_activity = Utils.findRequiredViewAsType(source, R.id.ll_photo_activity, "field 'll_photo_activity'", LinearLayout.class);
    target.ll_photo_personal = Utils.findRequiredViewAsType(source, R.id.ll_photo_personal, "field 'll_photo_personal'", LinearLayout.class);
    target.ll_01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll_01'", LinearLayout.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    target.rl_download = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tvMessageCount, "field 'tvMessageCount'", TextView.class);
    target.adds = Utils.findRequiredViewAsType(source, R.id.adds, "field 'adds'", AppCompatImageView.class);
    target.tv_photos = Utils.findRequiredViewAsType(source, R.id.tv_photos, "field 'tv_photos'", TextView.class);
    target.tv_reply_count = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'tv_reply_count'", TextView.class);
    // iv_01 is bound as a TextView despite its prefix, so the layout element with this id must be
    // a TextView or a subclass of it.
    target.iv_01 = Utils.findRequiredViewAsType(source, R.id.iv_01, "field 'iv_01'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call super, as CallSuper requires, so these fields still
   * get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhotosFragmentOld target = this.target;
    // A second call throws here, so unbinding twice is caught rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding object no longer references the fragment.
    this.target = null;

    // Each field set in the constructor is nulled here. A binding added above needs a matching
    // line here, or the fragment keeps a reference to that view after unbinding.
    target.swipeRefreshLayout = null;
    target.imageView01 = null;
    target.imageView02 = null;
    target.imageView03 = null;
    target.imageView04 = null;
    target.imageView05 = null;
    target.imageView06 = null;
    target.imageView07 = null;
    target.imageView08 = null;
    target.imageView09 = null;
    target.imageView10 = null;
    target.imageView11 = null;
    target.imageView12 = null;
    target.icon01 = null;
    target.icon02 = null;
    target.icon03 = null;
    target.tv_count_video = null;
    target.tv_count_activity = null;
    target.tv_count_personal = null;
    target.ll_video = null;
    target.ll_photo_activity = null;
    target.ll_photo_personal = null;
    target.ll_01 = null;
    target.ll_02 = null;
    target.rl_download = null;
    target.tvMessageCount = null;
    target.adds = null;
    target.tv_photos = null;
    target.tv_reply_count = null;
    target.iv_01 = null;
  }
}
