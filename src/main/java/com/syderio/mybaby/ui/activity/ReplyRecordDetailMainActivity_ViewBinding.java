/*
 * Binds the feedback detail layout's question text, image row, three thumbnails, play icon and
 * reply list to a ReplyRecordDetailMainActivity, and clears them on unbind. The lookups run after
 * the base binding. unbind nulls these fields first and then lets the base binding release its
 * own.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alvelia.app.avlibrary.R;

public class ReplyRecordDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReplyRecordDetailMainActivity target;

  @UiThread
  public ReplyRecordDetailMainActivity_ViewBinding(ReplyRecordDetailMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required and typed. A missing ID, or a view of another class, throws at bind
    // time. Renaming a layout ID or changing a view class means updating both this line and the
    // field.
    target.problem1 = Utils.findRequiredViewAsType(source, R.id.problem1, "field 'problem1'", TextView.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    target.round_iv_01 = Utils.findRequiredViewAsType(source, R.id.round_iv_01, "field 'round_iv_01'", RoundedImageView.class);
    target.round_iv_02 = Utils.findRequiredViewAsType(source, R.id.round_iv_02, "field 'round_iv_02'", RoundedImageView.class);
    target.round_iv_03 = Utils.findRequiredViewAsType(source, R.id.round_iv_03, "field 'round_iv_03'", RoundedImageView.class);
    // The view with this ID must be a RefreshRecyclerView or a subclass of it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReplyRecordDetailMainActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problem1 = null;
    target.ll_02 = null;
    target.round_iv_01 = null;
    target.round_iv_02 = null;
    target.round_iv_03 = null;
    target.recyclerView = null;
    target.iv_play = null;

    // Own fields are cleared before the base binding releases the fields it bound.
    super.unbind();
  }
}
