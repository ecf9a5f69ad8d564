/*
 * Shows the pages of one album in a three-column grid that AlbumPresenter fills, once when the
 * screen opens and again on each pull-to-refresh, with load-more switched off. The buy button
 * opens a confirmation dialog, built on first use and then reused, whose confirm button calls
 * presenter.buyAlbum with the student name and album id taken from the launching intent. init also
 * builds a share popup anchored under the app bar. Its two visible options dismiss it and send a
 * WeChat webpage message through wxApi, to a chat or to the timeline, carrying a link to the web
 * view of this album.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.RefreshOnlyViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AlbumPresenter;
import com.syderio.mybaby.util.ImageCompressor;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.ActionDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** 相册预览
 */
public class AlbumMadePreviewMainActivity extends BaseActivity<RefreshOnlyViews, AlbumPresenter> implements RefreshOnlyViews {
    /**
     * Read from the "albumId" extra in init; the page loads, the purchase and the shared link all
     * use it.
     */
    private String albumId;
    /**
     * Read from the "studentName" extra and passed only to the purchase request.
     */
    private String studentName;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    /**
     * Holds the purchase confirmation dialog; it stays null until the buy button is first tapped.
     */
    private ActionDialog shareDialog;
    private IWXAPI wxApi;

    /**
     * Tags a WeChat request with the current millisecond count, prefixed by the type when one is
     * given. For "webpage" this gives "webpage" followed by the digits, and for null it gives only
     * the digits.
     */
    private String createTransactionId(String type) {
        return type == null ?
                String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }

    @Override
    public void init() {
        setToolbarTitle("预览相册");

        // Both extras are read once here; a missing extra leaves the field null.
        albumId = getIntent().getStringExtra("albumId");
        studentName = getIntent().getStringExtra("studentName");
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Uses 3 spans to match the three columns of the layout manager, with spacing 10.
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3, 10, true, true));
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // The pull-to-refresh reload passes false, while the first load below passes true.
        swipeRefreshLayout.setOnRefreshListener(this::refreshAlbum);
        // 屏蔽加载更多
        recyclerView.setLoadMoreEnable(false);
        presenter.loadAlbumPages(true, albumId);
        tv_buy.setOnClickListener(this::showBuyDialog);
        // 分享
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The WeChat API object is created on the line above, before the share options that use it
        // are wired.
        showSharePopup();
    }

    private void refreshAlbum() {
        presenter.loadAlbumPages(false, albumId);
    }

    /**
     * Builds the dialog and its confirm listener on the first tap only, then shows the same
     * instance on every later tap.
     */
    private void showBuyDialog(View clickView) {
        if (shareDialog == null) {
            dialogBuilder = new ActionDialog.Builder(AlbumMadePreviewMainActivity.this);
            shareDialog = dialogBuilder.createWithConfirm(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the purchase request is sent, so it is gone
                    // whatever the presenter then shows.
                    shareDialog.dismiss();
                    // 提交订单
                    presenter.buyAlbum(true, studentName, albumId);
                }
            });
        }
        shareDialog.show();
    }

    @Override
    protected AlbumPresenter createPresenter() {
        return new AlbumPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_made_preview_main;
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Wraps the URL in a WXWebpageObject inside a WXMediaMessage. The title carries the name
     * stored under "defaultBabyName" in SPUtils, and the launcher icon is compressed to JPEG bytes
     * as the thumbnail. scene selects a chat or the timeline.
     */
    private void shareWebpage(String url, int scene) {

        WXWebpageObject webpage = new WXWebpageObject();
        // 设置跳转地址
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // 设置标题
        msg.title = "快来看一看" + SPUtils.getInstance().getString("defaultBabyName") + "的相册啦";
        // 设置描述信息
        msg.description = "相册定制，记录孩子的成长瞬间";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        msg.thumbData = ImageCompressor.compressToJpeg(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets a millisecond-based id with the "webpage" prefix.
        req.transaction = createTransactionId("webpage");
        req.message = msg;
        req.scene = scene;

        // The value returned by sendReq is not checked, so a failed send gives the user no
        // message.
        wxApi.sendReq(req);
    }

    private MaskPopupWindow popupWindow;
    private ActionDialog.Builder dialogBuilder;

    /**
     * Inflates the share layout, wires its options and configures the popup once; it does not
     * display it.
     */
    public void showSharePopup() {
        // 加载布局
        @SuppressLint("InflateParams") View popupView = LayoutInflater.from(this).inflate(R.layout.result_share_popup, null);
        bindShareOptions(popupView);
        // 创建分享弹窗
        popupWindow = new MaskPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置动画
        popupWindow.setAnimationStyle(R.style.my_window_anim_style);
        popupWindow.setContentColor(Color.WHITE);
        popupWindow.setMaskColor(Color.parseColor("#a0000000"));
        // Existing anchors are removed first so that the app bar is left as the only top anchor.
        popupWindow.clearAnchors();
        popupWindow.setTopAnchor(mAppBar);
    }

    /**
     * Connects the first two share rows to their handlers and hides the ll_wx_qz row.
     */
    private void bindShareOptions(View root) {
        // 分享给朋友
        root.findViewById(R.id.ll_wx_friends).setOnClickListener(this::shareToSession);
        // 分享朋友圈
        root.findViewById(R.id.ll_wx_circle).setOnClickListener(this::shareToTimeline);
        // 默认隐藏空间
        root.findViewById(R.id.ll_wx_qz).setVisibility(View.GONE);
    }

    private void shareToSession(View minivPopupView) {
        popupWindow.dismiss();
        // With albumId "42" the link becomes webBaseUrl +
        // "mobileWeb/h5Album/index.html?id=42&buy=0&up=" plus the current millisecond time, so the
        // "up" value differs on each share.
        shareWebpage(AppConstants.webBaseUrl + "mobileWeb/h5Album/index.html?id=" + albumId + "&buy=0&up=" +
                TimeUtils.getNowMills(), SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Builds the same link as shareToSession and differs only in sending it to the timeline scene.
     */
    private void shareToTimeline(View minivPopupView) {
        popupWindow.dismiss();
        shareWebpage(AppConstants.webBaseUrl + "mobileWeb/h5Album/index.html?id=" + albumId + "&buy=0&up=" +
                TimeUtils.getNowMills(), SendMessageToWX.Req.WXSceneTimeline);
    }
}
