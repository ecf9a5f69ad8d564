/*
 * Fills MyWebViewActivity's web view field from the layout and clears it on unbind. The base
 * binding runs first when binding and last when unbinding.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

import im.delight.android.webview.AdvancedWebView;

public class MyWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyWebViewActivity target;

    @UiThread
    public MyWebViewActivity_ViewBinding(MyWebViewActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws an exception naming the field if the id is absent or the view is not an
        // AdvancedWebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", AdvancedWebView.class);
    }

    @Override
    public void unbind() {
        MyWebViewActivity target = this.target;
        // Nulling target makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;


        super.unbind();
    }
}
