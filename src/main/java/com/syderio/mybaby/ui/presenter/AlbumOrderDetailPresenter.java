/*
 * Loads the album orders for one order id and shows them in the view's recycler view.
 * loadOrderDetail sends the request on an io thread and delivers the result on the main thread to
 * handleOrderResponse, or to onOrderError if the request throws. On code 200 a new adapter is
 * built on the returned list. Any other code goes to handleErrorCode with a formatted message. The
 * order id is kept so reloadOrder can repeat the request without the full-screen dialog. The
 * subscription field is shared with cancelOrderLoad, which the loading dialog calls to stop the
 * request.
 */
package com.syderio.mybaby.ui.presenter;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.AlbumOrderListBean;
import com.syderio.mybaby.model.response.GetOrderAlbumResponse;
import com.syderio.mybaby.contract.SmartRecyclerViews2;
import com.syderio.mybaby.ui.adapter.AlbumOrderDetailMainRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;

/**
 * 相册订单详情presenter
 */
public class AlbumOrderDetailPresenter extends BasePresenter<SmartRecyclerViews2>{

    /**
     * Replaced by a new adapter on every successful response rather than updated in place.
     */
    AlbumOrderDetailMainRecycleViewAdapter orderAdapter;

    //当前显示的订单id
    private String orderId;

    public AlbumOrderDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    /***
     * 加载订单详情
     */
    public void loadOrderDetail(boolean needFullScreenLoading,String orderId) {
        // Stored before the request is sent, so reloadOrder repeats exactly this id.
        this.orderId=orderId;
        subscription =
        ApiManager.getInstance().getOrders(orderId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(getOrderAlbumResponse -> handleOrderResponse(getOrderAlbumResponse),
                e -> onOrderError(e));
        // The dialog is shown after subscribing, so cancelOrderLoad always has a subscription to
        // stop; a refresh passes false and relies on the refresh layout's own indicator.
        if(needFullScreenLoading)
            activity.showLoading(ResourceUtils.getString(R.string.string_loading),this::cancelOrderLoad);
    }

    /***
     * 获取服务器返回订单详情的处理
     */
    private void handleOrderResponse(GetOrderAlbumResponse getOrderAlbumResponse) {
        int aCode=getOrderAlbumResponse.code;
        // Runs before the view check, so the dialog is dismissed even when the view is gone.
        activity.hideLoading();
        if(getView()==null) return;

        // Pull-to-refresh is finished for every response code, not only for success.
        getView().getRefreshLayout().finishRefresh(true);

        if (aCode == 200) {
            ArrayList<AlbumOrderListBean> albumOrderListBeans = getOrderAlbumResponse.data;
            // A missing list becomes an empty one, so the adapter always receives a list.
            if (albumOrderListBeans == null)
                albumOrderListBeans = new ArrayList<>();
            orderAdapter = new AlbumOrderDetailMainRecycleViewAdapter(albumOrderListBeans);
            getView().getRecyclerView().setAdapter(orderAdapter);
        }
        else{
            String aMsg=getOrderAlbumResponse.msg;
            // Falls back to a generic network-error string when the server sends no message.
            if(aMsg == null)
                aMsg = ResourceUtils.getString(R.string.string_unknow_network_error);
            handleErrorCode( aCode,ErrorMessages.formatErrorMessage(aCode, aMsg));
        }
    }

    /**
     * With no view attached the error is dropped; otherwise the refresh indicator stops before the
     * base error handling runs.
     */
    private void onOrderError(Throwable e) {
        if(getView() == null)return;
        getView().getRefreshLayout().finishRefresh(true);
        onError(e);
    }

    private void cancelOrderLoad(LoadingDialog loadingDialog) {
        // Unsubscribes whatever request the subscription field currently holds.
        subscription.unsubscribe();
    }

    /***
     * 重新加载当前订单
     */
    public void reloadOrder() {
        // Repeats the last requested id without the full-screen loading dialog.
        loadOrderDetail(false,this.orderId);
    }
}
