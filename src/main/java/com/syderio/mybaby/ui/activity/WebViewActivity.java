/*
 * Hosts one H5 page in a WebView and links it to the app. BaseActivity calls init and then
 * initViews in the same onCreate pass, so init's finish() on a missing url does not stop
 * initViews; initViews checks the url again before touching the views. initViews sets up the web
 * settings, the page and chrome clients and the bridge, then loads the url. The bridge's uploads
 * report back through the activity's TextSink, TextCallback and MessageSink methods, which all
 * pass into callPage. Sharing decodes the thumbnail on a worker thread and builds the WeChat
 * request or share sheet on the main thread.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.cunoraz.gifview.library.GifView;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.MarkerViews;
import com.syderio.mybaby.contract.MessageSink;
import com.syderio.mybaby.contract.TextCallback;
import com.syderio.mybaby.contract.TextSink;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ImageCompressor;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.WeChatSharePopup;
import com.syderio.mybaby.util.WebJsBridge;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * The app's web page screen (H5). Opened with the extras its callers put: "url" (the page),
 * "title" (toolbar title; else the page's own title), "hideTopBar" (the page draws its own bar),
 * "albumId" and "showMore" (album pages). The page talks to the app through {@link WebJsBridge},
 * added as the JavaScript interface "AlbumUtil" (the name the app's pages call, as on the school
 * bus page). Media the bridge uploads come back to the page through its JavaScript functions
 * selectPicResult(paths) (images), selectVideoResult(url) (a video) and
 * selectMediaResult(paths) (images and videos).
 */
public class WebViewActivity extends BaseActivity implements TextSink, TextCallback, MarkerViews, MessageSink {

    /** The JavaScript interface name the pages call the app by. */
    public static final String JS_NAME = "AlbumUtil";

    /**
     * Bound by ButterKnife in BaseActivity.onCreate before init runs; ButterKnife cannot set
     * private fields, so these are public.
     */
    @BindView(R.id.wv_main)
    public WebView mWebView;
    @BindView(R.id.ll_toolBar_more)
    public LinearLayout rl_toolBar_more;
    @BindView(R.id.iv_sign)
    public ImageView iv_sign;
    @BindView(R.id.btnSubmit)
    public Button btnSubmit;
    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    @BindView(R.id.ll_sign)
    public LinearLayout ll_sign;
    @BindView(R.id.gif_loading)
    public GifView gif_loading;
    @BindView(R.id.ll_album_top)
    public LinearLayout ll_album_top;
    @BindView(R.id.video_fullView)
    public FrameLayout video_fullView;

    /**
     * Null until initViews runs; back handling and onDestroy check it for the case where the
     * screen closed early.
     */
    public WebJsBridge jsBridge;

