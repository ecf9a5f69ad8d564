/*
 * Binds MyCustomWebViewActivity's single web view field to R.id.webView and clears it again.
 * unbind may run only once and ends with the base class's unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

import im.delight.android.webview.AdvancedWebView;

public class MyCustomWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyCustomWebViewActivity target;

  @UiThread
  public MyCustomWebViewActivity_ViewBinding(MyCustomWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup: it throws if the id is missing or is not an AdvancedWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", AdvancedWebView.class);
  }

  @Override
  public void unbind() {
    MyCustomWebViewActivity target = this.target;
    // A second unbind throws instead of clearing an already-released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    super.unbind();
  }
}
