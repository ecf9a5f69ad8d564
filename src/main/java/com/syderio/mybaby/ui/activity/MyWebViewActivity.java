/*
 * Shows one web page in an AdvancedWebView, using a url, title and optional extra request headers
 * from the launching intent. init reads and checks the extras and closes the screen when no url is
 * given. initView then uses those fields to set the title, add the headers and load the page.
 * Lifecycle calls and activity results are passed on to the web view, and the page listener
 * callbacks do nothing.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.tencent.bugly.crashreport.CrashReport;

import im.delight.android.webview.AdvancedWebView;

public class MyWebViewActivity extends BaseActivity implements AdvancedWebView.Listener {


    @BindView(R.id.webview)
    public AdvancedWebView mWebView;

    private Intent intent;
    private Bundle extras;

    private String url;
    private String title;

    /**
     * Read from the head1 extra and sent as an extra HTTP header only when non-empty.
     */
    private String userAgent;
    /**
     * Read from the head2 extra and sent as the PayMap header only when non-empty.
     */
    private String payMap;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_web_view;
    }

    @Override
    public void initView() {
        // Relies on init having already filled the title, header values and url.
        setToolbarTitle(title);

        if(!StringUtils.isEmpty(userAgent)){
            mWebView.addHttpHeader("CcbCloudSchoolWebViewUserAgent",userAgent);
        }
        if(!StringUtils.isEmpty(payMap)) {
            mWebView.addHttpHeader("PayMap",payMap);
        }
        // Registering this activity as the listener sends page events to the empty callbacks
        // below.
        mWebView.setListener(this, this);
        mWebView.loadUrl(url);

    }

    @Override
    public void init() {
        try {

            intent = getIntent();
            extras = intent.getExtras();
            // With no extras, or with an empty url, there is nothing to load, so the screen
            // finishes at once.
            if (extras == null) {
                finish();
                return;
            }

            url = extras.getString("url");
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            }

            title = extras.getString("title");
            userAgent = extras.getString("head1");
            payMap = extras.getString("head2");

        } catch (Exception e) {
            // Any exception while reading the extras also closes the screen.
            e.printStackTrace();

            finish();
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the web view receive results of activities it started.
        mWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // AdvancedWebView returns false when it handled back itself, for example by going back in
        // its history. Only a true result lets the activity close.
        if (!mWebView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own destroy runs.
        mWebView.onDestroy();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // Tags Bugly crash reports from this screen with scene 160661.
        CrashReport.setUserSceneTag(this, 160661);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
