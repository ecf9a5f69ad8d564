package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.model.response.MessageCountResponse;
import com.syderio.mybaby.model.response.MessageRecordResponse;
import com.syderio.mybaby.contract.RefreshPlainViews;
import com.syderio.mybaby.ui.activity.ApproveMessageMainActivity;
import com.syderio.mybaby.ui.adapter.ApproveMessageRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApproveMessagePresenter extends BasePresenter<RefreshPlainViews> {

    int page = 0;
    List<MessageRecord> records = new ArrayList<>();
    List<MessageRecord> newRecords = new ArrayList<>();
    ApproveMessageRecycleViewAdapter adapter;

    public ApproveMessagePresenter(BaseActivity activity) {
        super(activity);
    }

    private void handleUnreadCount(MessageCountResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        EventBus.getDefault().post(new MessageEventMessageLoadNextFragment(0));

        if (code == 200) {

            if (response.data != null && response.data.size() > 0) {
                ((ApproveMessageMainActivity) activity).setFirstBadge(response.data.get(0).NoReadCount);
            }

        } else {
            getView().getRefreshLayout().setRefreshing(false);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null
                    ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    private void handleUnreadCountError(Throwable e) {
        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        handleError(e);
    }

    private void handleRecordsResponse(MessageRecordResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {

            if (page == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }
                if (newRecords != null && newRecords.size() > 0) {
                    newRecords.clear();
                }

                loadUnreadCount();
            } else {
                activity.hideLoading();
                getView().getRefreshLayout().setRefreshing(false);
            }

            newRecords = response.data.ListObj;

            showRecords();

        } else {
            getView().getRefreshLayout().setRefreshing(false);
            if (page > 0) {
                page--;
                getView().getRecyclerView().notifyData();
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null
                    ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    private void handleRecordsError(Throwable e) {
        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        if (page > 0) {
            page--;
            getView().getRecyclerView().notifyData();
        }
        handleError(e);
    }

    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void loadNextPage() {
        page++;
        loadRecords(false);
    }

    public void refresh() {
        page = 0;
        loadRecords(false);
    }

    public void showRecords() {
        if (page == 0) {
            if (newRecords == null || newRecords.size() == 0) {
                getView().getRefreshLayout().setVisibility(View.GONE);
            } else {

                if (newRecords.size() < 20) { // 如果返回的数量少于可以显示的数量，那么不能再滚动
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);
                    adapter = new ApproveMessageRecycleViewAdapter(activity, records);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (newRecords.size() == 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                    adapter = new ApproveMessageRecycleViewAdapter(activity, records);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        } else {
            if (newRecords == null || newRecords.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else {
                if (newRecords.size() < 20) { // 如果返回的数量少于可以显示的数量，那么不能再滚动
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);
                } else if (newRecords.size() == 20) {
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                }
            }

            getView().getRecyclerView().notifyData();
        }
    }

    public void loadRecords(boolean showLoading) {
        subscription = ApiManager.getInstance()
                .getPageMessage(
                        SPUtils.getInstance().getString("userId"),
                        5,
                        page,
                        20,
                        -1,
                        "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleRecordsResponse, this::handleRecordsError);

        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), this::cancelRequest);
        }
    }

    public void loadUnreadCount() {
        subscription = ApiManager.getInstance()
                .getNoReadMsgCount(
                        SPUtils.getInstance().getString("userId"),
                        5)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleUnreadCount, this::handleUnreadCountError);
    }
}
