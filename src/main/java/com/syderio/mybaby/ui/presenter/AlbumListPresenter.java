/*
 * Drives a paged album list: loadAlbums saves its filters and asks ApiManager for ten albums per
 * page on an io thread, and handleSearchResponse, on the main thread, gathers the page into
 * searchResults, which updateListView then moves into albumList and the recycler adapter. Albums
 * saved in the local database but not yet uploaded appear as one pending item at the head of the
 * list, built by createPendingAlbum. Adapter callbacks start like, view-record, delete and
 * photo-fetch requests, and their Subscription is kept in the inherited currentSubscription so a
 * loading dialog can cancel it. pageIndex is shared by loadAlbums, loadNextPage, refreshAlbumList
 * and both search handlers, so loadAlbums must run first to store the filters that paging and
 * refreshing reuse.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.greendao.DBManager;
import com.syderio.mybaby.download.greendao.FileUploadModel;
import com.syderio.mybaby.download.greendao.SchoolActivityModel;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.model.bean.StudentFileBean;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.response.AlbumResponse;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetPageAlbumPhotoResponse;
import com.syderio.mybaby.contract.AlbumActionListener;
import com.syderio.mybaby.contract.CategoryListViews;
import com.syderio.mybaby.ui.activity.ShowPhotoActivity;
import com.syderio.mybaby.ui.adapter.SchoolActivityAllRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter that acts as the adapter's AlbumActionListener; albumList is the list the adapter
 * draws, and searchResults holds only the most recent page until updateListView copies it in.
 */
public class AlbumListPresenter extends BasePresenter<CategoryListViews> implements AlbumActionListener {
    /**
     * Display mode passed to every adapter this presenter creates; set by each loadAlbums call.
     */
    private int displayMode;
    /**
     * The filters from the last loadAlbums call (keyword, class, month, school year), kept so that
     * loadNextPage and refreshAlbumList can repeat the same query.
     */
    private String searchKeyword;
    private String classId;
    private String yearMonth;
    private String schoolYear;
    private IWXAPI wxApi;
    /**
     * Zero-based page number sent to getPageAlbumParent; 0 makes the response handler clear
     * albumList and build a new adapter.
     */
    private int pageIndex = 0;
    int albumType = 0;
    /**
     * Backing list of the adapter: adapter notifications here are only correct if every change to
     * albumList goes through this presenter.
     */
    ArrayList<AlbumBean> albumList = new ArrayList<>();
    /**
     * Scratch list cleared at the start of each successful search response and refilled with that
     * page.
     */
    ArrayList<AlbumBean> searchResults = new ArrayList<>();
    /**
     * Null until the first non-empty page or addUploadingItem creates it, which is why later paths
     * check it before notifying.
     */
    SchoolActivityAllRecycleAdapter adapter;

    public AlbumListPresenter(BaseActivity activity) {
        super(activity);
    }



