/*
 * Pages school notices, 20 per request, from one of two endpoints: requestNotices sends school,
 * class, date and type filters, and requestNoticeList asks for a school's unconfirmed notices.
 * Both store their arguments in fields, and loadMoreNotices and refreshNotices change pageIndex,
 * then re-run requestNotices with the stored values. On the main thread, responses empty the lists
 * on page 0, put the page in newRecords and call showNotices. showNotices appends the page to
 * records, switches between the list and empty-state views, and tells the refresh layout whether
 * more data may follow. noticeSubscription holds the latest request for the loading dialog to
 * cancel.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.model.response.MessageRecordResponse;
import com.syderio.mybaby.contract.ImageRecyclerViews;
import com.syderio.mybaby.ui.adapter.SchoolNoticeFragmentRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.Subscription;

import java.util.ArrayList;

/**
 * Presenter for school notices.
 */
public class SchoolNoticePresenter extends BasePresenter<ImageRecyclerViews> {

    /**
     * The index of page
     */
    private int pageIndex = 0;

    // The subscription to use for school notice retrieval.
    private Subscription noticeSubscription;

    /**
     * Filters from the last request call, reused by loadMoreNotices and refreshNotices; schoolId
     * and noticeType also go to each new adapter.
     */
    int schoolId = 0, typeId, classId;
    private String date, name;
    private int noticeType;

    /**
     * Created only when a first page has records, so it stays null after an empty first page.
     */
    SchoolNoticeFragmentRecycleAdapter adapter;

    // All loaded records, and the records of the latest page
    ArrayList<MessageRecord> records = new ArrayList<>();
    ArrayList<MessageRecord> newRecords = new ArrayList<>();

    public SchoolNoticePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 加载下一页
     */
    public void loadMoreNotices() {
        // Advances before requesting so the next page is fetched; onNoticesLoaded and
        // onNoticesLoadError step back if it fails.
        pageIndex++;
        // Load-more always goes through requestNotices with the filters stored by the last call,
        // even when the first page came from requestNoticeList.
        requestNotices(false, schoolId, name, classId, date, typeId, noticeType);
    }

    /**
     * 刷新
     */
    public void refreshNotices() {
        pageIndex = 0;
        requestNotices(false, schoolId, name, classId, date, typeId, noticeType);
    }

