/*
 * Runs a paged album search for a screen that implements CategoryListViews2, and handles the row
 * actions the list adapter reports back through AlbumActionListener. searchAlbums stores every
 * filter in fields so that refresh and loadNextPage can replay the same query with a different
 * pageIndex. Each reply lands in onSearchResponse, which clears albums on page 0 and hands the
 * page to updateList; updateList grows the shared albums list and builds or notifies the adapter.
 * Row actions open the photo viewer, post a like, record a view, or confirm and delete a row by
 * its position in albums. All requests run on the io scheduler and report on the main thread, and
 * the photo, like, view and delete calls each store their request in the shared subscription
 * field.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.model.bean.StudentFileBean;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.response.AlbumResponse;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetPageAlbumPhotoResponse;
import com.syderio.mybaby.contract.AlbumActionListener;
import com.syderio.mybaby.contract.CategoryListViews2;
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

public class AlbumSearchPresenter extends BasePresenter<CategoryListViews2> implements AlbumActionListener {
    /**
     * Null until updateList shows a non-empty first page. It wraps the albums list itself, so
     * changes to albums appear once a notify call is made.
     */
    SchoolActivityAllRecycleAdapter adapter;
    private String albumType;
    /**
     * Together with albumType, keyword, dateRange, wxApi, classId, creatorId, sortOrder and
     * schoolType, holds the filters of the last searchAlbums call so refresh and loadNextPage can
     * repeat them unchanged.
     */
    int state = 0;
    private String keyword;
    private String dateRange;
    private IWXAPI wxApi;
    private String classId;
    private String creatorId;
    int sortOrder = 1;
    private int schoolType;

    // 初始化分页相关变量
    private int pageIndex = 0;
    /**
     * Every row shown so far, across all loaded pages. The row actions below index into this list
     * by adapter position.
     */
    ArrayList<AlbumBean> albums = new ArrayList<>();
    /**
     * The most recent page only; onSearchResponse replaces this reference with the response list
     * rather than copying into it.
     */
    ArrayList<AlbumBean> pageAlbums = new ArrayList<>();

    public AlbumSearchPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Goes back to page 0 with the stored filters. Because isFirst is false, no loading dialog is
     * shown and the no-more-data flag of the refresh layout is not reset. Old rows are cleared
     * only when the reply arrives.
     */
    public void refresh() {
        pageIndex = 0;
        searchAlbums(false, state, classId, creatorId, keyword, dateRange, sortOrder, wxApi, schoolType, albumType);

    }

    /**
     * The page index is increased before the request is made. If the request fails the index is
     * stepped back, so the next call retries that page.
     */
    public void loadNextPage() {
        pageIndex++;
        searchAlbums(false, state, classId, creatorId, keyword, dateRange, sortOrder, wxApi, schoolType, albumType);
    }

    @Override
    public void onTextSubmitted(String itemId) {
        // Hands the id to deleteItemById, which in fact posts a view record for it and ignores the
        // result.
        deleteItemById(itemId);
    }

    @Override
    public void onAlbumSelected(AlbumBean album, int position) {
        // Fetches page 0 of the tapped album with a size of 9. On success, onPhotosLoaded opens
        // ShowPhotoActivity and passes position on as the "pos" extra.
        subscription = ApiManager.getInstance().getPageAlbumPhoto(
                album.AlbumId,
                0,
                9
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPhotosLoaded(position, album, response), error -> onPhotosError(error));

        // Dismissing the dialog cancels whatever request subscription holds at that moment. That
        // is this request, unless another call has replaced the field since.
        activity.showLoading(ResourceUtils.getString(R.string.processing), dialog -> cancelPhotosRequest(dialog));
    }

    private void onPhotosLoaded(int position, AlbumBean album, GetPageAlbumPhotoResponse response) {
        int code = response.code;
        // If the view has gone, the method returns before hideLoading and nothing else runs.
        if (getView() == null) {
            return;
        }
        activity.hideLoading();
        if (code == 200) {
            GetPageAlbumPhotoResponse.AlbumDatas data = response.data;
            // A 200 reply with no data or no ListObj hides the loading dialog but opens nothing.
            if (data != null && data.ListObj != null) {
                List<StudentFileBean> studentFileBeanList = data.ListObj;
                openPhotoViewer(studentFileBeanList, position, album);
            }
        } else {
            // On a non-200 code, the server msg is formatted with the code and passed to
            // handleErrorCode; the no_result string stands in when msg is null. The other reply
            // handlers in this class follow the same pattern.
            int errorCode = response.code;
            String errorMessage = response.msg;
            if (errorMessage == null) {
                errorMessage = ResourceUtils.getString(R.string.no_result);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(errorCode, errorMessage));
        }
    }

    private void onPhotosError(Throwable error) {
        if (getView() == null) {
            return;
        }
        handleError(error);
    }

    private void cancelPhotosRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    @Override
    public void onNameChanged(String newName, int position) {
        // Sends likeAlbum with 1, the given string and an empty string. No loading dialog opens
        // here, although onLikeResponse calls hideLoading.
        subscription = ApiManager.getInstance().likeAlbum(
                1,
                newName,
                ""
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLikeResponse(position, response), this::handleError);
    }

    @Override
    public void onRangeChanged(int startPosition, int range) {
        // The range argument becomes the delete type: 0 means video, and any other value means
        // album.
        showDeleteConfirm(startPosition, range);
    }

    /**
     * Posts a view record for itemId. The success value is discarded and only errors reach
     * handleError.
     */
    public synchronized void deleteItemById(String itemId){
        subscription = ApiManager.getInstance().addViewRecord(itemId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {

        }, this::handleError);
    }

    public void showDeleteConfirm(int position, int type) {
        // Both buttons end in dismissDialog: confirm does so through deleteAlbumOrVideo, and
        // cancel through cancelDelete.
        activity.showTwoButtonDialog(
                type == 0 ? "确定删除视频？" : "确定删除相册？",
                "确定", "取消",
                v -> confirmDelete(position, type, v),
                this::cancelDelete
        );
    }

    private void confirmDelete(int position, int type, View v) {
        deleteAlbumOrVideo(position, type);
    }

    private void cancelDelete(View v) {
        activity.dismissDialog();
    }

    /**
     * position must be a valid index into albums when the call is built, because AlbumId is read
     * then. The same index is removed later on success. Type 0 calls deleteAlbumFile with type +
     * 1, which is 1; every other type calls deleteClassAlbum.
     */
    public void deleteAlbumOrVideo(int position, int type) {
        activity.dismissDialog();
        if (type == 0) {
            subscription = ApiManager.getInstance().deleteAlbumFile(albums.get(position).AlbumId, type + 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> onDeleteVideoResponse(position, data), error -> onDeleteVideoError(error));
        } else {
            subscription = ApiManager.getInstance().deleteClassAlbum(albums.get(position).AlbumId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> onDeleteAlbumResponse(position, data), error -> onDeleteAlbumError(error));
        }
        // Cancelling this dialog goes through cancelDeleteRequest, which unsubscribes the field
        // just assigned.
        activity.showLoading(ResourceUtils.getString(R.string.processing), dialog -> cancelDeleteRequest(dialog));
    }

    private void onDeleteVideoResponse(int position, CustomResponse data) {
        int code = data.code;
        if (getView() == null) {
            return;
        }
        activity.hideLoading();
        if (code == 200) {
            activity.showToast( "删除成功");
            // Removes the row at the position captured when the delete began.
            removeAlbum(position);
        } else {
            int errorCode = data.code;
            String errorMessage = data.msg;
            if (errorMessage == null) {
                errorMessage = ResourceUtils.getString(R.string.no_result);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(errorCode, errorMessage));
        }
    }

    private void onDeleteVideoError(Throwable error) {
        if (getView() == null) {
            return;
        }
        handleError(error);
    }

    private void onDeleteAlbumResponse(int position, CustomResponse data) {
        int code = data.code;
        if (getView() == null) {
            return;
        }
        activity.hideLoading();
        if (code == 200) {
            activity.showToast( "删除成功");
            removeAlbum(position);
        } else {
            int errorCode = data.code;
            String errorMessage = data.msg;
            if (errorMessage == null) {
                errorMessage = ResourceUtils.getString(R.string.no_result);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(errorCode, errorMessage));
        }
    }

    private void onDeleteAlbumError(Throwable error) {
        if (getView() == null) {
            return;
        }
        handleError(error);
    }

    private void onLikeResponse(int position, CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            // Only the bean fields change here; the adapter is not notified.
            albums.get(position).Pointed = true;
            albums.get(position).LikeCount += 1;
        } else {
            int errorCode = response.code;
            String errorMessage = response.msg;
            if (errorMessage == null) {
                errorMessage = ResourceUtils.getString(R.string.no_result);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(errorCode, errorMessage));
        }
    }

    private void cancelDeleteRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Removes the row, then notifies the adapter for that row and every row after it so their
     * bound positions update. Example: with 5 albums, removing position 1 leaves 4 and refreshes
     * the range from 1 with a count of 3. The adapter must already exist; a row to delete implies
     * updateList has built it.
     */
    public void removeAlbum(int position) {
        albums.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, albums.size() - position);
    }

    /**
     * Page size is 10. A full page means more may follow, while a shorter or empty page ends
     * paging. On page 0 a new adapter is built over albums; later pages append rows and notify the
     * existing adapter.
     */
    public void updateList() {
        if (pageIndex == 0) {
            if (pageAlbums == null || pageAlbums.size() == 0) {
                // An empty first page shows the view's image view and keeps any older adapter.
                // That adapter's albums list was already cleared, so the notify leaves an empty
                // list.
                getView().getImageView().setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (pageAlbums.size() < 10) {
                // Example: 7 results on page 0 mark no more data, add 7 rows and attach a new
                // adapter.
                getView().getImageView().setVisibility(View.GONE);
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                albums.addAll(pageAlbums);
                adapter = new SchoolActivityAllRecycleAdapter(
                        albums, wxApi, this, schoolType
                );
                getView().getRecyclerView().setAdapter(adapter);
            } else if (pageAlbums.size() == 10) {
                getView().getImageView().setVisibility(View.GONE);
                getView().getRefreshLayout().finishLoadMore();
                albums.addAll(pageAlbums);
                adapter = new SchoolActivityAllRecycleAdapter(
                        albums, wxApi, this, schoolType
                );
                getView().getRecyclerView().setAdapter(adapter);
            }

        } else {
            if (pageAlbums == null || pageAlbums.size() == 0) {
                // Example: pageIndex 2 with 10 results appends rows 21 to 30 and leaves load-more
                // open. With 4 results it appends 4 rows and ends paging.
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else if (pageAlbums.size() < 10) {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                albums.addAll(pageAlbums);
            } else if (pageAlbums.size() == 10) {
                getView().getRefreshLayout().finishLoadMore();
                albums.addAll(pageAlbums);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The parameters replace the stored filters even when isFirst is false. Only isFirst resets to
     * page 0, clears no-more-data and shows a loading dialog.
     */
    public void searchAlbums(boolean isFirst, int state, String classId, String creatorId, String keyword, String dateRange, int sortOrder, IWXAPI wxApi, int schoolType, String albumType) {
        if (isFirst) {
            pageIndex = 0;
            getView().getRefreshLayout().resetNoMoreData();
        }

        this.schoolType = schoolType;
        this.state = state;
        this.sortOrder = sortOrder;
        this.wxApi = wxApi;
        this.classId = classId;
        this.albumType = albumType;
        // A creatorId of "-1" is sent as an empty string; any other value, null included, is sent
        // unchanged.
        if (creatorId != null && creatorId.equals("-1")) {
            this.creatorId = "";
        } else {
            this.creatorId = creatorId;
        }
        this.keyword = keyword;
        this.dateRange = dateRange;
        String prevMonthFirst = "";
        String prevMonthLast = "";
        // dateRange is expected as two numbers separated by "-"
        if (!StringUtils.isEmpty(dateRange)) {
            // Each part must parse as an int, or Integer.parseInt throws on the calling thread. A
            // string that does not split into exactly two parts leaves both date bounds empty.
            String[] date = dateRange.split("-");
            if (date.length == 2) {
                prevMonthFirst = CommonUtils.getFirstDayOfPrevMonth(Integer.parseInt(date[0]), Integer.parseInt(date[1]));
                prevMonthLast = CommonUtils.getLastDayOfPrevMonth(Integer.parseInt(date[0]), Integer.parseInt(date[1]));
            }
        }

        // The page size of 10 must match the 10 that updateList tests. The request is kept in a
        // local variable rather than in subscription, so the other cancel handlers cannot reach
        // it.
        Subscription request = ApiManager.getInstance().getPageAlbumParent(pageIndex, 10, classId, state, this.creatorId, keyword, prevMonthFirst, prevMonthLast, sortOrder, albumType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> onSearchResponse(data), data -> onSearchError(data));
        if (isFirst) {
            activity.showLoading(ResourceUtils.getString(R.string.processing), dialog -> request.unsubscribe());
        }
    }

    private void onSearchResponse(AlbumResponse data) {
        int code = data.code;
        if (getView() == null) {
            return;
        }
        // finishRefresh runs for any code once the view exists, so the refresh indicator also
        // stops on server errors.
        getView().getRefreshLayout().finishRefresh(true);
        activity.hideLoading();
        if (code == 200) {
            dismissLoading();
            // The result header is written to getTextView1, but only when getTextView2 is
            // non-null.
            if (getView().getTextView2() != null) {
                if (data.data.Total > 0) {
                    getView().getTextView1().setText("搜索结果如下，共" + data.data.Total + "条结果");
                } else {
                    getView().getTextView1().setText("搜索结果如下");
                }
            }

            // Page 0 clears the old rows before the new page is appended, so a refresh replaces
            // the list instead of extending it.
            if (pageIndex == 0) {
                if (albums != null && albums.size() > 0) {
                    albums.clear();
                }
                if (pageAlbums != null && pageAlbums.size() > 0) {
                    pageAlbums.clear();
                }
            }
            // A null ListObj reaches updateList's empty branch.
            pageAlbums = data.data.ListObj;
            updateList();
        } else {
            int errorCode = data.code;
            String errorMessage = data.msg;
            if (errorMessage == null) {
                errorMessage = ResourceUtils.getString(R.string.no_result);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(errorCode, errorMessage));
        }
    }

    private void onSearchError(Throwable throwable) {
        // The page step-back happens before the view check, so pageIndex is restored even if the
        // view has gone. Example: a failed page 3 goes back to 2, and the next loadNextPage asks
        // for 3 again; a failed page 0 stays at 0.
        activity.hideLoading();
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (getView() == null) {
            return;
        }
        // Both the refresh and the load-more indicators are finished, so neither keeps running
        // after a failure.
        getView().getRefreshLayout().finishRefresh(true);
        getView().getRefreshLayout().finishLoadMore();
        handleError(throwable);
    }

    /**
     * Closes the view's category view only if it exists and is showing; each level is
     * null-checked.
     */
    public void dismissLoading() {
        if (getView() != null) {
            if (getView().getCategoryView() != null) {
                if (getView().getCategoryView().isShowing()) {
                    getView().getCategoryView().dismiss();
                }
            }
        }
    }

    /**
     * Converts each StudentFileBean into a PhotoItem, turning null strings into "" and IsPointed
     * == 1 into hasPoint. A null or empty list still opens the viewer, with no items.
     */
    public void openPhotoViewer(List<StudentFileBean> forSigle, int pos, AlbumBean album) {
        ArrayList<PhotoItem> urlList = new ArrayList<>();
        if (forSigle != null && forSigle.size() > 0) {
            for (int i = 0; i < forSigle.size(); i++) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setTHUMBNAILPATH(forSigle.get(i).ThumbnailPath != null ? forSigle.get(i).ThumbnailPath : "");
                photoItem.setIMGPATH(forSigle.get(i).ImgPath != null ? forSigle.get(i).ImgPath : "");
                photoItem.setFileName(forSigle.get(i).Name != null ? forSigle.get(i).Name : "");
                photoItem.setPHOTO_ID(forSigle.get(i).FileId != null ? forSigle.get(i).FileId : "");
                photoItem.setCREATETIME(forSigle.get(i).CreateTime != null ? forSigle.get(i).CreateTime : "");

                photoItem.setPointTimes(forSigle.get(i).PointTimes);
                photoItem.setRemark(forSigle.get(i).Remark != null ? forSigle.get(i).Remark : "");
                photoItem.setTYPE(forSigle.get(i).Type);
                photoItem.setHasPoint(forSigle.get(i).IsPointed == 1);
                photoItem.setSize(forSigle.get(i).Length);
                urlList.add(photoItem);
            }
        }
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        intent.putExtra("urlList", urlList);
        intent.putExtra("pos", pos);
        intent.putExtra("title", album.Title);
        intent.putExtra("remark", album.Remark);
        intent.putExtra("albumId", album.AlbumId);
        // isMine is true when the userId stored in SPUtils equals the album's CreatorId.
        intent.putExtra("isMine", SPUtils.getInstance().getString("userId").equals(album.CreatorId));
        // total is the count of photos passed in, which is not necessarily the album's full photo
        // count.
        intent.putExtra("total", urlList.size());
        intent.putExtra("totalReply", album.CommentCount);
        intent.putExtra("totalShare", album.ShareTimes);
        intent.putExtra("pointed", album.Pointed);

        activity.startActivity(intent);
    }
}
