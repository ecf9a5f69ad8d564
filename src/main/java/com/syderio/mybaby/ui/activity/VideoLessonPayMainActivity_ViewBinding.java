/*
 * Fills the activity's view fields from an inflated view tree and later releases them. The
 * constructor lets the base binding run first, then looks up each id and casts it to the field's
 * type. unbind clears every field before handing off to the base class, and it may be called only
 * once.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.alvelia.app.avlibrary.R;

public class VideoLessonPayMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so that unbind knows which instance to clear. A null value marks the bindings as already
   * released.
   */
  private VideoLessonPayMainActivity target;

  @UiThread
  public VideoLessonPayMainActivity_ViewBinding(VideoLessonPayMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is of another type, so a layout without any of these ten ids fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ll_wait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'll_wait'", LinearLayout.class);
    target.rl_pay_close = Utils.findRequiredViewAsType(source, R.id.rl_pay_close, "field 'rl_pay_close'", RelativeLayout.class);
    target.rl_order_refresh = Utils.findRequiredViewAsType(source, R.id.rl_order_refresh, "field 'rl_order_refresh'", RelativeLayout.class);
    target.tv_pay_return = Utils.findRequiredViewAsType(source, R.id.tv_pay_return, "field 'tv_pay_return'", TextView.class);
    target.tv_order_detail = Utils.findRequiredViewAsType(source, R.id.tv_order_detail, "field 'tv_order_detail'", TextView.class);
    target.tv_pay_result = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tv_pay_result'", TextView.class);
    target.iv_pay_result = Utils.findRequiredViewAsType(source, R.id.iv_pay_result, "field 'iv_pay_result'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    VideoLessonPayMainActivity target = this.target;
    // A second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even a repeat call made during clearing hits
    // the check above.
    this.target = null;

    target.recyclerView = null;
    target.btn_pay = null;
    target.rl = null;
    target.ll_wait = null;
    target.rl_pay_close = null;
    target.rl_order_refresh = null;
    target.tv_pay_return = null;
    target.tv_order_detail = null;
    target.tv_pay_result = null;
    target.iv_pay_result = null;

    // The base class unbinds last, the reverse of the constructor, where it binds first.
    super.unbind();
  }
}
