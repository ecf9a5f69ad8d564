/*
 * Butter Knife binding for WebViewActivity. It fills nine view fields from source by id, including
 * the Tencent SDK WebView, a GifView loading indicator and a FrameLayout named video_fullView.
 * Each lookup fails at once if the view is missing or of the wrong type. unbind nulls every field
 * and the target, and a second call throws.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // The field receives com.tencent.smtt.sdk.WebView rather than android.webkit.WebView, so the
    // layout must declare that class at wv_main.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_main, "field 'mWebView'", WebView.class);
    // The field rl_toolBar_more is filled from the id ll_toolBar_more and must be a LinearLayout.
    target.rl_toolBar_more = Utils.findRequiredViewAsType(source, R.id.ll_toolBar_more, "field 'rl_toolBar_more'", LinearLayout.class);
    target.iv_sign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'iv_sign'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_sign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'll_sign'", LinearLayout.class);
    target.gif_loading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gif_loading'", GifView.class);
    target.ll_album_top = Utils.findRequiredViewAsType(source, R.id.ll_album_top, "field 'll_album_top'", LinearLayout.class);
    target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the exception above.
    this.target = null;

    target.mWebView = null;
    target.rl_toolBar_more = null;
    target.iv_sign = null;
    target.btnSubmit = null;
    target.ll_bottom = null;
    target.ll_sign = null;
    target.gif_loading = null;
    target.ll_album_top = null;
    target.video_fullView = null;

    // The base class releases its own bindings only after this class's fields are cleared.
    super.unbind();
  }
}
