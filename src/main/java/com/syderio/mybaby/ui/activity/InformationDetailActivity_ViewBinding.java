/*
 * Binds the five view fields of InformationDetailActivity to views in its layout by id, and clears
 * them again on unbind. The constructor first lets the base binding fill the inherited fields,
 * then looks up and casts each view; unbind nulls the fields and then delegates to the base class.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class InformationDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; a null value guards against a second unbind.
   */
  private InformationDetailActivity target;

  @UiThread
  public InformationDetailActivity_ViewBinding(InformationDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.ibtn_back = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtn_back'", ImageButton.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InformationDetailActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtn_back = null;
    target.tv_share = null;
    target.webView = null;
    target.progressBar = null;
    target.srl_refresh = null;

    super.unbind();
  }
}
