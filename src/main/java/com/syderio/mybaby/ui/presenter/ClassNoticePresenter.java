/*
 * Loads paged class notices into a pull-to-refresh list, from either a filtered notice query or a
 * query for notices still waiting for confirmation. requestClassNotices or requestNoticeList saves
 * the query and subscribes to the API on an IO thread. The response reaches the matching handler
 * on the main thread; on code 200 it stores the page in newRecords and calls showNotices.
 * pageIndex is shared state: refreshNotices sets it to 0, loadNextPage increments it, and
 * showNotices reads it to choose between building a new adapter and appending to loadedRecords.
 * The adapter is given loadedRecords itself, so updateConfirmState can change one entry and
 * refresh a single row.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.model.response.MessageRecordResponse;
import com.syderio.mybaby.contract.RecyclerRefreshFooterViews;
import com.syderio.mybaby.ui.adapter.ClassNoticeFragmentRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class ClassNoticePresenter extends BasePresenter<RecyclerRefreshFooterViews> {
    /**
     * Created by showNotices only when page 0 has records; later pages just notify it, so it stays
     * null until then.
     */
    ClassNoticeFragmentRecycleAdapter classNoticeAdapter;
    /**
     * Message type of the last query, reused by loadNextPage and refreshNotices and passed to the
     * adapter.
     */
    int classNoticeType = 0;
    /**
     * Zero-based page sent to the API; 0 makes the next response replace the list instead of
     * appending to it.
     */
    private int pageIndex = 0;
    private String keyword;
    private String titleFilter;
    private int noticeType;
    int classId;
    int gradeId;
    /**
     * Latest request, unsubscribed by the cancel callback of the loading dialog.
     */
    private Subscription subscription;

    /**
     * All records shown so far across pages; as the adapter's backing list, adding to it and
     * notifying is how later pages appear.
     */
    ArrayList<MessageRecord> loadedRecords = new ArrayList<>();
    /**
     * Only the last page received; each successful response replaces it.
     */
    ArrayList<MessageRecord> newRecords = new ArrayList<>();


    public ClassNoticePresenter(BaseActivity context) {
        super(context);
    }

    /**
     * Handles pages from requestNoticeList. It returns before touching the UI if the view is gone,
     * then ends the refresh spinner and hides the loading dialog. On code 200 at page 0 both lists
     * are cleared so a refresh does not add to old data. Other codes go to the base error handler
     * with the server message, or the default text when the message is null.
     */
    private void handleNoticeResponse(MessageRecordResponse response) {
        int code = response.code;
        if(getView()==null)return;
        getView().getRefreshLayout().finishRefresh(true);
        activity.hideLoading();
        if (code == 200) {
            if (pageIndex == 0) {
                if (loadedRecords != null && loadedRecords.size() > 0) {
                    loadedRecords.clear();
                }
                if (newRecords != null && newRecords.size() > 0) {
                    newRecords.clear();
                }
            }

            newRecords = response.data.ListObj;
            showNotices();
        } else {
            getView().getRefreshLayout().finishRefresh(true);
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg!=null?response.msg:ResourceUtils.getString(R.string.api_error_msg_default)));
        }
    }

    /**
     * Unlike handleClassNoticeError, this leaves pageIndex unchanged.
     */
    private void handleNoticeError(Throwable error) {
        if(getView()==null)return;
        getView().getRefreshLayout().finishRefresh(true);
        handleRequestError(error);
    }

    private void cancelNoticeRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Same flow as handleNoticeResponse, for pages from requestClassNotices.
     */
    private void handleClassNoticeResponse(MessageRecordResponse response) {
        int code = response.code;
        if(getView()==null)return;
        getView().getRefreshLayout().finishRefresh(true);
        activity.hideLoading();
        if (code == 200) {
            if (pageIndex == 0) {
                if (loadedRecords != null && loadedRecords.size() > 0) {
                    loadedRecords.clear();
                }
                if (newRecords != null && newRecords.size() > 0) {
                    newRecords.clear();
                }
            }

            newRecords = response.data.ListObj;
            showNotices();
        } else {
            getView().getRefreshLayout().finishRefresh(true);
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg!=null?response.msg:ResourceUtils.getString(R.string.api_error_msg_default)));
        }
    }

    /**
     * A failed later page steps pageIndex back so the next loadNextPage asks for the same page
     * again; a failure while loading page 3 leaves pageIndex at 2.
     */
    private void handleClassNoticeError(Throwable error) {
        if(getView()==null)return;
        getView().getRefreshLayout().finishRefresh(true);
        if (pageIndex > 0) {
            pageIndex--;
            getView().getRefreshLayout().finishLoadMore();
        }
        handleRequestError(error);
    }

    private void cancelClassNoticeRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Repeats the saved query for the next page without a dialog; showNotices appends the result.
     */
    public void loadNextPage() {
        pageIndex++;
        requestClassNotices(false, classNoticeType, keyword, classId, titleFilter, gradeId, noticeType);
    }

    /**
     * Resends the saved query from page 0; the response then clears and rebuilds the list.
     */
    public void refreshNotices() {
        pageIndex = 0;
        requestClassNotices(false, classNoticeType, keyword, classId, titleFilter, gradeId, noticeType);
    }

    /**
     * At page 0 an empty result shows the empty-state image and text and hides the list; otherwise
     * loadedRecords is filled and a new adapter is set. Later pages append and notify the existing
     * adapter. A page of 7 ends load-more with no more data, while exactly 20 keeps it open.
     */
    public void showNotices() {
        if (pageIndex == 0) {
            if (newRecords == null || newRecords.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            } else {
                // Fewer than a full page of 20 means there is nothing more to load.
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                if (newRecords.size() < 20) {
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                } else {
                    getView().getRefreshLayout().finishLoadMore();
                }
                loadedRecords.addAll(newRecords);
                classNoticeAdapter = new ClassNoticeFragmentRecycleAdapter(activity, loadedRecords,
                        classNoticeType, ClassNoticePresenter.this, noticeType);
                getView().getRecyclerView().setAdapter(classNoticeAdapter);
            }
        } else {
            if (newRecords != null && newRecords.size() != 0) {
                if (newRecords.size() < 20) {
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                } else {
                    getView().getRefreshLayout().finishLoadMore();
                }
                loadedRecords.addAll(newRecords);
            } else {
                // An empty later page closes load-more but keeps the rows already shown.
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            }
            if (classNoticeAdapter != null) {
                classNoticeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks the record at position confirmed (or not) after the detail screen confirmed it.
     */
    public void updateConfirmState(int position, int isConfirm) {
        // position indexes loadedRecords, the adapter's own list, so it must be a row that is on
        // screen now.
        loadedRecords.get(position).IsConfirm = isConfirm;
        classNoticeAdapter.notifyItemChanged(position);
    }

    /**
     * Requests one page of class notices; the query is kept for paging and refresh.
     * classNoticeType is the message type (2 = class notices), classId the read filter (-1 all,
     * 0 unread), keyword the content filter, titleFilter the sender, gradeId the approval status
     * and noticeType the tab the list belongs to.
     */
    public void requestClassNotices(boolean showLoading, int classNoticeType, String keyword, int classId,
                                    String titleFilter, int gradeId, int noticeType) {
        // Saved so paging and refresh can resend the same query.
        this.classNoticeType = classNoticeType;
        this.keyword = keyword;
        this.classId = classId;
        this.titleFilter = titleFilter;
        this.gradeId = gradeId;
        this.noticeType = noticeType;

        String babyId = SPUtils.getInstance().getString("defaultBabyID");
        // The page size of 20 matches the full-page check in showNotices.
        subscription = ApiManager.getInstance().getPageMessageV2(classNoticeType, pageIndex, 20,
                classId, keyword, titleFilter, gradeId, babyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleClassNoticeResponse, this::handleClassNoticeError);

        // The dialog is shown after subscribing; cancelling it unsubscribes this request.
        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.message_loading), this::cancelClassNoticeRequest);
        }
    }

    /**
     * Requests one page of the notices still waiting for a confirmation.
     */
    public void requestNoticeList(boolean showLoading, int classNoticeType, int noticeType) {
        // Only the type and tab are saved; loadNextPage and refreshNotices resend through
        // requestClassNotices, not through this method.
        this.noticeType = noticeType;
        this.classNoticeType = classNoticeType;

        subscription = ApiManager.getInstance().getUnConfirmNotices(pageIndex, 20, classNoticeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleNoticeResponse, this::handleNoticeError);

        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.message_loading), this::cancelNoticeRequest);
        }
    }
}