    public void showNotices() {

        // A page of exactly 20 leaves loading open with finishLoadMore, while fewer than 20 closes
        // it with finishLoadMoreWithNoMoreData; pages of 20 and then 13 give 33 records and no
        // further loading.
        if (pageIndex == 0) {

            if (newRecords != null && newRecords.size() != 0) {
                if (newRecords.size() < 20) {
                    // Fewer than a full page: no more pages to load
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    records.addAll(newRecords);
                    // A new adapter is built over records for every non-empty first page, carrying
                    // schoolId and noticeType.
                    adapter = new SchoolNoticeFragmentRecycleAdapter(activity, records,
                            schoolId, SchoolNoticePresenter.this, noticeType);
                    getView().getRecyclerView().setAdapter(adapter);

                } else if (newRecords.size() == 20) {
                    // A full page: more pages may follow
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMore();
                    records.addAll(newRecords);
                    adapter = new SchoolNoticeFragmentRecycleAdapter(activity, records,
                            schoolId, SchoolNoticePresenter.this, noticeType);
                    getView().getRecyclerView().setAdapter(adapter);
                }

            } else {

                // Show the no data image
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            }

        } else {

            if (newRecords != null && newRecords.size() != 0) {
                if (newRecords.size() < 20) {
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    records.addAll(newRecords);

                } else if (newRecords.size() == 20) {
                    getView().getRefreshLayout().finishLoadMore();
                    records.addAll(newRecords);
                }

            } else {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            }

            // adapter is null when the first page was empty, since only a non-empty first page
            // creates one.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 修改确认接收
     * @param position
     * @param isConfirm
     */
    public void updateConfirmState(int position, int isConfirm){

        // position must be an index in records, and adapter must already exist, which needs a
        // non-empty first page to have been shown.
        records.get(position).IsConfirm = isConfirm;
        adapter.notifyItemChanged(position);
    }

    /**
     * 加载数据
     * @param showLoading
     * @param schoolId
     * @param name
     * @param classId
     * @param date
     * @param typeId
     * @param noticeType
     */
    public void requestNotices(boolean showLoading, int schoolId, String name, int classId,
                               String date, int typeId, int noticeType) {

        // The arguments are stored before the request so later load-more and refresh calls repeat
        // the same filters.
        this.schoolId = schoolId;
        this.classId = classId;
        this.typeId = typeId;
        this.date = date;
        this.name = name;
        this.noticeType = noticeType;

        String babyId = SPUtils.getInstance().getString("defaultBabyID");
        // Replaces noticeSubscription, so the loading dialog can only cancel the most recent
        // request.
        noticeSubscription = ApiManager.getInstance().getPageMessageV2(schoolId, pageIndex, 20,
                classId, "", date, typeId, babyId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onNoticesLoaded(response), throwable -> onNoticesLoadError(throwable));

        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.message_loading), dialog -> unsubscribeLoadNotices(dialog));
        }
    }

    /**
     * Requests one page of unconfirmed notices.
     * @param showLoading Whether to show a loading indicator.
     */
    public void requestNoticeList(boolean showLoading, int schoolId, int noticeType) {

        // Only noticeType and schoolId are stored; the other filter fields keep their values from
        // the last requestNotices call.
        this.noticeType = noticeType;
        this.schoolId = schoolId;

        noticeSubscription = ApiManager.getInstance().getUnConfirmNotices(pageIndex, 20, schoolId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onNoticesRefreshed(response), throwable -> onNoticesError(throwable));

        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.message_loading), dialog -> unsubscribeNotices(dialog));
        }
    }

    /**
     * Handles responses from requestNoticeList; on page 0 both lists are emptied so the new page
     * replaces what was shown.
     */
    private void onNoticesRefreshed(MessageRecordResponse response) {

        int code = response.code;
        // Returns before hideLoading when the view is gone, so nothing else in this callback runs.
        if (getView() == null) return;
        getView().getRefreshLayout().finishRefresh(true);
        activity.hideLoading();
        if (code == 200) {
            if (pageIndex == 0) {

                if (records != null && records.size() > 0) {
                    records.clear();
                }

                if (newRecords != null && newRecords.size() > 0) {
                    newRecords.clear();
                }
            }

            newRecords = response.data.ListObj;
            showNotices();

        } else {

            String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_message);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }


    /**
     * Stops the refresh animation and passes the failure to onError.
     */
    private void onNoticesError(Throwable throwable) {

        if (getView() == null) return;
        getView().getRefreshLayout().finishRefresh(true);
        onError(throwable);
    }

    private void unsubscribeNotices(LoadingDialog dialog) {
        noticeSubscription.unsubscribe();
    }

    /**
     * Handles a loaded page of notices
     * @param response
     */
    private void onNoticesLoaded(MessageRecordResponse response) {

        // On an error code a load-more request is rolled back: pageIndex 2 goes back to 1, so the
        // next load-more asks for page 2 again, and finishLoadMore ends the loading state.
        int code = response.code;
        if (getView() == null) return;
        getView().getRefreshLayout().finishRefresh(true);
        activity.hideLoading();
        if (code == 200) {

            if (pageIndex == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }
                if (newRecords != null && newRecords.size() > 0) {
                    newRecords.clear();
                }
            }

            newRecords = response.data.ListObj;
            showNotices();

        } else {

            if (pageIndex > 0) {
                pageIndex--;
                getView().getRefreshLayout().finishLoadMore();
            }
            String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_message);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, msg));
        }
    }

    /**
     * Same rollback as for an error code, here when the request itself fails.
     */
    private void onNoticesLoadError(Throwable throwable) {
        if (getView() == null) return;
        getView().getRefreshLayout().finishRefresh(true);
        if (pageIndex > 0) {
            pageIndex--;
            getView().getRefreshLayout().finishLoadMore();
        }
        onError(throwable);
    }

    /**
     * Dialog callback for requestNotices; it cancels whatever request noticeSubscription holds at
     * that moment.
     */
    private void unsubscribeLoadNotices(LoadingDialog dialog) {
        noticeSubscription.unsubscribe();
    }
}
