package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.WebSwipeViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.InformationDetailPresenter;
import com.syderio.mybaby.util.AlbumSaver;
import com.syderio.mybaby.util.ImageDownloader;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.FullscreenHolder;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.xuexiang.xutil.tip.ToastUtils;

/**
 * Acts as its own WebSwipeViews, so the presenter reaches the WebView, app bar and refresh layout
 * through the getters below.
 */
public class InformationDetailActivity extends BaseActivity<WebSwipeViews, InformationDetailPresenter> implements WebSwipeViews {
    @BindView(R.id.ibtn_back)
    ImageButton ibtn_back;

    @BindView(R.id.tv_share)
    TextView tv_share;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    /**
     * Non-null only while fullscreen video is shown; it is the decor-view container that wraps
     * customView.
     */
    FullscreenHolder fullscreenHolder;
    /**
     * The video view passed to onShowCustomView; whether it is null is what every fullscreen check
     * in this class reads.
     */
    View customView;
    /**
     * Callback for the current custom view; it is told when the view is dismissed so the WebView
     * can take the video back.
     */
    WebChromeClient.CustomViewCallback customViewCallback;

    private String infoId;
    private WebSettings webSettings;

    /**
     * Shared by the holder and its child so both fill the whole window.
     */
    private static final WindowManager.LayoutParams fullscreenParams = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    /**
     * Created along with the activity, so it is bound to the thread that built it. The download
     * callback posts here, so the album save and the toast run on that thread rather than on
     * whichever thread the download finished.
     */
    Handler imageSaveHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = (String) msg.obj;
            // Picks the album save routine by the media type of the downloaded file; both branches
            // end in the same toast.
            if (MediaTypeUtils.isVideo(path)) {
                AlbumSaver.saveVideoFileToAlbum(BaseApp.getContext(), path);
            } else {
                AlbumSaver.saveImageFileToAlbum(BaseApp.getContext(), path);
            }
            ToastUtils.toast("图片保存成功");
        }
    };

    /**
     * Undoes enterFullscreen and does nothing when no custom view is shown, so a second call is
     * harmless.
     */
    private void exitFullscreen() {
        if (customView == null) {
            return;
        }
        // Passing true clears the fullscreen window flag; see setFullscreenFlag.
        setFullscreenFlag(true);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenHolder);
        fullscreenHolder = null;
        // Clearing customView is what lets onKeyDown and enterFullscreen treat fullscreen as over.
        customView = null;
        // Tells the WebView the custom view is gone so it can return the video to the page.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }
    private void onShareClick(View v) {
        mPresenter.share();
    }
    /**
     * Swipe-to-refresh reloads with the same id that loadData used.
     */
    private void onRefreshClick() { mPresenter.loadContent(infoId); }

    /**
     * The flag is inverted. setFlags(flags, mask) only touches bits in the mask, so b == true
     * writes 0 to FLAG_FULLSCREEN, which shows the status bar, and b == false sets it, which hides
     * the status bar.
     */
    private void setFullscreenFlag(boolean b) {
        if (b) {
            getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Only one custom view is shown at a time. If one is already up, the new request is refused by
     * telling its callback at once that it was hidden.
     */
    private void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        View decorView = getWindow().getDecorView();
        // The decor view is cast to FrameLayout so the holder can be layered over the whole
        // window, above the activity content.
        FrameLayout decorView2 = (FrameLayout) getWindow().getDecorView();
        fullscreenHolder = new FullscreenHolder(this);
        fullscreenHolder.addView(view, fullscreenParams);
        decorView2.addView(fullscreenHolder, fullscreenParams);
        customView = view;
        setFullscreenFlag(false);
        customViewCallback = callback;
    }

    @Override
    protected InformationDetailPresenter createPresenter() {
        return new InformationDetailPresenter(this);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * Configures the WebView before the presenter loads content. It must run after view binding,
     * because it uses the bound webView and progressBar.
     */
    public void initWebView() {
        webView.setVerticalScrollBarEnabled(true);         //垂直滚动条显示
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖
        webSettings = webView.getSettings();
        webSettings.setSupportMultipleWindows(false);    //不支持打开新窗口
        webSettings.setJavaScriptEnabled(true);          //支持Javascript
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setBuiltInZoomControls(true);  //开启内置缩放
        webSettings.setDisplayZoomControls(false);//隐藏缩放按钮
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);          //将图片调整到适合webView的大小
        webSettings.setUseWideViewPort(true);     //支持viewport
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//兼容模式下允许混合内容
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Progress above 90 counts as done. For example, 95 hides the bar, while 40 shows
                // it and sets it to 40; the visibility checks avoid setting a state that is
                // already in place.
                if (newProgress > 90) {
                    if (progressBar.getVisibility() != View.GONE) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            @SuppressLint("SourceLockedOrientationActivity")
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Fullscreen video is shown in landscape; onHideCustomView switches back to
                // portrait.
                enterFullscreen(view, callback);
                InformationDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            @Override
            @SuppressLint("SourceLockedOrientationActivity")
            public void onHideCustomView() {
                exitFullscreen();
                InformationDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(InformationDetailActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }
        });



        webView.setWebViewClient(new WebViewClient() {
            private boolean loading = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loading = true;
            }

            // Defers to the default WebViewClient handling, which cancels the load on a
            // certificate error.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)){
                    return true;
                }else if (!url.startsWith("http:") &&
                        !url.startsWith("https:")&&
                        !url.startsWith("ftp")) {
                    if (url.startsWith("js://mutual")){
                        if (url.contains("send=111"))//赞
                            mPresenter.like();
                        else if (url.contains("send=222"))//举报
                            mPresenter.showReportDialog();
                    }
                    return true;
                }
                return false;
            }


        });
        // Returns true in every case, consuming the long press so the WebView's default long-press
        // handling never runs, even on targets that are not images.
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            //如果是图片类型或者是带有图片链接的类型
            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                    hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                //弹出保存图片的对话框
                showTwoButtonDialog("保存图片到本地？", "确认", "取消",
                        ibtn -> {
                            dismissDialog();
                            //获取图片的路径
                            String saveImgUrl = hitTestResult.getExtra();
                            // For the two image hit types, getExtra holds the image URL. The
                            // downloaded file's path is posted to imageSaveHandler instead of
                            // being saved from this callback.
                            ImageDownloader.downloadImage(saveImgUrl, new ImageDownloader.DownloadCallback() {
                                @Override
                                public void onComplete(String path) {
                                    // Message.obtain reuses a pooled message, and obj carries the
                                    // local file path.
                                    Message message = Message.obtain();
                                    message.obj = path;
                                    imageSaveHandler.sendMessage(message);
                                }
                            });
                        },
                        ibtn -> dismissDialog());
            }
            return true;
        });
    }

    @Override
    public void loadData(){
        super.loadData();
        mPresenter.loadContent(infoId);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        ibtn_back.setOnClickListener(v -> onBackClick(v));
        tv_share.setOnClickListener(v -> onShareClick(v));
        srl_refresh.setOnRefreshListener(this::onRefreshClick);
    }

    @Override
    public void initViews() {
        super.initViews();
        srl_refresh.setColorSchemeResources(R.color.green_light);
        mAppBar.setBackgroundColor(getResources().getColor(R.color.status_bar_bg_white));
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.status_bar_bg_white), 0);

        // The id extra is required. When it is null or empty, the user sees a toast and both the
        // WebView setup and the share info below are skipped.
        infoId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(infoId)){
            showToast("参数错误请重试");
            return;
        }


        initWebView();
        // The desc and cover extras are handed to the presenter for sharing; either one may be
        // null.
        mPresenter.setShareInfo(getIntent().getStringExtra("desc"), getIntent().getStringExtra("cover"));
    }

    @Override
    public View getView() {
        return mAppBar;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl_refresh;
    }

    /**
     * Tears the WebView down after the base class runs. A blank page stops running content, and
     * the clients are detached so no callbacks reach this finished activity. Then the WebView is
     * destroyed and the field nulled, which onKeyDown checks for.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in priority order: dismiss a showing loading dialog, then leave
        // fullscreen video, then step back in web history. Only when none of these applies does
        // the activity handle Back itself.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                return true;
            } else if (customView != null) {
                exitFullscreen();
                return true;
            } else if (webView != null && webView.canGoBack()) {//改写物理返回键的逻辑
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_information_detail;
    }
}
