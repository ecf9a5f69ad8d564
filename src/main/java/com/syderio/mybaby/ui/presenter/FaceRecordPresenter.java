/*
 * Shows a paged list of a baby's gate in and out records, with pull-to-refresh, load-more and an
 * image preview. setup must run first: it fixes the baby, the query type and the date range, and
 * wires the adapter, the listeners and the custom load-more footer; reload then starts from page
 * 0. Refresh resets to page 0 and load-more advances pageIndex. Both feed the one cached observer,
 * whose callbacks read pageIndex to decide whether to replace or append the list and how to undo a
 * failed page. While a page loads, swipe refresh is disabled; a response, an error or a cancel
 * enables it again.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.SwipeListViews;
import com.syderio.mybaby.model.data.BabyInOutRecord;
import com.syderio.mybaby.model.response.GetPageGateRecordListResponse;
import com.syderio.mybaby.ui.adapter.FaceRecordAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import rx.Observer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class FaceRecordPresenter extends BasePresenter<SwipeListViews> {
    private long createdTime = System.currentTimeMillis();
    private int pageIndex = 0;
    /**
     * Page length sent to the server; a page shorter than this is taken as the last one.
     */
    private int pageSize = 20;
    private FaceRecordAdapter recordAdapter = new FaceRecordAdapter(new ArrayList<BabyInOutRecord>());
    private String babyId;
    /**
     * The L suffix matters: 30 days is 2,592,000,000 ms, which is above the int limit of
     * 2,147,483,647, so int arithmetic would overflow.
     */
    private long rangeMillis = 30L * 24 * 60 * 60 * 1000; //30天
    private String startDate;
    private String endDate;
    private int queryType;
    Observer<GetPageGateRecordListResponse> recordObserver;
    private SimpleDateFormat dateFormat;
    public FaceRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            int id = view.getId();
            switch (id) {
                case R.id.child_image:
                    // The preview list holds every loaded record in adapter order, so the tapped
                    // position opens on the same image.
                    ArrayList<LocalMedia> imageList = new ArrayList<>();
                    for (BabyInOutRecord model : recordAdapter.getData()) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(GlideUtils.buildImageUrl(model.ImagePath, null));
                        imageList.add(localMedia);
                    }
                    //弹出预览框
                    PictureSelectorUtils.openPreview(activity, position, imageList, false);
                    break;
            }
        } catch (Exception e) {

        }
    }

    private void onRefresh() {
        // Load-more is ended before reloading, so no page request fires while the refresh runs.
        recordAdapter.getLoadMoreModule().loadMoreEnd(true);
        reload(false);
    }

    private void onLoadMore() {
        if (getView() == null) {
            return;
        }
        // Disabling pull-to-refresh keeps a refresh from resetting pageIndex under a page that is
        // still loading; the observer and the cancel handler enable it again.
        getView().getSwipeRefreshLayout().setEnabled(false);
        pageIndex++;
        requestRecords(false);
    }

    /**
     * pageIndex 0 replaces the list and later pages append to it. With pageSize 20, a page of 20
     * rows leaves load-more open and a page of 13 ends it. An empty first page clears the list and
     * shows the empty layout, while an empty later page only ends load-more.
     */
    private void handleRecords(GetPageGateRecordListResponse.RecordData response) {
        if (getView() == null) {
            return;
        }

        if (response != null && response.ListObj != null && response.ListObj.size() != 0) {
            getView().getLinearLayout().setVisibility(View.GONE);
            if (pageIndex == 0) {
                recordAdapter.setList(response.ListObj);
            } else {
                recordAdapter.addData(response.ListObj);
            }
            if (response.ListObj.size() < pageSize) {
                recordAdapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                recordAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            if (pageIndex == 0) {
                recordAdapter.getLoadMoreModule().loadMoreEnd(true);
                recordAdapter.getData().clear();
                recordAdapter.notifyDataSetChanged();
                getView().getLinearLayout().setVisibility(View.VISIBLE);
            } else {
                getView().getLinearLayout().setVisibility(View.GONE);
                recordAdapter.getLoadMoreModule().loadMoreEnd(false);

            }
        }
    }

    private void requestRecords(boolean isShowLoading) {
        // Only queryType 1 issues a request.
        if (queryType == 1) {
            subscription = ApiManager.getInstance().getPageGateRecord(babyId, pageIndex, pageSize, startDate, endDate)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(getRecordObserver());
        }
        // The loading dialog's cancel action goes to onRequestCancelled, which also restores the
        // swipe layout.
        if (isShowLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> {
                onRequestCancelled(dialog);
            });
        }
    }

    private Observer<GetPageGateRecordListResponse> getRecordObserver() {
        // The observer is built once and reused for every request, so its callbacks always read
        // the current pageIndex rather than the value at subscribe time.
        if (recordObserver == null) {
            recordObserver = new Observer<GetPageGateRecordListResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() == null) {
                        return;
                    }
                    getView().getSwipeRefreshLayout().setRefreshing(false);
                    getView().getSwipeRefreshLayout().setEnabled(true);
                    // A failed first page only ends load-more. A failed later page steps pageIndex
                    // back, so the retry offered by loadMoreFail asks for the same page again: a
                    // failed page 3 returns pageIndex to 2, and the retry raises it to 3.
                    if (pageIndex == 0) {
                        recordAdapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        pageIndex--;
                        recordAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    handleError(e);

                }

                @Override
                public void onNext(GetPageGateRecordListResponse response) {
                    int code = response.code;
                    if (getView() == null) {
                        return;
                    }
                    // Refresh state is restored before the code check, so both a success and a
                    // server error leave the list usable.
                    getView().getSwipeRefreshLayout().setRefreshing(false);

                    getView().getSwipeRefreshLayout().setEnabled(true);
                    if (code == HttpsURLConnection.HTTP_OK) {
                        handleRecords(response.data);

                    } else {
                        int errorCode = response.code;
                        String error = response.msg;
                        handleErrorCode(code, ErrorMessages.formatErrorMessage(errorCode, error == null ? ResourceUtils.getString(R.string.request_error) : error));
                    }
                    activity.hideLoading();
                }
            };

        }
        return recordObserver;
    }

    private void onRequestCancelled(LoadingDialog dialog) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        subscription.unsubscribe();
    }

    public void reload(boolean isShowLoading) {
        if (getView() == null) {
            return;
        }
        // scrollToPosition is called only once a layout manager is set, which setup does.
        if (getView() != null && getView().getRecyclerView() != null) {
            if (getView().getRecyclerView().getLayoutManager() != null) {
                getView().getRecyclerView().scrollToPosition(0);
            }
        }
        // Resetting to page 0 makes handleRecords replace the list instead of appending to it.
        pageIndex = 0;
        requestRecords(isShowLoading);
    }

    public void setup(String babyId, int chartId, String startDate, String endDate) {
        this.babyId = babyId;
        this.queryType = chartId;

        // With no start date given, the range runs from 30 days ago to today, both as yyyy-MM-dd.
        // A start date that is given is used together with endDate as passed.
        if (!StringUtils.isEmpty(startDate)) {
            this.startDate = startDate;
            this.endDate = endDate;
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            this.endDate = TimeUtils.getNowString(dateFormat);
            this.startDate = TimeUtils.millis2String(System.currentTimeMillis() - rangeMillis, dateFormat);
        }
        // getView() must already be attached here, because this method has no null check.
        getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.album_made_picture_selector_recycle_view_res);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(recordAdapter);
        recordAdapter.addChildClickViewIds(R.id.child_image);
        recordAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        getView().getSwipeRefreshLayout().setOnRefreshListener(() -> onRefresh());
        recordAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
        recordAdapter.getLoadMoreModule().setLoadMoreView(new FaceRecordLoadMoreView());
    }

    /**
     * Maps each load-more state to a child of one inflated footer layout; as an inner class it
     * inflates with the presenter's activity.
     */
    public class FaceRecordLoadMoreView extends com.chad.library.adapter.base.loadmore.BaseLoadMoreView {
        public FaceRecordLoadMoreView() {
        }

        @Override
        public View getRootView(ViewGroup parent) {
            return LayoutInflater.from(activity).inflate(R.layout.layout_face_record_presenter, parent, false);
        }

        @Override
        public View getLoadComplete(BaseViewHolder holder) {
            return holder.getView(R.id.ll_empty);
        }

        @Override
        public View getLoadingView(BaseViewHolder holder) {
            TextView tv = (TextView) holder.getView(R.id.tv_loading);
            tv.setText(R.string.face_record_end);
            return holder.getView(R.id.ll_loading);
        }

        @Override
        public View getLoadFailView(BaseViewHolder holder) {
            return holder.getView(R.id.ll_load_error);
        }

        @Override
        public View getLoadEndView(BaseViewHolder holder) {
            return holder.getView(R.id.ll_load_end);
        }
    }
}
