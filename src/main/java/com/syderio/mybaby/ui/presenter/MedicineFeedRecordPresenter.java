/*
 * Loads medicine feed records for the default baby in pages of 20 and keeps them in one growing
 * list shown by a recycler. pageIndex is shared state: refresh sets it to 0, loadNextPage advances
 * it, and a failed load steps it back. Each successful reply clears both lists when on page 0,
 * hands the reply's total to the hosting activity, posts an event, stores the page in pageRecords
 * and then calls bindRecords, which appends it to records and updates the adapter, empty view and
 * load-more switch.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RefreshListViews3;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.data.MedicineFeedRecord;
import com.syderio.mybaby.model.response.MedicineFeedRecordResponse;
import com.syderio.mybaby.ui.activity.MedicineFeedRecordActivity;
import com.syderio.mybaby.ui.adapter.MedicineFeedRecordRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MedicineFeedRecordPresenter extends BasePresenter<RefreshListViews3> {

    MedicineFeedRecordRecycleAdapter feedAdapter;

    /**
     * Zero-based page number sent with each request.
     */
    int pageIndex = 0;
    /**
     * records holds every loaded row; pageRecords holds only the latest page and is replaced on
     * each successful reply.
     */
    List<MedicineFeedRecord> records = new ArrayList<>();
    List<MedicineFeedRecord> pageRecords = new ArrayList<>();

    public MedicineFeedRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    public void refresh() {
        pageIndex = 0;
        requestFeedRecords(false);
    }


    /**
     * Called from handleFeedRecords after that method has confirmed the view is attached and has
     * set pageRecords.
     */
    public void bindRecords() {

            if (pageIndex == 0) {

                if (pageRecords != null && pageRecords.size() != 0) {


                    // A short page means the server has no more rows, so load-more is turned off,
                    // while a full page of 20 leaves it on. Example: page 0 returns 20 rows and
                    // load-more stays enabled; page 1 returns 7, records grows to 27 and load-more
                    // is disabled.
                    if (pageRecords.size() < 20) {

                        getView().getEmptyView().setVisibility(View.GONE);
                        getView().getRecyclerView().setLoadMoreEnable(false);
                        records.addAll(pageRecords);
                        feedAdapter = new MedicineFeedRecordRecycleAdapter(activity, records, null);
                        getView().getRecyclerView().setAdapter(feedAdapter);

                    } else if (pageRecords.size() == 20) {
                        getView().getEmptyView().setVisibility(View.GONE);
                        getView().getRecyclerView().setLoadMoreEnable(true);
                        records.addAll(pageRecords);
                        feedAdapter = new MedicineFeedRecordRecycleAdapter(activity, records, null);
                        getView().getRecyclerView().setAdapter(feedAdapter);
                    }
                } else {

                    getView().getEmptyView().setVisibility(View.VISIBLE);
                    // An empty first page swaps in a fresh empty list for the new adapter and
                    // shows the empty view.
                    records = new ArrayList<>();

                    feedAdapter = new MedicineFeedRecordRecycleAdapter(activity, records, null);
                    getView().getRecyclerView().setAdapter(feedAdapter);
                }


            } else {

                // Later pages are appended to the same records list the current adapter was built
                // with, and notifyData refreshes the recycler; an empty page only turns load-more
                // off.
                if (pageRecords != null && pageRecords.size() != 0) {
                    if (pageRecords.size() < 20) {
                        getView().getRecyclerView().setLoadMoreEnable(false);
                        records.addAll(pageRecords);
                    } else if (pageRecords.size() == 20) {
                        getView().getRecyclerView().setLoadMoreEnable(true);
                        records.addAll(pageRecords);
                    }
                } else {
                    getView().getRecyclerView().setLoadMoreEnable(false);
                }
                getView().getRecyclerView().notifyData();
            }



    }


    private void handleFeedRecords(MedicineFeedRecordResponse response) {
        int responseCode = response.code;

        activity.hideLoading();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);


        if (responseCode == 200) {
            // On page 0 the old rows are dropped first, otherwise bindRecords would append a
            // refreshed first page after the stale ones.
            if (pageIndex == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }
                if (pageRecords != null && pageRecords.size() > 0) {
                    pageRecords.clear();
                }

            } else {
                activity.hideLoading();
                getView().getRefreshLayout().setRefreshing(false);
            }

            ((MedicineFeedRecordActivity)activity).setSureCount(response.data.Total);
            EventBus.getDefault().post(new MessageEvent(20004));
            pageRecords = response.data.ListObj;
            bindRecords();
        } else {
            getView().getRefreshLayout().setRefreshing(false);
            // Stepping back undoes the advance made by loadNextPage, and notifyData refreshes the
            // list.
            if (pageIndex > 0) {
                pageIndex--;
                getView().getRecyclerView().notifyData();
            }
            handleErrorCode(responseCode, ErrorMessages.formatErrorMessage(
                    response.code, response.msg == null ? ResourceUtils.getString(R.string.network_fail) : response.msg));
        }
    }

    /**
     * Thrown errors get the same cleanup as error codes: loading hidden, refresh stopped and a
     * later page index stepped back, before the base onError runs.
     */
    private void onFeedRecordError(Throwable error) {
        activity.hideLoading();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        if (pageIndex > 0) {
            pageIndex--;
            getView().getRecyclerView().notifyData();
        }
        onError(error);
    }

    public void requestFeedRecords(boolean withDialog) {


         // Arguments are the stored baby id, two empty strings, the page index, a page size of 20
         // and 1; the size must match the 20 tested in bindRecords.
         subscription = ApiManager.getInstance()
                .getPageFeedMedicine(SPUtils.getInstance().getString("defaultBabyID"),
                        "","",pageIndex,20,1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleFeedRecords, this::onFeedRecordError);

        if (withDialog) activity.showLoading(
                ResourceUtils.getString(R.string.progress_data),
                this::onDialogCancel
        );

    }

    private void onDialogCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * The index is advanced before the request; a failed load steps it back, so the next call
     * asks for the same page again.
     */
    public void loadNextPage() {
        pageIndex ++;
        requestFeedRecords(false);
    }
}
