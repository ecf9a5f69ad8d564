/*
 * Loads the default baby's medicine feed records page by page, 20 per page, and lets the user
 * cancel a record or send a reminder. Each network call runs on an io thread and is observed on
 * the main thread. Each call is stored in the shared subscription field, which the loading dialog
 * callbacks unsubscribe. loadNextPage advances pageIndex and refreshRecords resets it before
 * loadRecords runs; onRecordsLoaded empties the lists on page 0 before showRecords appends the new
 * page and updates the list view. Canceling goes through confirmCancelFeed's two-button dialog,
 * then cancelFeedRecord, whose response removes the row locally and lowers the activity's unsure
 * count.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.model.data.MedicineFeedRecord;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.MedicineFeedRecordResponse;
import com.syderio.mybaby.contract.RefreshListViews4;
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

/**
 * Presenter for MedicineFeedRecordActivity
 */
public class MedicineFeedRecordPresenter2 extends BasePresenter<RefreshListViews4> {

    /*
     * The index of page
     */
    int pageIndex = 0;

    /**
     * Rebuilt by showRecords for every first page, empty or not; later pages only notify the list
     * view, and onCancelResponse uses this adapter for row removal.
     */
    MedicineFeedRecordRecycleAdapter adapter;

    // All loaded records, and the records of the latest page
    List<MedicineFeedRecord> records = new ArrayList<>();
    List<MedicineFeedRecord> pageRecords = new ArrayList<>();
    /**
     * Built on the first showToast call and reused by every later toast.
     */
    private TextView toastView;

    public MedicineFeedRecordPresenter2(BaseActivity activity) {
        super(activity);
    }

