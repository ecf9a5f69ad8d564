/*
 * Shows a web page in an AdvancedWebView, with the address and toolbar title taken from the launch
 * extras "url" and "title". init reads these and closes the activity when they are missing.
 * initViews then sets the title, registers this activity as the web view's listener and loads the
 * address, so it relies on init having run first. Activity results, back presses and the pause,
 * resume and destroy lifecycle calls are passed on to the web view. All page listener callbacks
 * are left empty.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.tencent.bugly.crashreport.CrashReport;

import im.delight.android.webview.AdvancedWebView;

public class MyCustomWebViewActivity extends BaseActivity implements AdvancedWebView.Listener {
    @BindView(R.id.webView)
    public AdvancedWebView mWebView;
    /**
     * Set only in init. It is never empty once init has completed without calling finish.
     */
    private String url;
    /**
     * May be null when no "title" extra is given, and is passed to the toolbar as is.
     */
    private String title;
    private Intent intent;
    private Bundle extras;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycustom_webview;
    }

    @Override
    public void initViews() {
        setToolbarTitle(title);
        mWebView.setListener(this, this);
        mWebView.loadUrl(url);
    }

    /**
     * Validates the launch extras before anything is loaded. Each failure path calls finish, and
     * the two explicit checks return at once so that no later field is read.
     */
    @Override
    public void init() {
        try {
            intent = this.getIntent();
            extras = intent.getExtras();
            // With no extras at all there is nothing to show, so the activity closes.
            if (extras == null) {
                finish();
                return;
            }
            url = extras.getString("url");
            // A null or empty "url" also closes the activity. A missing title is allowed.
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            }
            title = extras.getString("title");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards the result so the web view gets results from activities it started.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // The activity only handles back itself when the web view returns true. A false return
        // keeps the activity open.
        if (!mWebView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own onDestroy.
        mWebView.onDestroy();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause, and resumed after onResume
        // below.
        mWebView.onPause();
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        CrashReport.setUserSceneTag( this, 160661 );  // 上报后的Scene ID即160661
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }
}
