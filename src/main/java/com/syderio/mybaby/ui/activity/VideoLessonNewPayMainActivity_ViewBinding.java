/*
 * Finds each view of the VideoLessonNewPayMainActivity layout inside the given root and stores it
 * in the matching activity field, so the two lists, the pay button, the agreement row and the
 * waiting-panel views are ready when initViews runs. unbind clears those fields and then the base
 * binding's. Every lookup is required, so source must hold the inflated layout, and unbind may run
 * only once per instance.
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

public class VideoLessonNewPayMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; unbind relies on that to detect a repeated call.
   */
  private VideoLessonNewPayMainActivity target;

  @UiThread
  public VideoLessonNewPayMainActivity_ViewBinding(VideoLessonNewPayMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view is not of the
    // given class.
    target.rv_month = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rv_month'", RecyclerView.class);
    target.rv_class = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rv_class'", RecyclerView.class);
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
    VideoLessonNewPayMainActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the old views.
    target.rv_month = null;
    target.rv_class = null;
    target.btn_pay = null;
    target.rl = null;
    target.ll_wait = null;
    target.rl_pay_close = null;
    target.rl_order_refresh = null;
    target.tv_pay_return = null;
    target.tv_order_detail = null;
    target.tv_pay_result = null;
    target.iv_pay_result = null;

    // Base fields go last, the reverse of the constructor's order.
    super.unbind();
  }
}
