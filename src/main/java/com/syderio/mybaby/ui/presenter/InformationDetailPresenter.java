/*
 * Shows one content item in a web view and lets the user like, report and share it. loadContent
 * stores the id and fetches the detail, and the returned bean is kept in detail. like,
 * showReportDialog and shareToWeChat all read detail, so they need a successful load first. Every
 * request is stored in the single inherited subscription field, so a newer request replaces the
 * reference and each cancel callback unsubscribes whichever request is current. Responses arrive
 * on the main thread; code 200 means success and other codes go to handleErrorCode.
 */
package com.syderio.mybaby.ui.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.InfromationDetailBean;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.CustomResponse3;
import com.syderio.mybaby.model.response.GetContentDetailResponse;
import com.syderio.mybaby.contract.WebSwipeViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.WeChatSharePopup;
import com.syderio.mybaby.widget.DialogChooseReport;
import com.syderio.mybaby.widget.MessageDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InformationDetailPresenter extends BasePresenter<WebSwipeViews> {
    private String contentId;
    private String shareUrl, thumbUrl;
    private String shareImageUrl;
    DialogChooseReport reportDialog;//举报的弹框
    MessageDialog reportSuccessDialog;//举报成功的弹框
    /**
     * Set only by a successful content load. like and report update its flags in place, so repeat
     * taps are refused without sending a request.
     */
    InfromationDetailBean detail;

    private IWXAPI wxApi;//微信sdk调用要用

    public InformationDetailPresenter(BaseActivity context) {
        super(context);
    }

    private void cancelContentLoad(LoadingDialog loadingDialog) {
        // Unsubscribes only once a detail has been loaded; before that, cancelling the dialog
        // leaves the request running.
        if (subscription != null && detail != null) {
            subscription.unsubscribe();
        }
    }

    private void onContentError(Throwable ex) {
        // The view may be gone by the time the result arrives, so this returns before touching it.
        if (getMvpView() == null) {
            return;
        }
        // Stops the spinner and turns pull to refresh back on so the user can retry.
        getMvpView().getSwipeRefreshLayout().setRefreshing(false);
        getMvpView().getSwipeRefreshLayout().setEnabled(true);
        handleError(ex);
        activity.showToast(ResourceUtils.getString(R.string.query_fail));
    }

    private void onContentLoaded(GetContentDetailResponse response) {
        if (getMvpView() == null) {
            return;
        }
        getMvpView().getSwipeRefreshLayout().setRefreshing(false);
        // On success the page URL from the bean is loaded and pull to refresh is turned off. On
        // failure pull to refresh stays enabled for a retry.
        if (response.code == 200) {
            detail = response.data;
            getMvpView().getWebView().loadUrl(GlideUtils.buildImageUrl(detail.ContentUrl, 0));
            getMvpView().getSwipeRefreshLayout().setEnabled(false);
        } else {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.query_fail) : response.msg));
            getMvpView().getSwipeRefreshLayout().setEnabled(true);
        }

        activity.hideLoading();
    }

    /**
     * 点赞，数量加一
     */
    public void like() {
        // If the item is already liked, only a toast is shown and no request is sent.
        if (detail.Liked) {
            activity.showToast("已点赞");
            return;
        }

        subscription = ApiManager.getInstance().
                appContentLike(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLikeResponse(response),
                        ex -> onLikeError(ex));

        activity.showLoading(ResourceUtils.getString(R.string.content_loading), loadingDialog -> cancelLike(loadingDialog));
    }

    private void cancelLike(LoadingDialog loadingDialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void onLikeError(Throwable ex) {
        handleError(ex);
        activity.showToast(ResourceUtils.getString(R.string.query_fail));
    }

    private void onLikeResponse(CustomResponse3 response) {
        if (response.code == 200) {
            // Updates the local copy so a second like is refused and the shown count is current;
            // for example, 4 becomes 5.
            detail.Liked = true;
            detail.LikedCount += 1;
            showToast("点赞+1");
            // Local state is updated even if the view is gone; only the page update is skipped.
            if (getMvpView() == null) {
                return;
            }
            getMvpView().getWebView().loadUrl(buildLikeScript());
        } else {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.query_fail) : response.msg));
        }
        activity.hideLoading();
    }

    /**
     * Builds a javascript: URL that calls the page's returnResult with the new count. For example,
     * LikedCount 5 gives "javascript:returnResult(5)", and loadUrl runs it in the current page.
     */
    private String buildLikeScript() {
        return "javascript:returnResult(" + detail.LikedCount + ")";
    }

    /**
     * 显示举报框
     */
    public void showReportDialog() {
        // The dialog is built once and reused. Its onReportChosen override hands the chosen reason
        // to submitReport.
        if (reportDialog == null) {
            //举报弹出框
            reportDialog = new DialogChooseReport(activity) {
                //选择举报原因后的回调
                @Override
                public void onReportChosen(String reason) {
                    submitReport(reason);
                }
            };
        }
        // TodayReported is set after a successful report, so a second attempt only shows a toast.
        if (detail.TodayReported) {
            activity.showToast("已举报");
        } else {
            reportDialog.show();
        }
    }

    private void submitReport(String reason) {

        // Sends the content id, the phone number saved under "userPhoneNum" and the chosen reason.
        subscription = ApiManager.getInstance().
                appContentReport(contentId, SPUtils.getInstance().getString("userPhoneNum"), reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onReportResponse(response),
                        ex -> onReportError(ex));

        activity.showLoading(ResourceUtils.getString(R.string.content_loading), loadingDialog -> cancelReport(loadingDialog));
    }

    private void cancelReport(LoadingDialog loadingDialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 举报成功后的弹框
     */
    private void showReportSuccess() {
        // Built lazily on first use; its button callback cancels the dialog.
        if (reportSuccessDialog == null) {
            reportSuccessDialog = new MessageDialog.Builder(activity)
                    .create("举报成功", "感谢您的反馈",
                            v -> {
                                dismissReportDialog(v);
                            });
        }
        reportSuccessDialog.show();
    }

    private void dismissReportDialog(View view) {
        reportSuccessDialog.cancel();
    }

    private void onReportError(Throwable ex) {
        handleError(ex);
        activity.showToast(ResourceUtils.getString(R.string.query_fail));
    }

    private void onReportResponse(CustomResponse3 response) {
        if (response.code == 200) {
            // Marks the item as reported so showReportDialog refuses further reports.
            detail.TodayReported = true;
            showReportSuccess();
        } else {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.query_fail) : response.msg));
        }
        activity.hideLoading();
    }

    /**
     * 根据id，加载内容
     */
    public void loadContent(String contentId) {
        // contentId is kept because the later like, report and share requests all use it.
        this.contentId = contentId;
        subscription = ApiManager.getInstance().
                getContentDetail(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onContentLoaded(response),
                        ex -> onContentError(ex));
        activity.showLoading(ResourceUtils.getString(R.string.content_loading), loadingDialog -> cancelContentLoad(loadingDialog));
    }

    /**
     * 把分享需要的 url 等参数设置进去
     */
    public void setShareInfo(String mShareUrl, String thumbUrl) {
        shareUrl = mShareUrl;
        this.thumbUrl = thumbUrl;
        // The WeChat API handle is created here and passed to the share popup, so setShareInfo
        // must run before share reaches shareToWeChat.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
    }

    public void share() {
        // The share image URL is fetched once and cached; later calls go straight to the thumbnail
        // step.
        if (shareImageUrl == null) {
            subscription = ApiManager.getInstance().
                    appContentGetShareUrl(contentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onShareInfoLoaded(response),
                            ex -> onShareInfoError(ex));

            activity.showLoading(ResourceUtils.getString(R.string.content_loading), loadingDialog -> cancelShareInfoLoad(loadingDialog));
        } else {
            startThumbnailLoad();
        }

    }

    private void cancelShareInfoLoad(LoadingDialog loadingDialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void onShareInfoError(Throwable ex) {
        handleError(ex);
        activity.showToast(ResourceUtils.getString(R.string.query_fail));
    }

    private void onShareInfoLoaded(CustomResponse2 response) {
        if (response.code == 200) {
            shareImageUrl = response.data;
            startThumbnailLoad();
        } else {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.query_fail) : response.msg));
        }
        activity.hideLoading();
    }

    private void startThumbnailLoad() {
        // Passing null gives the loading dialog no cancel callback for this step.
        activity.showLoading(ResourceUtils.getString(R.string.content_loading), null);
        // 获取缩略图
        new Thread(() -> loadThumbnail()).start();
    }

    private void loadThumbnail() {
        Bitmap bitmap = null;
        // With no thumbUrl the bitmap stays null and the popup receives null.
        if (!TextUtils.isEmpty(thumbUrl)) {
            bitmap = ResourceUtils.decodeBitmap(GlideUtils.buildImageUrl(thumbUrl, 300));
        }
        // bitmap is reassigned above, so the lambda needs this final copy to capture.
        final Bitmap b = bitmap;
        BaseApp.runOnMainThread(() -> {
            shareToWeChat(b);
        });
    }

    private void shareToWeChat(Bitmap b) {
        // Any exception while building or showing the popup is printed, and the loading dialog is
        // still hidden.
        try {
            WeChatSharePopup popup = new WeChatSharePopup(activity, wxApi,
                    getMvpView().getWebView(),
                    getMvpView().getView(),
                    detail.Title,
                    shareUrl,
                    R.drawable.share_logo,
                    b,
                    GlideUtils.buildImageUrl(shareImageUrl, 0), null);
            popup.show();

            activity.hideLoading();

        } catch (Exception e) {
            e.printStackTrace();
            activity.hideLoading();
        }
    }

    /**
     * Built on first use and reused across showToast calls.
     */
    private TextView toastView;

    private void showToast(String text) {
        // A new Toast is made on each call, but all of them share toastView, so its styling is
        // applied only once.
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);

        if (toastView == null) {
            toastView = new TextView(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            toastView.setLayoutParams(layoutParams);
            // Sets padding of 22dp left and right and 7dp top and bottom, converted to pixels.
            toastView.setPadding(ResourceUtils.dp2px(22), ResourceUtils.dp2px(7), ResourceUtils.dp2px(22), ResourceUtils.dp2px(7));
            toastView.setTextColor(activity.getResources().getColor(R.color.color_white_f9));
            toastView.setTextSize(16);
            toastView.setBackgroundColor(activity.getResources().getColor(R.color.color_black_2a));
            toastView.setAlpha(0.8f);
        }

        toastView.setText(text);
        toast.setView(toastView);
        toast.show();
    }
}
