/*
 * Loads a student's dated file list ten entries per page and shows it in a recycler view with
 * load-more paging. pageIndex, allItems and latestItems are shared by the load, response and view
 * methods. reloadFiles resets to page 0, loadNextPage advances the page first, and a failure steps
 * the page back so the same page is fetched again. The newest page is held in latestItems and
 * appended to allItems, which backs the adapter.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.StudentFileDateBean;
import com.syderio.mybaby.model.response.GetDateStudentFileResponse;
import com.syderio.mybaby.contract.ImageRecyclerViews2;
import com.syderio.mybaby.ui.adapter.HomeStudentPhotoFragmentRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class StudentFilePresenter extends BasePresenter<ImageRecyclerViews2> {
    HomeStudentPhotoFragmentRecycleViewAdapter photoAdapter;
    /**
     * Zero-based page requested next; changed by loadNextPage, reloadFiles and the failure
     * rollback.
     */
    int pageIndex = 0;
    /**
     * Every entry loaded so far, shared with the adapter; subtractItemTotal edits entries here by
     * position.
     */
    ArrayList<StudentFileDateBean> allItems = new ArrayList<>();
    ArrayList<StudentFileDateBean> latestItems = new ArrayList<>();

    public StudentFilePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 处理加载档案请求的结果
     */
    private void onFileListResponse(final GetDateStudentFileResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            // A page 0 response empties the accumulated lists, so a reload starts from its own
            // items alone.
            if (pageIndex == 0) {
                if (allItems != null && allItems.size() > 0) {
                    allItems.clear();
                }
                if (latestItems != null && latestItems.size() > 0) {
                    latestItems.clear();
                }
            }
            latestItems = response.data.ListObj;
            updateView();
            EventBus.getDefault().post(new MessageEvent(20047));
            return;
        }

        String errorMsg = response.msg;
        if (errorMsg == null) {
            errorMsg = ResourceUtils.getString(R.string.unknown_error);
        }
        errorMsg = ErrorMessages.formatErrorMessage(response.code, errorMsg);
        // The page number is rolled back before the error is handled.
        onNextPageFailed();
        handleErrorCode(code, errorMsg);
    }

    private void onNextPageFailed() {
        // Page 0 is never rolled back. For later pages the index drops by one: a failed page 3
        // request leaves pageIndex at 2, so the next loadNextPage asks for page 3 again.
        // notifyData ends the loading footer.
        if (pageIndex > 0) {
            pageIndex -= 1;
            if (getView() != null) {
                getView().getRecyclerView().notifyData();
            }
        }
    }

    /**
     * 取消加载网络请求
     */
    private void cancelFileRequest(final LoadingDialog dialog) {
        disposable.unsubscribe();
    }


    public void updateView() {
        if (getView() == null) {
            return;
        }
        // On page 0 a new adapter is built each time. An empty page shows the empty-state image
        // and text and turns load-more off.
        if (pageIndex == 0) {
            if (latestItems == null || latestItems.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setLoadMoreEnable(false);
                allItems = new ArrayList<>();
                photoAdapter = new HomeStudentPhotoFragmentRecycleViewAdapter(activity, allItems);
                getView().getRecyclerView().setAdapter(photoAdapter);
            } else {
                // A short page is the last one, so load-more is off; a full page of 10 turns it
                // on. A page longer than 10 matches neither branch and changes nothing.
                if (latestItems.size() < 10) {
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    allItems.addAll(latestItems);
                    photoAdapter = new HomeStudentPhotoFragmentRecycleViewAdapter(activity, allItems);
                    getView().getRecyclerView().setAdapter(photoAdapter);
                } else if (latestItems.size() == 10) {
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    allItems.addAll(latestItems);
                    photoAdapter = new HomeStudentPhotoFragmentRecycleViewAdapter(activity, allItems);
                    getView().getRecyclerView().setAdapter(photoAdapter);
                }
            }
        } else {
            // For later pages the adapter is kept and only appended to; notifyData ends the
            // loading footer in every case.
            if (latestItems == null || latestItems.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else {
                if (latestItems.size() < 10) {
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    allItems.addAll(latestItems);
                } else if (latestItems.size() == 10) {
                    // 满一页时允许加载下一页
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    allItems.addAll(latestItems);
                }
            }
            getView().getRecyclerView().notifyData();
        }
    }

    public void subtractItemTotal(int position, int remove) {
        // position indexes allItems; an entry with Total 5 and remove 2 ends with Total 3.
        // photoAdapter must already exist, so updateView must have run first.
        allItems.get(position).Total = allItems.get(position).Total - remove;
        photoAdapter.notifyItemChanged(position);
        if (getView() == null) {
            return;
        }
        getView().getRecyclerView().notifyData();
    }

    /**
     * 加载数据
     */
    public void loadFiles(final boolean showHUD) {
        // Requests page pageIndex with a page size of 10 for the default baby id in SPUtils. A
        // network failure rolls back the page before onError, just as a non-200 code does.
        disposable = ApiManager.getInstance().getDateStudentFile(SPUtils.getInstance().getString("defaultBabyID"), this.pageIndex, 10).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onFileListResponse, e -> {
            onNextPageFailed();
            onError(e);
        });
        if (showHUD) {
            activity.showLoading(ResourceUtils.getString(R.string.connecting), this::cancelFileRequest);
        }
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // The index is advanced before the request; a failure steps it back.
        pageIndex += 1;
        this.loadFiles(false);
    }

    /**
     * 重新加载数据
     */
    public void reloadFiles() {
        // Page 0 makes the response clear allItems and build a new adapter.
        this.pageIndex = 0;
        this.loadFiles(false);
    }
}
