/*
 * Connects a MineNewFragment's view fields to the views in an inflated layout, and later
 * disconnects them. The constructor looks up each id under the given root view with
 * Utils.findRequiredViewAsType and stores the result directly in the fragment's field. That lookup
 * fails, naming the quoted field, when a view is missing or has another type. unbind must run once
 * after the constructor. It drops the stored fragment and sets to null every field the constructor
 * set, so the fragment holds no views after its layout is gone.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineNewFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. The constructor sets it, and unbind resets it to null,
   * which is also how a second unbind is detected.
   */
  private MineNewFragment target;

  /**
   * Must run on the UI thread. Every id below has to exist under source with a matching type,
   * including the RoundedImageView for iv_head and the ImageView for iv_unHandle, or construction
   * stops at the first failure.
   */
  @UiThread
  public MineNewFragment_ViewBinding(MineNewFragment target, View source) {
    this.target = target;

    // The quoted text is used only in the error message when the lookup fails. The cast to the
    // class argument happens in the same call, so a view of another type fails here rather than at
    // first use.
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.tv_modify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'tv_modify'", TextView.class);
    target.rl_my_baby = Utils.findRequiredViewAsType(source, R.id.rl_my_baby, "field 'rl_my_baby'", RelativeLayout.class);
    target.rl_01 = Utils.findRequiredViewAsType(source, R.id.rl_01, "field 'rl_01'", RelativeLayout.class);
    target.rl_02 = Utils.findRequiredViewAsType(source, R.id.rl_02, "field 'rl_02'", RelativeLayout.class);
    target.rl_03 = Utils.findRequiredViewAsType(source, R.id.rl_03, "field 'rl_03'", RelativeLayout.class);
    target.rl_04 = Utils.findRequiredViewAsType(source, R.id.rl_04, "field 'rl_04'", RelativeLayout.class);
    target.tv_mid_01 = Utils.findRequiredViewAsType(source, R.id.tv_mid_01, "field 'tv_mid_01'", TextView.class);
    target.tv_mid_02 = Utils.findRequiredViewAsType(source, R.id.tv_mid_02, "field 'tv_mid_02'", TextView.class);
    target.tv_mid_03 = Utils.findRequiredViewAsType(source, R.id.tv_mid_03, "field 'tv_mid_03'", TextView.class);
    target.tv_mid_04 = Utils.findRequiredViewAsType(source, R.id.tv_mid_04, "field 'tv_mid_04'", TextView.class);
    target.iv_unHandle = Utils.findRequiredViewAsType(source, R.id.iv_unHandle, "field 'iv_unHandle'", ImageView.class);
    target.ll_01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll_01'", LinearLayout.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    target.ll_03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll_03'", LinearLayout.class);
    target.ll_04 = Utils.findRequiredViewAsType(source, R.id.ll_04, "field 'll_04'", LinearLayout.class);
    target.ll_05 = Utils.findRequiredViewAsType(source, R.id.ll_05, "field 'll_05'", LinearLayout.class);
    target.ll_06 = Utils.findRequiredViewAsType(source, R.id.ll_06, "field 'll_06'", LinearLayout.class);
    target.ll_07 = Utils.findRequiredViewAsType(source, R.id.ll_07, "field 'll_07'", LinearLayout.class);
    target.ll_08 = Utils.findRequiredViewAsType(source, R.id.ll_08, "field 'll_08'", LinearLayout.class);
    target.ll_09 = Utils.findRequiredViewAsType(source, R.id.ll_09, "field 'll_09'", LinearLayout.class);
    target.tv_baby = Utils.findRequiredViewAsType(source, R.id.tv_baby, "field 'tv_baby'", TextView.class);
    target.tv_aaa = Utils.findRequiredViewAsType(source, R.id.tv_aaa, "field 'tv_aaa'", TextView.class);
  }

  /**
   * CallSuper requires any override to call this method, so every field still gets cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineNewFragment target = this.target;
    // A second call finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the fragment once this
    // method returns.
    this.target = null;

    // From here on, each field is set back to null in the same order it was bound. Any use of
    // these fields after unbind meets null.
    target.tv_top = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_message = null;
    target.iv_head = null;
    target.tv_modify = null;
    target.rl_my_baby = null;
    target.rl_01 = null;
    target.rl_02 = null;
    target.rl_03 = null;
    target.rl_04 = null;
    target.tv_mid_01 = null;
    target.tv_mid_02 = null;
    target.tv_mid_03 = null;
    target.tv_mid_04 = null;
    target.iv_unHandle = null;
    target.ll_01 = null;
    target.ll_02 = null;
    target.ll_03 = null;
    target.ll_04 = null;
    target.ll_05 = null;
    target.ll_06 = null;
    target.ll_07 = null;
    target.ll_08 = null;
    target.ll_09 = null;
    target.tv_baby = null;
    target.tv_aaa = null;
  }
}
