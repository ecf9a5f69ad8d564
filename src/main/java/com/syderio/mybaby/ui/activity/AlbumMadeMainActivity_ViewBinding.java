/*
 * Binds the activity's view fields to views found in the inflated layout, and clears them again.
 * For each id, the constructor uses Butter Knife's Utils.findRequiredViewAsType to find the view
 * in source, check that its type matches and assign it to the field of the same name. A missing or
 * mismatched view raises an error that names the quoted field. unbind nulls those fields, and a
 * second call throws because target is already cleared.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.viewpager.viewpager.SViewPager;
import com.lxj.xpopup.widget.LoadingView;

public class AlbumMadeMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; null marks the binding as released.
   */
  private AlbumMadeMainActivity target;

  @UiThread
  public AlbumMadeMainActivity_ViewBinding(AlbumMadeMainActivity target, View source) {
    // The base class binding runs before this class's fields are assigned.
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", SViewPager.class);
    target.tv_album_name = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tv_album_name'", TextView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
    target.tv_preview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tv_preview'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.iv_last = Utils.findRequiredViewAsType(source, R.id.iv_last, "field 'iv_last'", ImageView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingView.class);
    target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tv_loading'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlbumMadeMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.viewPager = null;
    target.tv_album_name = null;
    target.ll_back = null;
    target.tv_page = null;
    target.tv_preview = null;
    target.tv_save = null;
    target.iv_last = null;
    target.iv_next = null;
    target.loading = null;
    target.tv_loading = null;
    target.ll_bottom = null;

    // The base unbind runs last, which reverses the order used in the constructor.
    super.unbind();
  }
}
