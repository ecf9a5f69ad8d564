/*
 * Loads an album order's details from the API, fills the order screen with them, and submits the
 * purchase. loadAlbumInfo and purchaseAlbum both start an RxJava request on the io scheduler and
 * store it in the shared subscription field, which the loading dialog's cancel hook unsubscribes.
 * Results come back on the main thread to handleAlbumInfo or handlePurchaseResponse. The loaded
 * bean and the last requested quantity are kept in fields so getOrder and getTotalPrice can read
 * them later. A confirmed purchase closes the activity with a result intent.
 */
package com.syderio.mybaby.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.ArticleEditorViews;
import com.syderio.mybaby.model.bean.AlbumOrderBean;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetAlbumInfoResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.math.BigDecimal;

public class AlbumOrderPresenter extends BasePresenter<ArticleEditorViews> {

    /**
     * Set by bindAlbumOrder even when the view is gone, so getTotalPrice works once the info
     * request succeeds. It stays null until then.
     */
    private AlbumOrderBean order;
    /**
     * Overwritten by whichever of loadAlbumInfo or purchaseAlbum ran last, and getTotalPrice
     * multiplies by it.
     */
    private int quantity;

    public AlbumOrderPresenter(BaseActivity activity) {
        super(activity);
    }

    private void handlePurchaseError(Throwable t) {
        if (null == getView()) {
            return;
        }

        handleError(t);
    }

    private void cancelPurchaseRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void handleAlbumInfo(int quantity, GetAlbumInfoResponse response) {
        int code = response.code;
        // The loading dialog is hidden before the view check, so it closes even if the view has
        // detached.
        activity.hideLoading();

        if (null == getView()) {
            return;
        }

        if (code == 200) {
            if (null != response.data) {
                // A 200 response with null data changes nothing on screen.
                bindAlbumOrder(response.data, quantity);
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(
                    response.code,
                    null != response.msg ? response.msg : ResourceUtils.getString(R.string.error_message_default)));
        }
    }

    private void handleAlbumInfoError(Throwable t) {
        if (null == getView()) {
            return;
        }

        handleError(t);
    }

    private void cancelAlbumInfoRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void bindAlbumOrder(AlbumOrderBean data, int quantity) {
        // Stored before the view check so the price getters have data even without a view.
        this.order = data;

        if (null == getView()) {
            return;
        }

        GlideUtils.getInstance().loadImageWithOptions(
                activity,
                GlideUtils.buildImageUrl(data.TemplatePreviewImg, 50),
                2,
                8,
                getView().getRoundedImageView(),
                R.drawable.stub);

        getView().getTextView6().setText("\u76f8\u518c-" + data.TemplateName);
        getView().getTextView5().setText("\u9875\u6570:" + data.AlbumPageCount);
        getView().getTextView8().setText("\u5c3a\u5bf8:" + data.AlbumSize);
        getView().getTextView10().setText("\u5370\u5237:" + data.PrintType);

        // Prices arrive as integers in hundredths. With UnitPrice 2990, quantity 2 and
        // FreightAmount 1000, this shows 29.90, the subtotal 59.80, freight 10.00 and the total
        // 69.80, each with two decimals.
        getView().getTextView2().setText("\u00a5" + NumberUtils.format(centsToYuan(data.UnitPrice), 2));
        getView().getTextView4().setText("x" + quantity);
        getView().getTextView7().setText("\u00a5" + NumberUtils.format(centsToYuan(data.UnitPrice * quantity), 2));

        getView().getTextView11().setText("\u00a5" + NumberUtils.format(centsToYuan(data.FreightAmount), 2));
        getView().getTextView9().setText("\u00a5" + NumberUtils.format(centsToYuan(data.UnitPrice * quantity + data.FreightAmount), 2));

        getView().getTextView1().setText("\u542b\u8fd0\u8d39:\u00a5" + NumberUtils.format(centsToYuan(data.FreightAmount), 2));

        // The receiver block is made visible and prefilled only for non-group-buy orders. Empty or
        // null receiver fields become "".
        if (!data.IsGroupBuy) {
            getView().getShadowRelativeLayout().setVisibility(View.VISIBLE);
            getView().getEditText1().setText(StringUtils.isEmpty(data.ReceiverName) ? "" : data.ReceiverName);
            getView().getEditText2().setText(StringUtils.isEmpty(data.ReceiverPhone) ? "" : data.ReceiverPhone);
            getView().getTextView3().setText(StringUtils.isEmpty(data.ReceiverArea) ? "" : data.ReceiverArea);
            getView().getEditText3().setText(StringUtils.isEmpty(data.ReceiverAddress) ? "" : data.ReceiverAddress);
        }
    }

    public static double centsToYuan(int price) {
        // Dividing by 100 always gives a terminating decimal, so BigDecimal needs no rounding mode
        // here. For example, 1999 becomes 19.99.
        return (BigDecimal.valueOf(Long.valueOf(price).longValue()).divide(new BigDecimal(100))).doubleValue();
    }

    /**
     * Runs when the success dialog's button is tapped. The caller gets the list position, the
     * fixed state 3 and the purchased count under the keys pos, state and count.
     */
    private void finishWithResult(int pos, int jianShu, View v) {
        activity.dismissOneButtonDialog();

        Intent intent = new Intent();
        intent.putExtra("pos", pos);
        intent.putExtra("state", 3);
        intent.putExtra("count", jianShu);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    private void handlePurchaseResponse(int pos, int jianShu, CustomResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (null == getView()) {
            return;
        }

        if (code == 200) {
            // The success dialog appears only when the server reports true. A 200 response with
            // false just hides the loading dialog.
            if (response.data) {
                activity.showOneButtonDialog("\u8d2d\u4e70\u6210\u529f", "\u786e\u5b9a", false, v -> finishWithResult(pos, jianShu, v));
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(
                    response.code,
                    null != response.msg ? response.msg : ResourceUtils.getString(R.string.error_message_default)));
        }
    }

    public void purchaseAlbum(boolean showLoading, final int pos, String id, int quantity, String remark) {
        this.quantity = quantity;
        // The user id is read from SPUtils preferences at call time. The request starts before the
        // loading dialog is shown.
        subscription = ApiManager.getInstance()
                .submitOrder(id, quantity, remark, SPUtils.getInstance().getString("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handlePurchaseResponse(pos, quantity, response), this::handlePurchaseError);

        if (showLoading) {
            activity.showLoading(
                    ResourceUtils.getString(R.string.data_loading),
                    this::cancelPurchaseRequest);
        }
    }

    public AlbumOrderBean getOrder() {
        return order;
    }

    public void loadAlbumInfo(boolean showLoading, String id, int quantity) {
        this.quantity = quantity;
        subscription = ApiManager.getInstance()
                .getAlbumInfo(id, quantity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleAlbumInfo(quantity, response), this::handleAlbumInfoError);

        if (showLoading) {
            activity.showLoading(
                    ResourceUtils.getString(R.string.data_loading),
                    this::cancelAlbumInfoRequest);
        }
    }

    /**
     * Returns the total in hundredths, or 0 before any album info has loaded. With UnitPrice 2990,
     * quantity 2 and freight 1000 it returns 6980.
     */
    public long getTotalPrice() {
        if (null == order) {
            return 0;
        }

        return order.UnitPrice * quantity + order.FreightAmount;
    }
}
