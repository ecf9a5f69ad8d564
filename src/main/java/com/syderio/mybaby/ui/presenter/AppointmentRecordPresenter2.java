package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetPageAppointmentResponse;
import com.syderio.mybaby.contract.RefreshFooterLayoutViews;
import com.syderio.mybaby.ui.activity.AppointmentRecordMainActivity;
import com.syderio.mybaby.ui.adapter.AppointmentRecordRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for a paged appointment list. Pages hold 20 items; a page of exactly 20 keeps
 * load-more on, a shorter or empty page turns it off.
 */
public class AppointmentRecordPresenter2 extends BasePresenter<RefreshFooterLayoutViews> {

    AppointmentRecordRecycleAdapter adapter;
    /**
     * Zero-based page number sent to the server; page 0 means the list is being rebuilt from
     * scratch.
     */
    int pageIndex = 0;
    ArrayList<GetPageAppointmentResponse.Appointment> appointments = new ArrayList<>();
    ArrayList<GetPageAppointmentResponse.Appointment> fetchedAppointments = new ArrayList<>();

    public AppointmentRecordPresenter2(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Bumps the page before requesting it, so the request for page 1 fetches the second block of
     * 20.
     */
    public void loadNextPage() {
        pageIndex++;
        requestAppointments(false);
    }

    /**
     * Resets to page 0 so onAppointmentsLoaded clears both lists before the new data is rendered.
     */
    public void reload() {
        pageIndex = 0;
        requestAppointments(false);
    }

    /**
     * Does nothing if the view or its recycler or refresh layout is gone, because the response may
     * arrive after the screen closed.
     */
    public void renderAppointments() {
        if (getView() == null || getView().getRecyclerView() == null || getView().getRefreshLayout() == null) return;
        if (pageIndex == 0) {
            if (fetchedAppointments == null || fetchedAppointments.size() == 0) {
                getView().getEmptyView().setVisibility(View.VISIBLE);
                // A new empty list is bound here, so later removals work on this list and not on
                // the old one.
                appointments = new ArrayList();
                adapter = new AppointmentRecordRecycleAdapter(activity, appointments, null);
                getView().getRecyclerView().setAdapter(adapter);
                return;
            }
            // Pages longer than 20 match neither branch, so nothing is rendered for them.
            if (fetchedAppointments.size() < 20) {
                getView().getEmptyView().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(false);
                appointments.addAll(fetchedAppointments);
                // Page 0 always gets a fresh adapter over the shared list; later pages only append
                // to that same list.
                adapter = new AppointmentRecordRecycleAdapter(activity, appointments, this);
                getView().getRecyclerView().setAdapter(adapter);
            } else if (fetchedAppointments.size() == 20) {
                getView().getEmptyView().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(true);
                appointments.addAll(fetchedAppointments);
                adapter = new AppointmentRecordRecycleAdapter(activity, appointments, this);
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            if (fetchedAppointments == null || fetchedAppointments.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else if (fetchedAppointments.size() < 20) {
                getView().getRecyclerView().setLoadMoreEnable(false);
                // Later pages append to the list the adapter already holds, and no notify call is
                // made here.
                appointments.addAll(fetchedAppointments);
            } else if (fetchedAppointments.size() == 20) {
                getView().getRecyclerView().setLoadMoreEnable(true);
                appointments.addAll(fetchedAppointments);
            }
            // Ends the load-more spinner on every later page, including an empty one.
            getView().getRecyclerView().notifyData();
        }

    }

    /**
     * Status 2 and 3 ask for confirmation first; any other status is sent at once and reported
     * through handleStatusUpdated.
     */
    public void changeStatus(int pos, int status) {
        String message = "";
        boolean isShow = false;
        // 2拒绝、3取消 需要先弹窗确认
        if (status == 2) {
            message = "确认拒绝吗？";
            isShow = true;
        } else if (status == 3) {
            message = "确认取消吗？";
            isShow = true;
        }
        if (isShow) {
            activity.showTwoButtonDialog(
                    message,
                    "确认", "取消",
                    (view) -> {
                        activity.dismissDialog();
                        // pos is read when the user confirms, so it must still index the same item
                        // in appointments at that moment.
                        subscription = ApiManager.getInstance().parentCheckAppointment(appointments.get(pos).AppointmentId, status)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(result -> handleActionResult(pos, result), e -> onError(e));
                        // Dismissing the loading dialog unsubscribes, which drops the result and
                        // leaves the list unchanged.
                        activity.showLoading(ResourceUtils.getString(R.string.please_wait), (dialog) -> {
                            subscription.unsubscribe();
                        });
                    },
                    (view1) -> {
                        onCancelClicked(view1);
                    });
            return;
        }
        subscription = ApiManager.getInstance().parentCheckAppointment(appointments.get(pos).AppointmentId, status)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> handleStatusUpdated(pos, result), e -> onError(e));
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), (dialog) -> {
            subscription.unsubscribe();
        });
    }