    private String url;
    private String title;
    private String albumId;
    /**
     * Non-null only while a video is full screen; onKeyDown and the show/hide pair test it.
     */
    private View customView;
    /**
     * Told when the full-screen view is removed, so the page can take its player back.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private WeChatSharePopup sharePopup;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; BaseActivity skips setView when this is null.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    /** Reads the extras; without a url there is no page to show and the screen closes. */
    @Override
    public void init() {
        Bundle extras = getIntent().getExtras();
        // Missing extras count as a missing url.
        url = extras == null ? null : extras.getString("url");
        if (TextUtils.isEmpty(url)) {
            showToast("参数错误，请重试");
            finish();
            return;
        }
        // extras cannot be null here, since a null bundle gave an empty url and returned above.
        title = extras.getString("title");
        albumId = extras.getString("albumId");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        // init may already have called finish(), but BaseActivity still runs this hook.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        setToolbarTitle(title == null ? "" : title);
        // The extra is the hide flag: true hides the toolbar.
        setTopBarVisible(getIntent().getBooleanExtra("hideTopBar", false));
        // The more button appears only when the caller asks for it.
        rl_toolBar_more.setVisibility(getIntent().getBooleanExtra("showMore", false) ? View.VISIBLE : View.GONE);
        ll_sign.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        ll_album_top.setVisibility(View.GONE);

        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for the page to reach the bridge.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the loading animation shown just before loadUrl.
                gif_loading.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay in this page; other schemes (tel:, weixin:, ...) are not opened.
                return !(url.startsWith("http:") || url.startsWith("https:"));
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Used only when there is no title extra, and not when the page's title is an
                // address. For example, with no extra, a page title starting with "http" leaves
                // the toolbar as it is.
                if (StringUtils.isEmpty(title) && pageTitle != null && !pageTitle.startsWith("http")) {
                    setToolbarTitle(pageTitle);
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                showFullScreenVideo(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideFullScreenVideo();
            }
        });
        // The activity fills every slot of the bridge's constructor; its upload results come back
        // through the three callbacks below.
        jsBridge = new WebJsBridge(this, this, this, this, this);
        // Added before loadUrl so the first page load already sees the interface.
        mWebView.addJavascriptInterface(jsBridge, JS_NAME);
        gif_loading.setVisibility(View.VISIBLE);
        mWebView.loadUrl(url);
    }

    /** The album the page works on (the "albumId" extra, or the one the page reports). */
    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    /** Hides the toolbar when hide is true (the page draws its own), shows it otherwise. */
    public void setTopBarVisible(boolean hide) {
        if (mAppBar != null) {
            mAppBar.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /** Picks one image, cropped to maxWidth x maxHeight, and uploads it like the other picks. */
    public void openCropPicker(int maxWidth, int maxHeight) {
        PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofImage(), 1, true, true, false,
                1, 0, new ArrayList<>(), 0, 2, null, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty or missing result uploads nothing.
                        if (result != null && result.size() > 0) {
                            // The bridge's upload client is prepared before the picked image is
                            // handed to it.
                            jsBridge.initUploadClient();
                            jsBridge.uploadPhotos(result, null);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /** Sends a link to WeChat: shareType 0 to a chat, 1 to Moments. */
    public void shareToWX(String title, String desc, String url, String thumb, int shareType) {
        new Thread(() -> {
            // Decoding a remote image blocks, so it runs off the main thread, from the address
            // GlideUtils.buildImageUrl builds with size 300. An empty thumb sends no thumbnail.
            Bitmap bitmap = StringUtils.isEmpty(thumb) ? null : ResourceUtils.decodeBitmap(GlideUtils.buildImageUrl(thumb, 300));
            // The request is built and sent back on the main thread.
            BaseApp.runOnMainThread(() -> sendWebpage(title, desc, url, bitmap, shareType));
        }).start();
    }

    private void sendWebpage(String title, String desc, String url, Bitmap bitmap, int shareType) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        if (bitmap != null) {
            // The thumbnail is scaled to 150 x 150 before JPEG compression.
            msg.thumbData = ImageCompressor.compressToJpeg(Bitmap.createScaledBitmap(bitmap, 150, 150, true), true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time suffix gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any shareType other than 1 goes to a chat; for example, 0 and 2 both send to a chat.
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi().sendReq(req);
    }

    private IWXAPI wxApi() {
        // A new API object is made on each call.
        return WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * The share sheet for what the page gives as JSON: title, desc, url and thumb (an image path);
     * without a url the page's own address is shared.
     */
    public void showSharePopup(String params) {
        String shareTitle = title;
        String desc = null;
        String link = mWebView.getUrl();
        String thumb = null;
        try {
            // JSON that does not parse leaves the defaults: the title extra, no description, the
            // current page address and no thumbnail.
            JSONObject json = new JSONObject(params);
            // optString falls back only when a key is absent; a key given as "" keeps "".
            shareTitle = json.optString("title", shareTitle);
            desc = json.optString("desc", null);
            link = json.optString("url", link);
            thumb = json.optString("thumb", null);
        } catch (Exception ignored) {
        }
        // Effectively final copies for the lambdas below.
        String finalTitle = shareTitle;
        String finalDesc = desc;
        String finalLink = link;
        String finalThumb = thumb;
        new Thread(() -> {
            Bitmap bitmap = StringUtils.isEmpty(finalThumb) ? null : ResourceUtils.decodeBitmap(GlideUtils.buildImageUrl(finalThumb, 300));
            BaseApp.runOnMainThread(() -> {
                // The decode may finish after the screen closed; no sheet is shown then.
                if (isFinishing()) {
                    return;
                }
                // Anchored to the toolbar when there is one, else to the WebView.
                sharePopup = new WeChatSharePopup(this, wxApi(), mWebView, mAppBar != null ? mAppBar : mWebView,
                        finalTitle, finalDesc, R.drawable.share_logo, bitmap, finalLink, null);
                sharePopup.show();
            });
        }).start();
    }

    // ---- results of the bridge's uploads, handed to the page -----------------------------------

    @Override
    public void onTextSubmitted(String paths) {
        callPage("selectPicResult", paths);
    }

    @Override
    public void displayText(String videoUrl) {
        callPage("selectVideoResult", videoUrl);
    }

    @Override
    public void showMessage(String paths) {
        callPage("selectMediaResult", paths);
    }

    /** Runs the page's JavaScript function with one string argument. */
    public void callPage(String function, String argument) {
        // Calls made after the view is gone are dropped.
        if (mWebView == null) {
            return;
        }
        // Backslashes are doubled first, then quotes escaped, so the argument stays one
        // single-quoted string. For example, a'b\c becomes 'a\'b\\c'. In the other order, the
        // backslash added before each quote would be doubled. A null argument sends ''.
        String arg = argument == null ? "" : argument.replace("\\", "\\\\").replace("'", "\\'");
        mWebView.evaluateJavascript("javascript:" + function + "('" + arg + "')", null);
    }

    // ---- full-screen video --------------------------------------------------------------------

    private void showFullScreenVideo(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // A second request while one video is shown is refused by telling its callback the view is
        // hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        // The video view takes the page's place until hideFullScreenVideo.
        video_fullView.addView(view);
        video_fullView.setVisibility(View.VISIBLE);
        video_fullView.setBackgroundColor(Color.BLACK);
        mWebView.setVisibility(View.GONE);
    }

    private void hideFullScreenVideo() {
        // Nothing to undo when no video is full screen.
        if (customView == null) {
            return;
        }
        video_fullView.removeView(customView);
        video_fullView.setVisibility(View.GONE);
        customView = null;
        // The callback is told only after the view is removed.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Back: leaves full-screen video, else does nothing while the page has disabled it, else stops
     * a running upload, else goes back in the page's history, else closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null) {
            if (customView != null) {
                hideFullScreenVideo();
                return true;
            }
            if (jsBridge != null && jsBridge.isBackBtnDisabled()) {
                return true;
            }
            // Stopping the upload uses up this press; the next press goes on down the list.
            if (jsBridge != null && jsBridge.isUploading()) {
                jsBridge.stopUpload();
                return true;
            }
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        // Other keys, and back with no page history, go to the default handling, which closes the
        // screen on back.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            // The page is paused and resumed with the screen.
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (jsBridge != null) {
            // Uploads stop before the view is torn down, so their results do not reach a destroyed
            // page.
            jsBridge.stopUpload();
        }
        if (mWebView != null) {
            // The clients are cleared before destroy so no late page callback reaches this
            // activity.
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
