/*
 * Pages appointment records from the API, twenty per request, into a refreshable list that shows
 * an empty-state layout when the first page is empty. refresh resets page to 0 and loadMore
 * advances it, and both then call requestAppointments. The response handler clears the lists on
 * page 0, stores the returned page in newAppointments and lets showAppointments either build a new
 * adapter or append and redraw. A failed or rejected request rolls page back so that the next
 * loadMore asks for the same page again.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.response.GetPageAppointmentResponse;
import com.syderio.mybaby.contract.RefreshFooterViews;
import com.syderio.mybaby.ui.activity.AppointmentRecordMainActivity;
import com.syderio.mybaby.ui.adapter.AppointmentRecordRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class AppointmentRecordPresenter extends BasePresenter<RefreshFooterViews> {

    /**
     * Zero-based page index read when the request is built. refresh sets it to 0, loadMore adds 1
     * and onLoadMoreFailed subtracts 1.
     */
    int page = 0;
    AppointmentRecordRecycleAdapter adapter;
    /**
     * Rows held by the adapter. Later pages are appended to this same list, so notifyData shows
     * them without a new adapter.
     */
    ArrayList<GetPageAppointmentResponse.Appointment> appointments = new ArrayList<>();
    /**
     * Latest page from the server, replaced on each successful response. It may be null, which
     * showAppointments treats like an empty page.
     */
    ArrayList<GetPageAppointmentResponse.Appointment> newAppointments = new ArrayList<>();


    public AppointmentRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    public void refresh() {
        page = 0;
        requestAppointments(false);
    }

    /**
     * A full page of 20 turns load-more on and a shorter page turns it off. For example, a first
     * page of 20 enables load-more, and a second page of 7 is appended for 27 rows with load-more
     * disabled.
     */
    public void showAppointments(){
        if(getView()==null || getView().getRecyclerView()==null || getView().getSwipeRefreshLayout() ==null){
            return;
        }
        // On page 0 a fresh adapter is built around appointments. Later pages reuse the adapter
        // already attached, which holds the same list.
        if(page == 0){
            if(newAppointments == null || newAppointments.size()==0){
                //没数据，显示无数据界面
                getView().getLinearLayout().setVisibility(View.VISIBLE);
                // The list is replaced with an empty one so the new adapter shows no rows under
                // the empty-state layout.
                appointments = new ArrayList<>();
                adapter = new AppointmentRecordRecycleAdapter(activity , appointments , null);
                getView().getRecyclerView().setAdapter(adapter);
                return;
            } else if(newAppointments.size()< 20){
                //数据少于20，隐藏无数据界面，没有加载更多
                getView().getLinearLayout().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(false);
                appointments.addAll(newAppointments);
                adapter = new AppointmentRecordRecycleAdapter(activity , appointments , null);
                getView().getRecyclerView().setAdapter(adapter);
            } else if(newAppointments.size()==20){
                //隐藏无数据界面，数据等于20，显示加载更多
                getView().getLinearLayout().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(true);
                appointments.addAll(newAppointments);
                adapter = new AppointmentRecordRecycleAdapter(activity , appointments , null);
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            if(newAppointments == null || newAppointments.size()==0){
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else if(newAppointments.size() < 20) {
                getView().getRecyclerView().setLoadMoreEnable(false);
                appointments.addAll(newAppointments);
            } else if(newAppointments.size() == 20){
                getView().getRecyclerView().setLoadMoreEnable(true);
                appointments.addAll(newAppointments);
            }
            // Runs for every later-page outcome, including an empty page, so the list redraws
            // after load-more ends.
            getView().getRecyclerView().notifyData();
        }
    }


    /**
     * The request uses the current page, a page size of 20 and the literal 1. The subscription is
     * kept so cancelling the loading dialog can stop it.
     */
    public void requestAppointments(boolean isShowLaod) {

        // The network call runs on the io scheduler, and results come back on the main thread so
        // the handlers can touch views.
        subscription = ApiManager.getInstance()
                .getPageAppointment( page,20,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getPageAppointmentResponse -> onAppointmentResponse(getPageAppointmentResponse),
                        throwable -> onAppointmentError(throwable));
        if (isShowLaod) {
            activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> onDialogCancel(loadingDialog));
        }
    }

    private void onAppointmentResponse(GetPageAppointmentResponse getPageAppointmentResponse) {
        int code = getPageAppointmentResponse.code;
        activity.hideLoading();
        // The view may be detached by the time the response arrives. In that case all UI work is
        // skipped, although the loading dialog is already hidden.
        if(getView() == null){
            return ;
        }
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        if (code == 200) {
            // A page-0 response is a refresh, so both lists are cleared first. This keeps
            // showAppointments' addAll from duplicating earlier rows.
            if (page == 0) {
                if (appointments != null && appointments.size() > 0) {
                    appointments.clear();
                }
                if (newAppointments != null && newAppointments.size() > 0) {
                    newAppointments.clear();
                }
            } else {
                activity.hideLoading();
                if (getView() != null && getView().getSwipeRefreshLayout() != null) {
                    getView().getSwipeRefreshLayout().setRefreshing(false);
                }
            }
            ///显示Badge
            ((AppointmentRecordMainActivity)activity).setSecondBadge(getPageAppointmentResponse.data.Total);
            newAppointments = getPageAppointmentResponse.data.ListObj;
            showAppointments();
        } else {
            if (getView() != null && getView().getSwipeRefreshLayout() != null) {
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }
            // A non-200 code rolls back the page counter the same way a thrown error does, and
            // only then shows the formatted message.
            onLoadMoreFailed();
            handleErrorCode(code, ErrorMessages.formatErrorMessage(getPageAppointmentResponse.code,
                    getPageAppointmentResponse.msg == null ? ResourceUtils.getString(R.string.unknown) : getPageAppointmentResponse.msg));
        }
    }

    private void onAppointmentError(Throwable e) {
        activity.hideLoading();
        if(getView() == null){
            return ;
        }
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        onLoadMoreFailed();
        onError(e);
    }

    /**
     * Only later pages are rolled back. If page 3 fails, page returns to 2 and the next loadMore
     * requests 3 again, while a failed refresh leaves page at 0.
     */
    private void onLoadMoreFailed() {
        if (page > 0) {
            page = page - 1;
            if (getView() != null && getView().getRecyclerView() != null) {
                getView().getRecyclerView().notifyData();
            }
        }
    }

    /**
     * Cancelling the loading dialog unsubscribes the pending request, so neither response handler
     * runs.
     */
    private void onDialogCancel(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * The counter is advanced before the call because requestAppointments reads page when it
     * builds the request.
     */
    public void loadMore() {
        page = page + 1;
        requestAppointments(false);
    }

}
