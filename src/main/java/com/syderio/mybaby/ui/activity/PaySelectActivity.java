/*
 * Runs the payment screen for an order whose kind comes from the PAY_FOR extra: 1 needs
 * PAY_SCHOOL, 2 needs a VideoClassroomPayReqeust parsed from PAY_VIDEO, and 3 reads album extras.
 * initView checks these extras and shows the amount. It then either leaves the selection pane up
 * for the user to press pay, or switches straight to the result pane and starts the presenter
 * call. The presenter reaches the result pane, back button and WebView through the WebPageViews
 * getters. Non-web links in the WebView go to external apps, and closing the WebView, pressing
 * refresh or resuming after a pause asks the presenter for the pay result again.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.request.VideoClassroomPayReqeust;
import com.syderio.mybaby.contract.WebPageViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.PayPresenter;
import com.google.gson.Gson;

import java.util.List;

public class PaySelectActivity extends BaseActivity<WebPageViews, PayPresenter>
  implements WebPageViews {

  @BindView(R.id.ll_result)
  LinearLayout ll_result;

  @BindView(R.id.iv_result)
  ImageView iv_result;

  @BindView(R.id.tv_result)
  TextView tv_result;

  @BindView(R.id.ll_wait)
  LinearLayout ll_wait;

  @BindView(R.id.tv_can)
  TextView tv_can;

  @BindView(R.id.tv_refresh)
  TextView tv_refresh;

  @BindView(R.id.ll_complete)
  LinearLayout ll_complete;

  @BindView(R.id.tv_complete)
  TextView tv_complete;

  @BindView(R.id.tv_open_order)
  TextView tv_open_order;

  @BindView(R.id.tv_back_page)
  TextView tv_back_page;

  @BindView(R.id.rl_select)
  RelativeLayout rl_select;

  @BindView(R.id.tv_amount)
  TextView tv_amount;

  @BindView(R.id.iv_uppay)
  ImageView iv_uppay;

  @BindView(R.id.iv_wxpay)
  ImageView iv_wxpay;

  @BindView(R.id.rl_wxpay)
  RelativeLayout rl_wxpay;

  @BindView(R.id.rl_uppay)
  RelativeLayout rl_uppay;

  @BindView(R.id.tv_pay)
  TextView tv_pay;

  @BindView(R.id.rl_webview)
  RelativeLayout rl_webview;

  @BindView(R.id.tv_closeweb)
  TextView tv_closeweb;

  @BindView(R.id.webview)
  WebView webview;

  @BindView(R.id.progressBar)
  ProgressBar progressBar;

  /**
   * Passed to every presenter pay call. selectPayType is its only writer and both callers pass
   * true, because the other option only shows a toast.
   */
  private boolean wxPaySelected = true;
  /**
   * -1 means the PAY_FOR extra was absent, which makes initView finish; onPayClick acts only on 1
   * and 2.
   */
  private int payFor = -1;
  private String schoolName;
  private VideoClassroomPayReqeust payRequest;
  private String albumId;
  private int albumCount;

  /**
   * Starts true and is set false by onPause, and onResume queries the result only while it is
   * false. So the first resume after creation never queries, but any resume after a pause can.
   */
  private boolean paused = true;

  private void initWebView() {

    webview.setVerticalScrollBarEnabled(true);

    webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

    WebSettings settings = webview.getSettings();

    settings.setSupportMultipleWindows(false);

    settings.setSupportZoom(false);

    // 允许JavaScript运行
    //noinspection ALL
    settings.setJavaScriptEnabled(true);

    // 设置缓存模式
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    settings.setDomStorageEnabled(true);

    // 默认支持缩放
    settings.setBuiltInZoomControls(true);

    // 是否显示缩放按钮
    settings.setDisplayZoomControls(false);

    //启用数据库
    settings.setDatabaseEnabled(true);

    settings.setLoadWithOverviewMode(true);

    settings.setUseWideViewPort(true);

    // setMixedContentMode exists only from API 21; with NEVER_ALLOW an HTTPS page may not load
    // HTTP subresources.
    if (Build.VERSION.SDK_INT >= 21) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    webview.setWebChromeClient(new WebChromeClient() {

      /**
       * 显示网页加载的当前的进度
       */
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // Above 90 the bar is hidden; otherwise it is shown with that value. For example, 95 hides
        // it and 40 shows 40. The visibility checks avoid setting the same state twice.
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
        super.onProgressChanged(view, newProgress);
      }

      /**
       * 获得当前网页的标题
       */
      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
      }
    });

    webview.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description,
          String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling makes the WebView refuse any page whose certificate check fails instead of
        // proceeding.
        handler.cancel();
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String su = "url=" + url;
        if (url.startsWith("js://webview")) {
          tv_closeweb.performClick();
          return true;
        } else if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("ftp")) {
          return false;
        }
        // Any other scheme is handed to an app. The WebView is hidden, without a query, only when
        // an app was started, and true is returned either way, so the WebView never loads such a
        // URL.
        if (openExternalApp(url)) {
          closeWebView(false);
        }
        return true;
      }
    });
  }

  /**
   * True when at least one activity with the default category handles ACTION_VIEW for this URI,
   * which is what the implicit startActivity in openExternalApp needs.
   */
  private boolean canOpenUrl(String url) {
    Intent inetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    PackageManager manager = BaseApp.getContext().getPackageManager();
    List<ResolveInfo> infos = manager.queryIntentActivities(inetIntent, PackageManager.MATCH_DEFAULT_ONLY);
    return infos.size() > 0;
  }

  /**
   * Returns false both when no app handles the URI and when parsing or launching throws, since
   * every exception is swallowed. NEW_TASK with SINGLE_TOP starts the target in its own task.
   */
  public boolean openExternalApp(String uriString) {
    try {
      if (canOpenUrl(uriString)) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        return true;
      }
    } catch (Exception e) {
    }
    return false;
  }

  private void onWxPayClick(View view) {
    selectPayType(true);
  }

  private void onUpPayClick(View view) {
    showToast(getString(R.string.text_tg));
  }

  /**
   * The waiting pane is shown before the request starts; for any payFor other than 1 or 2 the
   * click only switches panes.
   */
  private void onPayClick(View view) {
    showPayResult();

    if (payFor == 1) {
      presenter.startCampusPay(schoolName, wxPaySelected, payFor);
    } else if (payFor == 2) {
      presenter.startVideoPay(payRequest, wxPaySelected, payFor);
    }
  }

  private void onCancelClick(View view) {
    finish();
  }

  private void onRefreshClick(View view) {
    presenter.queryPayResult(true);
  }

  private void onCompleteClick(View view) {
    // 1094 is set as the result code; this and onOpenOrderClick are the two exits that set it.
    setResult(1094);
    finish();
  }

  private void onOpenOrderClick(View view) {
    setResult(1094);
    finish();
    // The order list is opened after finish has been requested, so back from it does not return to
    // this screen.
    openActivity(MyOrderLogsActivity.class);
  }

  private void onBackPageClick(View view) {
    finish();
  }

  private void onCloseWebClick(View view) {
    closeWebView(true);
  }

  /**
   * Hides the selection pane, which is the state onResume checks for. It also resets the result
   * pane to its waiting form: waiting layout shown, complete layout and back button hidden,
   * waiting icon and text set.
   */
  private void showPayResult() {
    setToolbarTitle(getString(R.string.text_orders_pay));
    ll_result.setVisibility(View.VISIBLE);
    rl_select.setVisibility(View.GONE);
    ll_wait.setVisibility(View.VISIBLE);
    ll_complete.setVisibility(View.GONE);
    tv_back_page.setVisibility(View.GONE);
    iv_result.setImageResource(R.drawable.yuanyouzhang1);
    tv_result.setText(R.string.order_wait_result_text);
  }

  private void closeWebView(boolean queryPayResult) {
    rl_webview.setVisibility(View.GONE);
    // Stops the current load, then loads about:blank so the old page is not shown the next time
    // the WebView is made visible.
    webview.stopLoading();
    //清空内容
    webview.loadUrl("about:blank");
    if (queryPayResult) {
      presenter.queryPayResult(true);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_pay_select;
  }

  @Override
  public void initView() {
    super.initView();
    setToolbarTitle(getString(R.string.select_pay_method_text));

    ll_result.setVisibility(View.GONE);
    rl_select.setVisibility(View.VISIBLE);

    // The amount is in hundredths: 1999 is shown as 19.99 in both texts. -1 is the default for a
    // missing extra and finishes the screen.
    long amount = getIntent().getLongExtra("PAY_AMOUNT", -1);
    // 收货人姓名
    String name = getIntent().getStringExtra("receiverName");
    // 收货人电话
    String phone = getIntent().getStringExtra("receiverPhone");
    // 收货人地区
    String area = getIntent().getStringExtra("receiverArea");
    // 收货人详细地址
    String address = getIntent().getStringExtra("receiverAddress");
    // specType and the receiver fields are used only by the album branch.
    int specType = getIntent().getIntExtra("specType", 0);
    payFor = getIntent().getIntExtra("PAY_FOR", -1);
    if (amount == -1) {
      ToastUtils.showShort("订单错误，请重试");
      finish();
      return;
    }
    if (payFor == -1) {
      ToastUtils.showShort("订单错误，请重试");
      finish();
      return;
    }

    double price = amount / 100D;
    tv_amount.setText(String.format("%.2f", price));
    tv_pay.setText("支付¥" + String.format("%.2f", price));
    selectPayType(true);

    // The WebView is set up before any branch below can start a presenter call.
    initWebView();

    schoolName = getIntent().getStringExtra("PAY_SCHOOL");
    if (payFor == 1 && TextUtils.isEmpty(schoolName)) {
      ToastUtils.showShort("校园缴费订单错误，请重试");
      finish();
      return;
    }

    // Parsed for every payFor but checked only for 2; a missing or malformed PAY_VIDEO leaves
    // payRequest null.
    try {
      String orderDetail = getIntent().getStringExtra("PAY_VIDEO");
      Gson parser = new Gson();
      payRequest = parser.fromJson(orderDetail, VideoClassroomPayReqeust.class);
    } catch (Exception e) {
      payRequest = null;
    }

    if (payFor == 2) {
      // A video order must have an itemId, a schoolId and at least one entry in both classIds and
      // parentIds.
      if (payRequest == null
          || ((TextUtils.isEmpty(payRequest.itemId))
          || (TextUtils.isEmpty(payRequest.schoolId))
          || (payRequest.classIds == null || payRequest.classIds.size() == 0)
          || (payRequest.parentIds == null || payRequest.parentIds.size() == 0))) {
        ToastUtils.showShort("精彩课堂订单错误，请重试");
        finish();
        return;
      }
    }

    // Only payFor 1 with a nonzero amount stays on the selection pane for the user to press pay. A
    // zero amount for 1 or 2 goes to a check or join call without payment. Payfor 2 with a price,
    // and payFor 3, start paying at once with true as the pay-type flag.
    if (payFor == 1 && amount == 0) {
      showPayResult();
      presenter.checkClassroomPurchased(schoolName);
    } else if (payFor == 2) {
      if (amount == 0) {
        showPayResult();
        presenter.submitClassroomJoin(payRequest);
      } else {
        showPayResult();
        presenter.startVideoPay(payRequest, true, payFor);
      }
    } else if (payFor == 3) {
      albumId = getIntent().getStringExtra("albumId");
      albumCount = getIntent().getIntExtra("count", 0);
      showPayResult();
      presenter.startAlbumPay(albumId, albumCount, name, phone, area, address, true, payFor,
          specType);
    }
  }

  @Override
  public void initListener() {
    super.initListener();
    rl_wxpay.setOnClickListener(v -> onWxPayClick(v));
    rl_uppay.setOnClickListener(v -> onUpPayClick(v));
    tv_pay.setOnClickListener(v -> onPayClick(v));
    tv_can.setOnClickListener(v -> onCancelClick(v));
    tv_refresh.setOnClickListener(v -> onRefreshClick(v));
    tv_complete.setOnClickListener(v -> onCompleteClick(v));
    tv_open_order.setOnClickListener(v -> onOpenOrderClick(v));
    tv_back_page.setOnClickListener(v -> onBackPageClick(v));
    tv_closeweb.setOnClickListener(v -> onCloseWebClick(v));
  }

  @Override
  public TextView getFirstTextView() {
    //检测结果
    return tv_result;
  }

  @Override
  public LinearLayout getFirstLinearLayout() {
    //完成布局
    return ll_complete;
  }

  @Override
  public LinearLayout getSecondLinearLayout() {
    //等待结果布局
    return ll_wait;
  }

  @Override
  public void onBackPressed() {
    // While the WebView is shown, back closes it and queries the pay result instead of leaving the
    // screen.
    if (rl_webview.getVisibility() == View.VISIBLE) {
      closeWebView(true);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    //  Release the WebView component.
    super.onDestroy();
    // The WebView is blanked, stopped and detached from both clients before destroy, and the field
    // is nulled after it.
    webview.loadUrl("about:blank");
    webview.stopLoading();
    webview.setWebChromeClient(null);
    webview.setWebViewClient(null);
    webview.destroy();
    webview = null;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The WebView is paused with the activity, and paused turns false so the next onResume may
    // query.
    webview.onPause();
    paused = false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    webview.onResume();
    //还未选择支付方式时不检测
    if (rl_select.getVisibility() == View.GONE && presenter != null) {
      if (rl_webview.getVisibility() == View.GONE) {
        if (!paused) {
          presenter.queryPayResult(false);
        }
      }
    }
  }

  @Override
  public RelativeLayout getRelativeLayout() {
    //WebView布局
    return rl_webview;
  }

  @Override
  public TextView getSecondTextView() {
    //返回按钮
    return tv_back_page;
  }

  @Override
  public WebView getWebView() {
    //WebView对象
    return webview;
  }

  @Override
  public ImageView getImageView() {
    return iv_result;
  }

  public void selectPayType(boolean selectWxpay) {
    wxPaySelected = selectWxpay;
    if (wxPaySelected) {
      iv_wxpay.setImageResource(R.drawable.ic_xuanze);
      iv_uppay.setImageResource(R.drawable.ic_not_selected);
    } else {
      iv_wxpay.setImageResource(R.drawable.ic_not_selected);
      iv_uppay.setImageResource(R.drawable.ic_xuanze);
    }
  }

  @Override
  protected PayPresenter createPresenter() {
    return new PayPresenter(this);
  }
}