    /**
     * 点击相册，获取相册内照片列表并打开预览
     */
    @Override
    public void onAlbumSelected(AlbumBean item, int positon) {
        // 点击相册，获取相册内照片列表
        currentSubscription = ApiManager.getInstance().getPageAlbumPhoto(item.AlbumId, 0, 9)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleAlbumPhotosResponse(positon, item, result), error -> handleAlbumPhotosError(error));
        // The dialog opens after the request is subscribed; dismissing it calls
        // cancelAlbumPhotosRequest, which unsubscribes currentSubscription. The request asks for
        // the first nine photos, and positon is later passed to the preview as its start index.
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelAlbumPhotosRequest(dialog));
    }

    /**
     * 处理点赞接口的返回，如果成功，则将 Pointed 置为 true，并更新点赞信息
     */
    private void handleLikeResponse(int position, CustomResponse response){
        // position indexes albumList, so the row must still be at the same index when the like
        // result arrives.
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            // On success the row becomes liked, its count rises by one and the user's stored
            // trueName is appended to the liker names with "、", so "A" becomes "A、B" and an empty
            // list becomes just "B".
            albumList.get(position).Pointed = true;
            albumList.get(position).LikeCount = albumList.get(position).LikeCount + 1;
            if (StringUtils.isEmpty(albumList.get(position).LikeUserNames)) {
                albumList.get(position).LikeUserNames = SPUtils.getInstance().getString("trueName");
            } else {
                albumList.get(position).LikeUserNames = albumList.get(position).LikeUserNames + "、" + SPUtils.getInstance().getString("trueName");
            }
            // Only the changed row is redrawn, not the whole list.
            adapter.notifyItemChanged(position);
        } else {
            // A null server message falls back to the generic request_error string before
            // handleErrorCode gets it.
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }



    @Override
    public void onNameChanged(String albumId, int type) {
        // Sends a like for albumId; the type argument is passed on as the albumList position that
        // handleLikeResponse updates, and failures go to onError.
        currentSubscription = ApiManager.getInstance()
                .likeAlbum(1, albumId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleLikeResponse(type, result), this::onError);
    }

    /**
     * 加载下一页数据
     */
    public void loadNextPage() {
        // Advances the page before loading; a failed request steps pageIndex back again.
        pageIndex++;
        // Passes false for isPullDownRefresh, so no loading dialog is shown and the no-more-data
        // state is kept; class id is read again from SPUtils rather than from the stored field.
        loadAlbums(false,albumType, SPUtils.getInstance().getString("defaultClassID"), schoolYear, searchKeyword, yearMonth, wxApi, displayMode);
    }


    @Override
    public void onTextSubmitted(String description) {
        // The submitted text is treated as an album id and only records a view; nothing in the
        // list changes.
        requestAlbumInfo(description);
    }



    /**
     * 刷新相册列表
     */

    public void refreshAlbumList() {
        // Unlike a pull-down refresh, this resets the page silently: no loading dialog, and the
        // refresh layout's no-more-data flag is not reset.
        pageIndex = 0;
        loadAlbums(false,albumType, SPUtils.getInstance().getString("defaultClassID"), schoolYear, searchKeyword, yearMonth, wxApi, displayMode);
    }


    @Override
    public void onRangeChanged(int startPosition, int itemCount) {
        // The two range arguments are used as the row position and the delete type for the
        // confirmation dialog.
        confirmDeleteDialog(startPosition,itemCount);
    }

    /**
     * 删除指定下标的相册，并更新对应的列表项
     *
     * @param position 需要删除的相册在 albumList 中的下标
     */
    public void removeAlbumAt(int position) {
        // position must be a valid index or ArrayList.remove throws.
        albumList.remove(position);
        adapter.notifyItemRemoved(position);
        // Rebinds every row after the removed one so their stored positions shift down: with five
        // rows and position 2 removed, rows 2 to 3 (count 2) are redrawn.
        adapter.notifyItemRangeChanged(position, albumList.size() - position);
    }


    /**
     * 更新列表
     */
    public void updateListView() {
        // Page 0 rebuilds the adapter over albumList. Later pages append to the same list and
        // notify the existing adapter. A page of 10 means more may follow, so refreshLayout.finishLoadMore() is
        // used; a shorter page calls k().
        if (pageIndex == 0) {
            // An empty first page shows the empty-state image and text and keeps the old adapter,
            // which the response handler has already cleared.
            if (searchResults == null || searchResults.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView1().setVisibility(View.VISIBLE);

            } else {
                // The size counts the pending local item too, so nine server albums plus one
                // pending item make ten and take the branch that still allows load-more.
                if (searchResults.size() < 10) {
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView1().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    albumList.addAll(searchResults);
                    // Every first page gets a new adapter over the same albumList, so click
                    // callbacks keep reaching this presenter.
                    adapter = new SchoolActivityAllRecycleAdapter(albumList, wxApi, this,displayMode);
                    getView().getRecyclerView().setAdapter(adapter);
                    // The fail-item height sync runs one second later on the main handler, after
                    // the new adapter has been set on the RecyclerView.
                    BaseApp.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.syncFailItemHeight();
                        }
                    }, 1000);
                } else {
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView1().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMore();
                    albumList.addAll(searchResults);
                    adapter = new SchoolActivityAllRecycleAdapter(albumList, wxApi, this,displayMode);
                    getView().getRecyclerView().setAdapter(adapter);
                    BaseApp.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.syncFailItemHeight();
                        }
                    }, 1000);
                }
            }
        } else {
            // Later pages only finish the load-more state and append; an empty page marks the list
            // as having no more data.
            if (searchResults == null || searchResults.size() == 0) {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                if (searchResults.size() < 10) {
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    albumList.addAll(searchResults);
                } else if (searchResults.size() == 10) {
                    getView().getRefreshLayout().finishLoadMore();
                    albumList.addAll(searchResults);
                }
            }

            // The null check covers a later page arriving after page 0 was empty, when no adapter
            // was built.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }



    /**
     * 加载本地未上传的相册列表，并将其添加到相册列表中。
     */
    public void loadLocalUploads() {
        // Each saved local album leads to a call to addUploadingItem(0), which builds its own item
        // through createPendingAlbum.
        List<SchoolActivityModel> schoolActivityModelList = DBManager.getInstance().querySchoolActivityList();
        if (schoolActivityModelList != null && schoolActivityModelList.size() > 0) {
            for (SchoolActivityModel schoolActivityModel : schoolActivityModelList) {
                AlbumBean albumBean = new AlbumBean();
                albumBean.AlbumId = schoolActivityModel.getAlbumId();
                albumBean.CreateUserImg = SPUtils.getInstance().getString("userHeadImageUrl");
                albumBean.CreatorName = SPUtils.getInstance().getString("trueName");
                albumBean.CreateUser = SPUtils.getInstance().getString("trueName");
                albumBean.CreatorId = SPUtils.getInstance().getString("userId");
                albumBean.CreateTime = schoolActivityModel.getCreateTime();
                albumBean.ClassName = SPUtils.getInstance().getString("defaultClassNAME");
                albumBean.isMine = true;
                albumBean.Title = schoolActivityModel.getTitle();
                albumBean.Remark = schoolActivityModel.getRemark();
                // The uploading flag copies BaseApp.initialized at the moment the item is built.
                albumBean.isUploading = BaseApp.initialized;
                albumBean.failItem = true;
                albumBean.Type = schoolActivityModel.getType();
                // Reads every pending upload file, not only those of this album, unlike
                // createPendingAlbum.
                List<FileUploadModel> fileUploadModelList = DBManager.getInstance().queryFileUploadList();
                if (fileUploadModelList != null && fileUploadModelList.size() > 0) {
                    albumBean.ImgCount = fileUploadModelList.size();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < fileUploadModelList.size(); i++) {
                        // Only the first nine paths are joined with commas, while ImgCount keeps
                        // the full count: twelve files give ImgCount 12 and nine paths in
                        // ShowImgs.
                        if (i < 9) {
                            if (stringBuilder.toString().isEmpty()) {
                                stringBuilder.append(fileUploadModelList.get(i).getLocalPath());
                            } else {
                                stringBuilder.append(",");
                                stringBuilder.append(fileUploadModelList.get(i).getLocalPath());
                            }
                        }
                    }
                    albumBean.ShowImgs = stringBuilder.toString();
                }
                addUploadingItem(0);
            }
        }
    }


    /**
     * 添加一个正在上传的相册项。
     */
    public void addUploadingItem(int position) {
        // Keeps at most one pending item at the head: if row 0 is already a fail item it is only
        // redrawn, otherwise a new one is inserted at 0.
        AlbumBean failItemBean;
        if (albumList != null && albumList.size() > 0) {
            if (albumList.get(0).failItem) {
                adapter.notifyItemChanged(position);
            } else {
                failItemBean = createPendingAlbum();
                albumList.add(0, failItemBean);
                adapter.notifyItemInserted(0);
            }
        } else {
            // An empty list gets the pending item as its only row, and the adapter is created here
            // if no page has built one.
            if (albumList != null) {
                failItemBean = createPendingAlbum();
                albumList.add(failItemBean);
                // Builds the adapter here if updateListView has not built one yet.
                if (adapter == null) {
                    adapter = new SchoolActivityAllRecycleAdapter(albumList, wxApi, this, displayMode);
                    getView().getRecyclerView().setAdapter(adapter);
                } else {
                    adapter.notifyItemInserted(0);
                }
            }
        }
        // Syncs the fail-item height two seconds later on the main handler; adapter is read when
        // the Runnable runs, not when it is posted.
        BaseApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.syncFailItemHeight();
            }
        }, 2000);
    }


    /**
     * 将相册列表中指定位置的相册项替换为新的相册项
     *
     * @param albumBean     新的相册项
     * @param currentSelect 要替换的相册项的位置
     */
    public void replaceAlbumAt(AlbumBean albumBean, int currentSelect) {
        // Does nothing when there is no adapter or currentSelect is past the end: with three rows,
        // index 3 is ignored.
        if (adapter != null && albumList != null && albumList.size() > currentSelect) {
            albumList.set(currentSelect, albumBean);
            adapter.notifyItemChanged(currentSelect);
        }
    }


    /**
     * 请求相册信息
     *
     * @param albumId 相册ID
     */
    public synchronized void requestAlbumInfo(String albumId) {
        // Records a view of albumId on the server; a successful result is ignored and errors go to
        // onError. synchronized only orders calls of this method on the same presenter.
        currentSubscription = ApiManager.getInstance()
                .addViewRecord(albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, this::onError);
    }

    /**
     * Uses only the first saved local album because of the break; with no saved albums it returns
     * a bare AlbumBean with default fields.
     */
    public AlbumBean createPendingAlbum() {
        AlbumBean failItemBean = new AlbumBean();
        List<SchoolActivityModel> schoolActivityModelList = DBManager.getInstance().querySchoolActivityList();
        if (schoolActivityModelList != null && schoolActivityModelList.size() > 0) {
            for (SchoolActivityModel schoolActivityModel : schoolActivityModelList) {
                failItemBean.AlbumId = schoolActivityModel.getAlbumId();
                failItemBean.CreateUserImg = SPUtils.getInstance().getString("userHeadImageUrl");
                failItemBean.CreatorName = SPUtils.getInstance().getString("trueName");
                failItemBean.CreateUser = SPUtils.getInstance().getString("trueName");
                failItemBean.CreatorId = SPUtils.getInstance().getString("userId");
                failItemBean.CreateTime = schoolActivityModel.getCreateTime();
                failItemBean.ClassName = SPUtils.getInstance().getString("defaultClassNAME");
                failItemBean.isMine = true;
                failItemBean.Title = schoolActivityModel.getTitle();
                failItemBean.Remark = schoolActivityModel.getRemark();
                failItemBean.isUploading = BaseApp.initialized;
                failItemBean.failItem = true;
                failItemBean.Type = schoolActivityModel.getType();

                // Files are filtered by this album's id, so ImgCount and the cover belong to this
                // album only.
                List<FileUploadModel> fileUploadModelList = DBManager.getInstance().queryFileUploadByAlbumId(schoolActivityModel.getAlbumId());
                if (fileUploadModelList != null && fileUploadModelList.size() > 0) {
                    failItemBean.ImgCount = fileUploadModelList.size();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < fileUploadModelList.size(); i++) {
                        if (i < 9) {
                            if (stringBuilder.toString().isEmpty()) {
                                stringBuilder.append(fileUploadModelList.get(i).getLocalPath());
                            } else {
                                stringBuilder.append(",");
                                stringBuilder.append(fileUploadModelList.get(i).getLocalPath());
                            }
                        }
                    }
                    failItemBean.ShowImgs = stringBuilder.toString();
                    // The cover is the local path of the first pending file; up to nine paths go
                    // into ShowImgs.
                    failItemBean.CoverPath = fileUploadModelList.get(0).getLocalPath();
                }
                break;
            }
        }
        return failItemBean;
    }


    /**
     * The dialog's confirm button starts the delete; deleteAlbumRequest closes the dialog itself.
     */
    private void onDeleteConfirmed(int categoryPos,int type, View v){
        deleteAlbumRequest(categoryPos,type);
    }


    /**
     * Cancel only closes the dialog and sends no request.
     */
    private void onDeleteCancelled(View v) {
        activity.dismissTwoButtonDialog();
    }

    /**
     * 弹出确认对话框，如果用户确认删除，则发送删除请求
     *
     * @param categoryPos 需要删除的视频或者相册的位置
     * @param type        删除类型，0表示删除视频，否则删除相册
     */

    public void confirmDeleteDialog(int categoryPos,int type) {
        // Type 0 asks to delete a video and any other value asks to delete an album; the same type
        // later picks the API call.
        String contentMsg;
        if (type == 0) {
            contentMsg = "确定删除视频？";
        } else {
            contentMsg = "确定删除相册？";
        }
        // Both lambdas capture categoryPos and type, so the row to delete is fixed when the dialog
        // opens.
        activity.showTwoButtonDialog(contentMsg, "确定", "取消", v -> onDeleteConfirmed(categoryPos, type, v), v -> onDeleteCancelled(v));
    }

    private void handleDeleteVideoResponse(int categoryPos,CustomResponse response) {
        int code = response.code;
        // If the view is gone the response is dropped, and the loading dialog is not hidden from
        // here.
        if (getView() == null) return;
        activity.hideLoading();

        if (code == 200) {
            activity.showToast("删除成功");
            // The local row is removed only after the server returns 200, using the index captured
            // when the dialog opened.
            removeAlbumAt(categoryPos);
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }
    private void handleDeleteVideoError(Throwable throwable) {
        // Errors are reported through onError only while the view exists.
        if (getView() == null) return;
        onError(throwable);
    }


    private void handleDeleteAlbumResponse(int categoryPos,CustomResponse response) {
        int code = response.code;
        if (getView() == null) return;
        activity.hideLoading();
        if (code == 200) {
            activity.showToast("删除成功");
            // Same flow as the video result: toast, then removal of the row at categoryPos.
            removeAlbumAt(categoryPos);

        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }
    private void handleDeleteAlbumError(Throwable throwable) {
        if (getView() == null) return;
        onError(throwable);
    }

    /**
     * Unsubscribes whatever currentSubscription holds when the dialog is dismissed.
     */
    private void cancelDeleteRequest(LoadingDialog dialog){
        currentSubscription.unsubscribe();
    }
    public  void deleteAlbumRequest(int categoryPos,int type){
        activity.dismissTwoButtonDialog();
        // The album id is read from albumList when the request starts; type 0 calls
        // deleteAlbumFile with type + 1, which is 1, and any other type calls deleteClassAlbum.
        if (type == 0) {
            currentSubscription = ApiManager.getInstance()
                    .deleteAlbumFile(albumList.get(categoryPos).AlbumId, type + 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> handleDeleteVideoResponse(categoryPos,result), error -> handleDeleteVideoError(error));

        } else {
            currentSubscription = ApiManager.getInstance()
                    .deleteClassAlbum(albumList.get(categoryPos).AlbumId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result ->handleDeleteAlbumResponse(categoryPos,result), error -> handleDeleteAlbumError(error));

        }
        // The loading dialog opens after the request is subscribed and can cancel it through
        // cancelDeleteRequest.
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> cancelDeleteRequest(dialog));
    }



    /**
     * A pull-down refresh resets the page to 0, clears the no-more-data state and shows a
     * cancellable loading dialog; other callers keep the current pageIndex.
     */
    public void loadAlbums(boolean isPullDownRefresh,int albumType, String currentClass,String schoolyear, String keyWord, String choiceTime, IWXAPI wxApi,int displayUploadItemType) {
        if (isPullDownRefresh) {
            pageIndex = 0;
            getView().getRefreshLayout().resetNoMoreData();
        }
        String firstDay = "";
        String lastDay = "";
        // Every argument is stored so that loadNextPage and refreshAlbumList can repeat this
        // query.
        this.displayMode = displayUploadItemType;
        this.albumType = albumType;
        this.wxApi = wxApi;
        this.classId = currentClass;
        this.schoolYear = schoolyear;
        this.searchKeyword = keyWord;
        this.yearMonth = choiceTime;
        // choiceTime must split on "-" into exactly two integer parts; other shapes leave both
        // bounds empty, and a non-numeric part makes Integer.parseInt throw NumberFormatException.
        if (!StringUtils.isEmpty(choiceTime)) {

            String[] temp = choiceTime.split("-");
            if (temp.length == 2) {
                int year = Integer.parseInt(temp[0]);
                int month = Integer.parseInt(temp[1]);
                // firstDay and lastDay are whatever CommonUtils returns for this year and month;
                // they are sent to the server as the date range.
                firstDay = CommonUtils.getFirstDayOfPrevMonth(year, month);
                lastDay = CommonUtils.getLastDayOfPrevMonth(year, month);
            }
        }

        //rxjava请求，线程切换到Android主线程，请求成功后回调
        Subscription subscription = ApiManager.getInstance()
                .getPageAlbumParent(pageIndex, 10, SPUtils.getInstance().getString("defaultClassID"), albumType, schoolyear, keyWord, firstDay, lastDay, 1, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result ->handleSearchResponse(result), error -> handleSearchError(error));
        // Only a pull-down refresh shows a dialog, and its cancel unsubscribes this local
        // subscription rather than currentSubscription.
        if (isPullDownRefresh) {
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
        }
    }

    /**
     * 关闭加载弹出框
     */
    public void dismissLoadingDialog() {
        // Closes the category view only when the view, the category view and its showing state all
        // allow it.
        if(getView()!=null&&getView().getCategoryView()!=null&&getView().getCategoryView().isShowing()) {
            getView().getCategoryView().dismiss();
        }
    }


    /**
     * A 200 with null data or a null list only hides the loading dialog; no preview opens.
     */
    private void handleAlbumPhotosResponse(int position, AlbumBean item, GetPageAlbumPhotoResponse response){
        int code = response.code;
        if (getView() == null) return;
        activity.hideLoading();
        if (code == 200) {
            if (response.data != null && response.data.ListObj != null) {
                List<StudentFileBean> photoList = response.data.ListObj;
                showPhotoPreview(photoList, position, item);
            }
        } else {
            // Errors use the same message fallback as the other handlers.
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }
    private void handleAlbumPhotosError(Throwable throwable) {
        if (getView() == null) return;
        onError(throwable);
    }

    /**
     * Cancels the album photo request through currentSubscription when the dialog is dismissed.
     */
    private void cancelAlbumPhotosRequest(LoadingDialog dialog){
        currentSubscription.unsubscribe();
    }

    private void handleSearchResponse(AlbumResponse response){
        int code = response.code;
        if (getView() == null) return;
        // The refresh spinner and loading dialog stop before the code is checked, so they also
        // stop on server errors.
        getView().getRefreshLayout().finishRefresh(true);
        activity.hideLoading();
        if (code == 200) {
            dismissLoadingDialog();
            if(getView().getTextView2()!=null) {
                if(response.data.Total>0){
                    // The total comes from the response, not from the size of the list shown.
                    getView().getTextView1().setText("搜索结果如下，共"+response.data.Total+"条结果");
                }else{
                    getView().getTextView1().setText("搜索结果如下");
                }
            }
            // The previous page is cleared before this page is collected.
            if (searchResults != null && searchResults.size() > 0) {
                searchResults.clear();
            }
            if(pageIndex==0){
                // On page 0 the old rows are cleared and the adapter notified so it holds no stale
                // rows before updateListView rebuilds it.
                if (albumList != null && albumList.size() > 0) {
                    albumList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (searchResults != null) {
                    // The pending local item is put first, so a first page with one saved album
                    // and ten results gives eleven entries.
                    List<SchoolActivityModel> schoolActivityModelList = DBManager.getInstance().querySchoolActivityList();
                    if (schoolActivityModelList != null && schoolActivityModelList.size() > 0) {
                        searchResults.add(createPendingAlbum());
                    }
                }
            }
            if (searchResults != null) {
                searchResults.addAll(response.data.ListObj);
            }
            // updateListView reads pageIndex to choose between rebuilding and appending.
            updateListView();
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }
    private void handleSearchError(Throwable throwable) {
        // Loading is hidden and a failed later page rolls pageIndex back before the view check, so
        // the next load retries the same page.
        activity.hideLoading();
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (getView() == null) return;
        // Both the refresh and load-more spinners stop, because either kind of load may have
        // failed.
        getView().getRefreshLayout().finishRefresh(true);
        getView().getRefreshLayout().finishLoadMore();
        onError(throwable);
    }


    /**
     * Copies each photo into a PhotoItem, turning null strings into "" and IsPointed == 1 into a
     * boolean; a null or empty list still opens the preview with no photos.
     */
    public void showPhotoPreview(List<StudentFileBean> photoList, int position, AlbumBean item) {
        ArrayList<PhotoItem> currentList = new ArrayList<>();
        if (photoList != null && photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setTHUMBNAILPATH(photoList.get(i).ThumbnailPath != null ? photoList.get(i).ThumbnailPath : "");
                photoItem.setIMGPATH(photoList.get(i).ImgPath != null ? photoList.get(i).ImgPath : "");
                photoItem.setFileName(photoList.get(i).Name != null ? photoList.get(i).Name : "");
                photoItem.setPHOTO_ID(photoList.get(i).FileId != null ? photoList.get(i).FileId : "");
                photoItem.setCREATETIME(photoList.get(i).CreateTime != null ? photoList.get(i).CreateTime : "");
                photoItem.setPointTimes(photoList.get(i).PointTimes);
                photoItem.setRemark(photoList.get(i).Remark != null ? photoList.get(i).Remark : "");
                photoItem.setTYPE(photoList.get(i).Type);
                photoItem.setHasPoint(photoList.get(i).IsPointed == 1);
                photoItem.setSize(photoList.get(i).Length);
                currentList.add(photoItem);
            }
        }
        // The preview gets the photo list, start position, album title, remark and id, plus like,
        // comment and share counts for its header.
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        intent.putExtra("urlList", currentList);
        intent.putExtra("pos", position);
        intent.putExtra("title", item.Title);
        intent.putExtra("remark", item.Remark);
        intent.putExtra("albumId", item.AlbumId);
        //判断是否是自己的
        String updateName = item.CreatorId;
        String myCurrentName = SPUtils.getInstance().getString("userId");
        // Ownership compares the stored userId with the album's CreatorId; calling equals on the
        // stored value keeps a null CreatorId from throwing.
        boolean isMine = myCurrentName.equals(updateName);
        intent.putExtra("isMine", isMine);
        intent.putExtra("total",item.LikeCount);
        intent.putExtra("totalReply",item.CommentCount);
        intent.putExtra("totalShare",item.ShareTimes);
        intent.putExtra("pointed",item.Pointed);
        // Starts the preview from the hosting activity; nothing in this presenter waits for a
        // result.
        activity.startActivity(intent);
    }

}