    /**
     * On code 200 the item at pos is removed and the following rows are rebound so their positions
     * stay correct. For example, with 5 items and pos 1, rows 1 to 3 are refreshed.
     */
    private void handleActionResult(int pos, CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            activity.showToast("操作成功");
            EventBus.getDefault().post(new MessageFinishedEvent("finished_appointment_record"));
            appointments.remove(pos);
            adapter.notifyItemRemoved(pos);
            adapter.notifyItemRangeChanged(pos, appointments.size() - pos);
            // The list and adapter are updated even when the view is gone; only the footer and
            // badge updates are skipped.
            if (getView() == null) return;
            getView().getRecyclerView().notifyData();
            ((AppointmentRecordMainActivity) activity).decrementFirstBadge();
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.unknow_error) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg));
        }

    }

    /**
     * Same as handleActionResult, but with a different success toast, and it is used when no
     * confirmation was asked.
     */
    private void handleStatusUpdated(int pos, CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            activity.showToast("预约成功");
            EventBus.getDefault().post(new MessageFinishedEvent("finished_appointment_record"));
            appointments.remove(pos);

            adapter.notifyItemRemoved(pos);
            adapter.notifyItemRangeChanged(pos, appointments.size() - pos);

            if (getView() == null) return;
            getView().getRecyclerView().notifyData();
            ((AppointmentRecordMainActivity) activity).decrementFirstBadge();
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.unknow_error) : response.msg;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg));
        }
    }

    private void onCancelClicked(View view) {
        activity.dismissDialog();
    }

    /**
     * The page size of 20 must match the thresholds in renderAppointments.
     */
    public void requestAppointments(boolean showLoading) {
        subscription = ApiManager.getInstance().getPageAppointment(pageIndex, 20, 0)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onAppointmentsLoaded(result), e -> onLoadError(e));
        if (showLoading)
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), (dialog) -> {
                subscription.unsubscribe();
            });
    }

    private void onAppointmentsLoaded(GetPageAppointmentResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (getView() == null) return;
        if (getView() != null && getView().getRefreshLayout() != null)
            getView().getRefreshLayout().setRefreshing(false);

        // The finished event is posted on every response that reaches here, failures included.
        EventBus.getDefault().post(new MessageFinishedEvent("finished_appointment_record"));
        if (code == 200) {
            if (pageIndex == 0) {
                // Clearing here, before fetchedAppointments is replaced, stops a reload from
                // adding the new page onto the old rows.
                if (appointments != null && appointments.size() > 0)
                    appointments.clear();
                if (fetchedAppointments != null && fetchedAppointments.size() > 0)
                    fetchedAppointments.clear();
            } else {
                activity.hideLoading();
                if (getView() != null && getView().getRefreshLayout() != null)
                    getView().getRefreshLayout().setRefreshing(false);
            }
            //设置标题栏新动态数量
            ((AppointmentRecordMainActivity) activity).setFirstBadge(response.data.Total);
            fetchedAppointments = response.data.ListObj;
            renderAppointments();
        } else {
            if (getView() != null && getView().getRefreshLayout() != null)
                getView().getRefreshLayout().setRefreshing(false);
            String msg = response.msg == null ? ResourceUtils.getString(R.string.unknow_error) : response.msg;
            onLoadMoreFailed();
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg));
        }
    }

    private void onLoadError(Throwable e) {
        activity.hideLoading();
        if (getView() == null) return;
        if (getView() != null && getView().getRefreshLayout() != null)
            getView().getRefreshLayout().setRefreshing(false);

        onLoadMoreFailed();
        onError(e);
    }

    private void onLoadMoreFailed() {
        if (pageIndex > 0) {
            pageIndex--;
            if (getView() != null && getView().getRecyclerView() != null)
                getView().getRecyclerView().notifyData();
        }
    }
}
