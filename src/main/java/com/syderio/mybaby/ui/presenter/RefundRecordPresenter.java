package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.response.GetMyRefundRecordResponse;
import com.syderio.mybaby.contract.RefreshRecyclerBaseViews;
import com.syderio.mybaby.ui.adapter.PayReturnRecordRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class RefundRecordPresenter extends BasePresenter<RefreshRecyclerBaseViews>{

    int page = 0;
    public PayReturnRecordRecycleAdapter refundAdapter;
    List<GetMyRefundRecordResponse.RefundRecordBean> loadedRefunds;

    List<GetMyRefundRecordResponse.RefundRecordBean> refunds = new ArrayList<>();

    public RefundRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    public void refresh() {
        page = 0;
        requestRefunds(false);
    }

    private void handleRefundResponse(GetMyRefundRecordResponse r) {
        int code = r.code;

        activity.hideLoading();

        if (getView() == null) {
            return;
        }

        //关闭刷新
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {

            if (page == 0) {

                if (refunds != null && refunds.size() > 0){
                    refunds.clear();
                }

                if (loadedRefunds != null && loadedRefunds.size() > 0){
                    loadedRefunds.clear();
                }

            } else {
                activity.hideLoading();
                getView().getRefreshLayout().setRefreshing(false);
            }

            loadedRefunds = r.data;

            renderRefunds();

        } else {
            int errCode = r.code;
            String msg = r.msg;

            if (msg == null) {
                msg = ResourceUtils.getString(R.string.server_bug);
            }
            String message = ErrorMessages.formatErrorMessage(errCode, msg);

            handleErrorCode(code, message);
        }
    }

    private void handleRefundError(Throwable e) {

        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        onError(e);

    }

    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void loadIfEmpty() {
        if (getView() == null || getView().getListView() == null) {
            return;
        }
        //列表和数据都已有内容时不再加载
        if (refundAdapter != null && refundAdapter.getItemCount() != 0) {
            if (refunds != null && refunds.size() != 0) {
                return;
            }
        }
        page = 0;
        requestRefunds(true);
    }

    public void renderRefunds() {

        //第一页，这里判断列表的总数，来决定是否加载下一页
        if (page == 0) {

            if (loadedRefunds == null || loadedRefunds.size() == 0){

                if (refundAdapter != null){
                    getView().getListView().notifyData();
                }

            } else if (loadedRefunds.size() < 20){

                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getListView().setLoadMoreEnable(false);
                refunds.addAll(loadedRefunds);
                refundAdapter = new PayReturnRecordRecycleAdapter(this.activity, refunds, this);
                getView().getListView().setAdapter(refundAdapter);

            } else if (loadedRefunds.size() == 20){

                //第一页获取了20条数据，就认为这不是最后一页数据
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getListView().setLoadMoreEnable(true);
                refunds.addAll(loadedRefunds);
                refundAdapter = new PayReturnRecordRecycleAdapter(this.activity, refunds, this);

                getView().getListView().setAdapter(refundAdapter);
            }

        } else {

            getView().getRefreshLayout().setVisibility(View.VISIBLE);

            if (loadedRefunds == null || loadedRefunds.size() == 0){// 没有数据了，不能加载下一页
                getView().getListView().setLoadMoreEnable(false);

            } else if (loadedRefunds.size() < 20){

                getView().getListView().setLoadMoreEnable(false);
                refunds.addAll(loadedRefunds);

            } else if (loadedRefunds.size() == 20){

                getView().getListView().setLoadMoreEnable(true);
                refunds.addAll(loadedRefunds);
            }

            getView().getListView().notifyData();
        }
    }

    public void requestRefunds(boolean showDialog) {
        this.subscription = ApiManager.getInstance().getMyRefundRecord(page, 20).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((r) -> handleRefundResponse(r),
                (e) -> handleRefundError(e));
        if (showDialog)
            activity.showLoading(ResourceUtils.getString(R.string.loading_text), (dialog) -> cancelRequest(dialog));
    }

    public void loadNextPage() {
        page++;
        requestRefunds(false);
    }
}
