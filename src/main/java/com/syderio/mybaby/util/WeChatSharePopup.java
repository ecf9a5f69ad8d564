/*
 * Shows a bottom popup that shares a web page to a WeChat chat or to Moments, with the QQ entries
 * hidden. The constructor stores the share content and builds the popup once, and show() toggles
 * it. Each share button dismisses the popup, reports a label to the listener and calls share().
 * share() ends on the main thread, where a WXMediaMessage with a thumbnail is built and sent
 * through the IWXAPI. The thumbnail comes from the supplied bitmap on the first share and from
 * thumbResId after that.
 */
package com.syderio.mybaby.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syderio.mybaby.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WeChatSharePopup {
    
    private BaseActivity activity;

    private IWXAPI wxApi;

    private MaskPopupWindow popupWindow;
    private View contentView;
    private View anchorView;
    private View parentView;

    // 分享内容
    private String title;
    private String description;
    private int thumbResId;
    /**
     * Consumed by the first share: it is scaled, recycled and set to null.
     */
    private Bitmap thumbBitmap;
    private String webpageUrl;

    private com.syderio.mybaby.contract.AlbumActionListener listener;

    public WeChatSharePopup(BaseActivity activity,
                            IWXAPI wxApi,
                            View anchorView,
                            View parentView,
                            String title,
                            String description,
                            int thumbResId,
                            Bitmap bitmap,
                            String webpageUrl,
                            com.syderio.mybaby.contract.AlbumActionListener listener) {
        this.activity = activity;
        this.wxApi = wxApi;
        this.anchorView = anchorView;
        this.parentView = parentView;
        this.title = title;
        this.description = description;
        this.thumbResId = thumbResId;
        this.thumbBitmap = bitmap;
        this.webpageUrl = webpageUrl;
        this.listener = listener;

        initPopup();
    }

    private String buildTransaction(final String type) {
        // The transaction id is the type followed by the current milliseconds, or just the
        // milliseconds for a null type.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 绑定分享按钮，隐藏 QQ 相关入口
     * @param view
     */
    private void bindViews(View view) {
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(v -> onShareToWeChatClick(v));
        view.findViewById(R.id.tv_share_moments).setOnClickListener(v -> onShareToMomentsClick(v));
        view.findViewById(R.id.tv_share_qq).setVisibility(View.GONE);
        view.findViewById(R.id.tv_share_qzone).setVisibility(View.GONE);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> onCancelClick(v));
    }

    private void shareWebpage(int scene) {
        try {
            sendWebpage(webpageUrl, scene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareWebpageAsync(int scene) {
        // The share itself runs on the main thread whichever thread calls this.
        BaseApp.runOnMainThread(() -> shareWebpage(scene));
    }

    private void onShareToWeChatClick(View view) {
        popupWindow.dismiss();
        if (listener != null) {
            // The label separates video shares from image shares by the URL, so webpageUrl must be
            // non-null whenever a listener is set.
            if (webpageUrl.contains("video.html")) {
                listener.onTextSubmitted("APP_校园_校园风采_视频_分享到微信");
            } else {
                listener.onTextSubmitted("APP_校园_校园风采_图片_分享到微信");
            }
        }
        // Scene 0 is SendMessageToWX.Req.WXSceneSession, a WeChat chat.
        share(0);
    }

    private void onShareToMomentsClick(View view) {
        popupWindow.dismiss();
        if (listener != null) {
            if (webpageUrl.contains("video.html")) {
                listener.onTextSubmitted("APP_校园_校园风采_视频_分享到朋友圈");
            } else {
                listener.onTextSubmitted("APP_校园_校园风采_图片_分享到朋友圈");
            }
        }
        // Scene 1 is SendMessageToWX.Req.WXSceneTimeline, Moments.
        share(1);
    }

    private void onCancelClick(View view) {
        popupWindow.dismiss();
    }

    private void sendWebpage(String webpageUrl, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        Bitmap thumbBmp;
        if (thumbBitmap != null) {
            // The thumbnail is scaled to 150×150 and the supplied bitmap is recycled (unless it is
            // the thumbnail itself) and cleared, so a second share falls back to thumbResId.
            thumbBmp = Bitmap.createScaledBitmap(thumbBitmap, 150, 150, true);
            if (thumbBmp != thumbBitmap) {
                thumbBitmap.recycle();
            }
            thumbBitmap = null;
        } else {
            // After the first share, or when no bitmap was given, the thumbnail is decoded from
            // thumbResId at its own size and is not scaled to 150×150.
            thumbBmp = BitmapFactory.decodeResource(activity.getResources(), thumbResId);
        }
        msg.thumbData = ImageCompressor.compressToJpeg(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    public void share(int scene) {
        // The new thread only posts shareWebpage to the main thread, so building and sending the
        // message happen there.
        new Thread(() -> {
            shareWebpageAsync(scene);
        }).start();
    }

    public void initPopup() {
        // Because of the null check, calling initPopup again after the constructor does nothing.
        if (popupWindow == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.popup_share_to, null);

            // 绑定按钮事件
            bindViews(contentView);

            popupWindow = new MaskPopupWindow(
                    contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.anim_popup_share_to);
            popupWindow.setMaskAnimationStyle(-1);
            popupWindow.setMaskColor(Color.parseColor("#a0000000"));

            // 设置遮罩的顶端锚点
            popupWindow.clearAnchors();
            // The mask's top edge is tied to parentView after any earlier anchors are cleared.
            popupWindow.setTopAnchor(parentView);
        }
    }

    public void show() {
        // Acts as a toggle, so a second call while the popup is open closes it instead of showing
        // it again.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        // 使用 MaskPopupWindow 的 showAtLocation 方法
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }
}