    //region Callbacks
    /**
     * Handles the cancel response
     * @param recordIndex
     * @param response
     */
    private void onCancelResponse(int recordIndex, CustomResponse response) {
        // recordIndex is the position captured when the cancel was confirmed; the local row at
        // that index is removed only when the code is 200.
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {

            activity.showMessage("取消成功");
            EventBus.getDefault().post(new MessageFinishedEvent("finished_medicine_record"));
            //刷新数据
            records.remove(recordIndex);
            adapter.notifyItemRemoved(recordIndex);
            // Rebinds the rows that shifted up: with 5 records and index 1, 4 remain and positions
            // 1 to 3 are rebound at their new indexes.
            adapter.notifyItemRangeChanged(recordIndex, records.size() - recordIndex);
            if (getView() == null) return;
            // The activity is cast to MedicineFeedRecordActivity, so this presenter needs that
            // activity; any other BaseActivity would throw ClassCastException here.
            getView().getRefreshRecyclerView().notifyData();
            ((MedicineFeedRecordActivity) activity).decreaseUnSureCount();

        } else {
            // Falls back to the app's generic error string when the server sends no message, then
            // hands the code and formatted text to handleErrorCode.
            String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_message);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    /**
     * Dialog callback given to showLoading; it cancels whichever request the shared subscription
     * field holds at that moment and ignores the dialog argument.
     */
    private void unsubscribeCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 加载服药记录
     * @param response
     */
    private void onRecordsLoaded(MedicineFeedRecordResponse response) {
        int code = response.code;
        // Hidden before the view check, so the loading dialog is dismissed even when the view is
        // gone and the rest of the callback is skipped.
        activity.hideLoading();
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);

        // Posted for every response that reaches this point, whether the code is 200 or an error.
        EventBus.getDefault().post(new MessageFinishedEvent("finished_medicine_record"));
        if (code == 200) {
            // A first page replaces everything: both lists are emptied so showRecords starts from
            // the new data only.
            if (pageIndex == 0) {

                if (records != null && records.size() > 0) {
                    records.clear();
                }
                if (pageRecords != null && pageRecords.size() > 0) {
                    pageRecords.clear();
                }

            } else {

                activity.hideLoading();
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }

            ((MedicineFeedRecordActivity) activity).setUnSureCount(response.data.Total);
            EventBus.getDefault().post(new MessageEvent(20004));
            pageRecords = response.data.ListObj;
            showRecords();

        } else {

            getView().getSwipeRefreshLayout().setRefreshing(false);
            // Undoes the advance made by loadNextPage so the next load-more asks for the same page
            // again; a failed request for page 3 leaves pageIndex at 2.
            if (pageIndex > 0) {
                pageIndex--;
                getView().getRefreshRecyclerView().notifyData();
            }
            String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_message);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    /**
     * 加载服药记录失败
     * @param throwable
     */
    private void onRecordsLoadError(Throwable throwable) {

        activity.hideLoading();
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        // Same rollback as for an error code, here for failures raised by the request itself.
        if (pageIndex > 0) {
            pageIndex--;
            getView().getRefreshRecyclerView().notifyData();
        }
        onError(throwable);
    }

    /**
     * Same pattern as unsubscribeCancel, used by loadRecords when it shows a loading dialog.
     */
    private void unsubscribeLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 取消服药弹窗确定
     * @param recordIndex
     * @param view
     */
    private void onCancelConfirmed(int recordIndex, View view) {

        // The confirm dialog is closed first, then cancelFeedRecord shows its own loading dialog.
        activity.dismissTwoButtonDialog();
        cancelFeedRecord(recordIndex);
    }

    /**
     * 取消服药弹窗取消
     * @param view
     */
    private void onCancelDeclined(View view) {

        activity.dismissTwoButtonDialog();
    }

    /**
     * Remind response callback
     * @param response
     */
    private void onRemindResponse(CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            showToast("提醒成功\n30分钟后可再次提醒");
        } else {
            String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_message);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    /**
     * Same pattern as unsubscribeCancel, for the reminder request.
     */
    private void unsubscribeRemind(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
    //endregion

    //region Public Functions
    /**
     * 加载更多
     */
    public void loadNextPage() {
        // Advances before loading so loadRecords requests the next page; the error callbacks
        // decrement it again if the load fails.
        pageIndex++;
        loadRecords(false);
    }

    /**
     * 刷新
     */
    public void refreshRecords() {
        // Page 0 makes onRecordsLoaded empty both lists and showRecords build a new adapter.
        pageIndex = 0;
        loadRecords(false);
    }

    /**
     * Appends pageRecords to records and sets load-more: a page of exactly 20 enables it, a
     * shorter one disables it. A first page of 20 followed by one of 7 gives 27 records with
     * load-more off.
     */
    public void showRecords() {

        if (pageIndex == 0) {
            if (pageRecords != null && pageRecords.size() != 0) {
                if (pageRecords.size() < 20) {
                    // Fewer than a full page: no more pages to load
                    getView().getLinearLayout().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    records.addAll(pageRecords);
                    adapter = new MedicineFeedRecordRecycleAdapter(activity, records, MedicineFeedRecordPresenter2.this);
                    getView().getRefreshRecyclerView().setAdapter(adapter);

                } else if (pageRecords.size() == 20) {
                    // A full page: more pages may follow
                    getView().getLinearLayout().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    records.addAll(pageRecords);
                    adapter = new MedicineFeedRecordRecycleAdapter(activity, records, MedicineFeedRecordPresenter2.this);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                }

            } else {

                // Show the no data image
                getView().getLinearLayout().setVisibility(View.VISIBLE);
                // An empty first page gets a fresh list and an adapter with no presenter, while
                // the empty-state layout is shown.
                records = new ArrayList<>();
                adapter = new MedicineFeedRecordRecycleAdapter(activity, records, null);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            }

        } else {

            if (pageRecords != null && pageRecords.size() != 0) {
                if (pageRecords.size() < 20) {
                    // Fewer than a full page: no more pages to load
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    records.addAll(pageRecords);
                } else if (pageRecords.size() == 20) {
                    // A full page: more pages may follow
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    records.addAll(pageRecords);
                }

            } else {
                // An empty later page means the previous page was the last, so load-more is
                // switched off.
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            }
            getView().getRefreshRecyclerView().notifyData();
        }
    }

    /**
     * 提醒用户服药
     * @param feedMedicineId
     */
    public void remindMedicine(String feedMedicineId){

        // The new request overwrites the shared subscription before showLoading, so the dialog
        // callback cancels this reminder request.
        subscription = ApiManager.getInstance().remindFeedMedicine(feedMedicineId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onRemindResponse(response), throwable -> onError(throwable));
        activity.showLoading(ResourceUtils.getString(R.string.message_loading), dialog -> unsubscribeRemind(dialog));
    }

    //endregion

    /**
     * Loads one page of records.
     * @param showLoading Whether to show a loading indicator.
     */
    public void loadRecords(boolean showLoading){

        // Records are fetched for the baby id saved under defaultBabyID; the page size of 20 is
        // the same threshold showRecords checks.
        String babyId = SPUtils.getInstance().getString("defaultBabyID");
        subscription = ApiManager.getInstance().getPageFeedMedicine(babyId, "", "", pageIndex, 20, 0)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onRecordsLoaded(response), throwable -> onRecordsLoadError(throwable));

        // Refresh and load-more pass false, so only a caller asking for it gets the blocking
        // dialog; the swipe layout is stopped in the callbacks either way.
        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.message_loading), dialog -> unsubscribeLoad(dialog));
        }
    }

    /**
     * Prompts the user to confirm canceling the feed record.
     */
    public void confirmCancelFeed(int recordIndex){
        // The lambdas capture recordIndex, so a confirmed cancel acts on the row the prompt was
        // opened for.
        activity.showTwoButtonDialog("您确定取消喂药？",
                "确定", "取消",
                    view -> onCancelConfirmed(recordIndex, view),
                    view -> onCancelDeclined(view));
    }

    /**
     * This method cancels an existing feed record
     */
    private void cancelFeedRecord(int recordIndex) {

        // The record id is read from records when the request starts; recordIndex must be a valid
        // position in records or get throws IndexOutOfBoundsException.
        subscription = ApiManager.getInstance().cancelFeedMedicine(records.get(recordIndex).FeedMedicineId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onCancelResponse(recordIndex, response), throwable -> onError(throwable));
        activity.showLoading(ResourceUtils.getString(R.string.message_loading), dialog -> unsubscribeCancel(dialog));
    }

    private void showToast(String text) {
        // A new Toast is made on every call, but it reuses toastView, set with setView, to get the
        // centered, padded, semi-transparent look.
        Toast mToast = new Toast(activity);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        if (toastView == null) {
            toastView = new TextView(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            toastView.setLayoutParams(params);
            toastView.setPadding(ResourceUtils.dp2px(21), ResourceUtils.dp2px(10), ResourceUtils.dp2px(21), ResourceUtils.dp2px(10));
            toastView.setTextColor(activity.getResources().getColor(R.color.text_white));
            toastView.setTextSize(15f);
            toastView.setBackgroundColor(activity.getResources().getColor(R.color.dialog_black));
            toastView.setAlpha(0.8f);
        }
        toastView.setText(text);
        mToast.setView(toastView);
        mToast.show();
    }
}
