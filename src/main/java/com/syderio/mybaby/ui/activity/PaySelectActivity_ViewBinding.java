/*
 * Connects PaySelectActivity to its layout. The constructor finds each of the 21 annotated views
 * by id in the source view, checks its type and stores it in the activity field. unbind nulls all
 * of them and then releases the base bindings.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class PaySelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity from construction until unbind; null afterwards marks the bindings as
   * cleared.
   */
  private PaySelectActivity target;

  /**
   * Marked for the UI thread, since it reads the view hierarchy and writes fields that the
   * activity's UI code uses.
   */
  @UiThread
  public PaySelectActivity_ViewBinding(PaySelectActivity target, View source) {
    // The base binding runs first, so the views of BaseActivity are bound before these are looked
    // up.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class, and the quoted text names the field in that error. A renamed id therefore fails here
    // at once rather than as a null later.
    target.ll_result           = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
    target.iv_result           = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    target.tv_result           = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.ll_wait             = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'll_wait'", LinearLayout.class);
    target.tv_can              = Utils.findRequiredViewAsType(source, R.id.tv_can, "field 'tv_can'", TextView.class);
    target.tv_refresh          = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    target.ll_complete         = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'll_complete'", LinearLayout.class);
    target.tv_complete         = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.tv_open_order       = Utils.findRequiredViewAsType(source, R.id.tv_open_order, "field 'tv_open_order'", TextView.class);
    target.tv_back_page        = Utils.findRequiredViewAsType(source, R.id.tv_back_page, "field 'tv_back_page'", TextView.class);
    target.rl_select           = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
    target.tv_amount           = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.iv_uppay            = Utils.findRequiredViewAsType(source, R.id.iv_uppay, "field 'iv_uppay'", ImageView.class);
    target.iv_wxpay            = Utils.findRequiredViewAsType(source, R.id.iv_wxpay, "field 'iv_wxpay'", ImageView.class);
    target.rl_wxpay            = Utils.findRequiredViewAsType(source, R.id.rl_wxpay, "field 'rl_wxpay'", RelativeLayout.class);
    target.rl_uppay            = Utils.findRequiredViewAsType(source, R.id.rl_uppay, "field 'rl_uppay'", RelativeLayout.class);
    target.tv_pay              = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.rl_webview          = Utils.findRequiredViewAsType(source, R.id.rl_webview, "field 'rl_webview'", RelativeLayout.class);
    target.tv_closeweb         = Utils.findRequiredViewAsType(source, R.id.tv_closeweb, "field 'tv_closeweb'", TextView.class);
    // This must resolve to a WebView, since initWebView, onPause, onResume and onDestroy call
    // WebView methods on this field.
    target.webview             = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressBar         = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PaySelectActivity target = this.target;
    // Calling unbind twice throws; target is set to null straight after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; after this, any read of
    // them in the activity, including webview, yields null.
    target.ll_result           = null;
    target.iv_result           = null;
    target.tv_result           = null;
    target.ll_wait             = null;
    target.tv_can              = null;
    target.tv_refresh          = null;
    target.ll_complete         = null;
    target.tv_complete         = null;
    target.tv_open_order       = null;
    target.tv_back_page        = null;
    target.rl_select           = null;
    target.tv_amount           = null;
    target.iv_uppay            = null;
    target.iv_wxpay            = null;
    target.rl_wxpay            = null;
    target.rl_uppay            = null;
    target.tv_pay              = null;
    target.rl_webview          = null;
    target.tv_closeweb         = null;
    target.webview             = null;
    target.progressBar         = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
