/*
 * Drives a paged list of class albums: loadAlbums requests pages of 10, onAlbumListResult stages
 * each page in pendingAlbums, and refreshAlbumView moves the staged items into albums, the list
 * the adapter is built on. pageIndex is the shared paging state: reloadFirstPage and refresh loads
 * set it to 0, loadNextPage increments it, and a failed load steps it back. Album clicks, likes,
 * view records and deletes arrive through the AlbumActionListener callbacks. Each of these runs
 * its request on the io scheduler and handles the reply on the main thread. Albums stored locally
 * for upload are shown as a failItem entry kept at position 0, ahead of the server items.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.AlbumActionListener;
import com.syderio.mybaby.contract.CategoryListViews3;
import com.syderio.mybaby.download.greendao.DBManager;
import com.syderio.mybaby.download.greendao.FileUploadModel;
import com.syderio.mybaby.download.greendao.SchoolActivityModel;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.model.bean.StudentFileBean;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.response.AlbumResponse;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetPageAlbumPhotoResponse;
import com.syderio.mybaby.ui.activity.ShowPhotoActivity;
import com.syderio.mybaby.ui.adapter.SchoolActivityAllRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class SchoolActivityAlbumPresenter extends BasePresenter<CategoryListViews3> implements AlbumActionListener {
    /**
     * Zero-based page number sent to the server; while it is 0, a successful response replaces the
     * list instead of appending to it.
     */
    private int pageIndex = 0;
    private String schoolId;
    private String classId;
    private String teacherId;
    private String gradeId;
    private IWXAPI wxApi;
    /**
     * status, listType, wxApi and the id fields hold the arguments of the last loadAlbums call, so
     * loadNextPage and reloadFirstPage can repeat that query.
     */
    int status = 0;
    private int listType;
    /**
     * Backing list of the adapter; every position handed to the callbacks and delete handlers is
     * an index into this list.
     */
    ArrayList<AlbumBean> albums = new ArrayList<>();
    /**
     * Staging buffer for one response page; it is cleared on each successful response before being
     * filled again.
     */
    ArrayList<AlbumBean> pendingAlbums = new ArrayList<>();
    /**
     * Stays null until refreshAlbumView shows a non-empty first page or addUploadingAlbum builds
     * one.
     */
    SchoolActivityAllRecycleAdapter adapter;

    public SchoolActivityAlbumPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onAlbumSelected(AlbumBean albumBean, int position) {
        // Fetches the first 9 photos (page 0, size 9) of the chosen album; on success the photo
        // viewer is opened with the clicked position.
        subscription = ApiManager.getInstance()
                .getPageAlbumPhoto(albumBean.AlbumId, 0, 9)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onAlbumPhotosResult(position, albumBean, response),
                        error -> onAlbumPhotosError(error));
        // Dismissing the loading dialog unsubscribes through cancelPhotoRequest.
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), loadingDialog -> cancelPhotoRequest(loadingDialog));
    }

    @Override
    public void onNameChanged(String s, int likes) {
        // Sends a like with a fixed first argument of 1 and an empty third argument; the second
        // parameter is handed to onLikeResult, which uses it as the index into albums.
        subscription = ApiManager.getInstance()
                .likeAlbum(1, s, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onLikeResult(likes, response), this::handleError);
    }

    @Override
    public void onTextSubmitted(String s) {
        submitRequest(s);
    }

    /**
     * Repeats the last query for the next page, but takes the class id from the "defaultClassID"
     * preference. With refresh false there is no loading dialog and the no-more-data flag is not
     * reset.
     */
    public void loadNextPage() {
        pageIndex++;
        loadAlbums(false, status, SPUtils.getInstance().getString("defaultClassID"), gradeId,
                teacherId, schoolId, wxApi, listType);
    }

    @Override
    public void onRangeChanged(int positionStart, int itemCount) {

        // itemCount is passed on as the type: 0 gives the video prompt and delete path, any other
        // value the album ones.
        showDeleteConfirm(positionStart, itemCount);
    }

    public void reloadFirstPage() {
        // With the index at 0, onAlbumListResult clears albums before the new page is staged, so
        // the list is replaced rather than extended.
        pageIndex = 0;
        loadAlbums(false, status,SPUtils.getInstance().getString("defaultClassID"), gradeId,
                teacherId, schoolId, wxApi, listType);
    }


    /**
     * On code 200 the album at position is marked as liked, its count goes up by one, and the
     * current user's trueName is appended to the liker names with "、" as separator, e.g. "A"
     * becomes "A、B".
     */
    private void onLikeResult(int position, CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            albums.get(position).Pointed = true;
            albums.get(position).LikeCount = albums.get(position).LikeCount + 1;
            // An empty name list takes the name alone, so it never starts with a separator.
            if(StringUtils.isEmpty(albums.get(position).LikeUserNames)){
                albums.get(position).LikeUserNames = SPUtils.getInstance().getString("trueName");
            } else{
                albums.get(position).LikeUserNames += "、" + SPUtils.getInstance().getString("trueName");
            }
            adapter.notifyItemChanged(position);
        } else {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }
    }





    /**
     * Items after the removed one shift up, so the range notify rebinds them. Example: 5 items,
     * remove at 1 leaves size 4, and notifyItemRangeChanged(1, 3) covers the three rows that
     * moved.
     */
    public void removeAlbum(int position) {
        albums.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position,albums.size()-position);
    }




    /**
     * A page of fewer than 10 staged items counts as the last page and ends load-more with no more
     * data. On page 0 the staged list may start with the uploading item, so 9 server items plus
     * that item count as a full page of 10.
     */
    public void refreshAlbumView() {
        if (pageIndex == 0){
            if (pendingAlbums != null && pendingAlbums.size() != 0) {
                if (pendingAlbums.size() < 10) {
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView1().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    albums.addAll(pendingAlbums);
                    // Each non-empty first page builds a new adapter over albums and attaches it,
                    // replacing any earlier one.
                    adapter = new SchoolActivityAllRecycleAdapter(albums, wxApi, this, listType);
                    getView().getRecyclerView().setAdapter(adapter);

                    // The fail-item height sync runs one second later on the main handler, after
                    // the new adapter has been attached.
                    BaseApp.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.syncFailItemHeight();
                        }
                    },1000);
                } else{
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView1().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMore();
                    albums.addAll(pendingAlbums);
                    adapter = new SchoolActivityAllRecycleAdapter(albums, wxApi, this, listType);
                    getView().getRecyclerView().setAdapter(adapter);

                    BaseApp.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.syncFailItemHeight();
                        }
                    },1000);
                }
            } else{
                // An empty first page shows the empty-state image and text. The previous adapter
                // stays set; albums was already cleared and notified by onAlbumListResult.
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView1().setVisibility(View.VISIBLE);
            }
        } else{
            // Later pages hold only server items, at most the requested 10, and are appended in
            // place to albums.
            if (pendingAlbums != null && pendingAlbums.size() != 0) {
                if (pendingAlbums.size() < 10) {
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    albums.addAll(pendingAlbums);
                } else if(pendingAlbums.size() == 10){
                    getView().getRefreshLayout().finishLoadMore();
                    albums.addAll(pendingAlbums);
                }
            } else{
                // An empty later page means the server has nothing more.
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            }

            // albums was extended in place, so the existing adapter only needs a full refresh;
            // nothing is redrawn while no adapter exists yet.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Calls addUploadingAlbum once per stored record. Since that method only refreshes position 0
     * when it already holds a failItem, repeated calls add at most one item to the list.
     */
    public void loadUploadingAlbums() {
        List<SchoolActivityModel> list = DBManager.getInstance().querySchoolActivityList();
        if (list != null && list.size() > 0) {
            for (SchoolActivityModel m : list) {
                AlbumBean albumBean = new AlbumBean();
                albumBean.AlbumId = m.getAlbumId();
                albumBean.CreateUserImg = SPUtils.getInstance().getString("defaultBabyHeadImageHead");
                albumBean.CreatorName = SPUtils.getInstance().getString("trueName");
                albumBean.CreateUser = SPUtils.getInstance().getString("trueName");
                albumBean.CreatorId = SPUtils.getInstance().getString("userId");
                albumBean.CreateTime = m.getCreateTime();
                albumBean.ClassName = SPUtils.getInstance().getString("defaultClassNAME");
                albumBean.isMine = true;
                albumBean.Title = m.getTitle();
                albumBean.Remark = m.getRemark();
                // isUploading copies BaseApp.initialized at the time the item is built and is not
                // updated afterwards.
                boolean isUploading = BaseApp.initialized;
                albumBean.isUploading = isUploading;
                albumBean.failItem = true;
                albumBean.Type = m.getType();

                List<FileUploadModel> uploadFiles = DBManager.getInstance().queryFileUploadList();
                if (uploadFiles != null && uploadFiles.size() > 0) {
                    albumBean.ImgCount = uploadFiles.size();
                    StringBuilder sb = new StringBuilder();
                    // ImgCount keeps the full file count while ShowImgs joins at most 9 local
                    // paths with commas; 12 files give ImgCount 12 and 9 paths.
                    int len = 9;
                    for (int i = 0; i < uploadFiles.size() && i < len; i++) {
                        // The first path is written without a leading comma.
                        if (sb.toString().isEmpty()) {
                            sb.append(uploadFiles.get(i).getLocalPath());
                        } else {
                            sb.append(",");
                            sb.append(uploadFiles.get(i).getLocalPath());
                        }
                    }
                    albumBean.ShowImgs = sb.toString();
                }
                addUploadingAlbum(0);
            }

        }
    }

    /**
     * If the first item is already a fail/uploading item, it is only refreshed. Otherwise a new
     * one is built and inserted at position 0, in front of the server items. The adapter is built
     * here if refreshAlbumView has not built one yet.
     */
    public void addUploadingAlbum( int position) {
        // Only index 0 is tested for a failItem, which is where this method always inserts.
        if (albums != null && albums.size() > 0) {
            if (albums.get(0).failItem) {
                adapter.notifyItemChanged(position);
            } else {
                albums.add(0, buildUploadingAlbum());
                adapter.notifyItemInserted(0);
            }
        } else{

            // With albums empty, the new item becomes index 0 whether a fresh adapter is built or
            // the existing one is notified.
            if (albums != null) {
                albums.add(buildUploadingAlbum());
                if (adapter == null) {
                    adapter = new SchoolActivityAllRecycleAdapter(albums, wxApi, this, listType);
                    getView().getRecyclerView().setAdapter(adapter);
                } else {
                    adapter.notifyItemInserted(0);
                }
            }
        }

        // Heights are resynced after 2 seconds, whichever branch ran.
        BaseApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.syncFailItemHeight();
            }
        },2000);
    }

    /**
     * Replaces the bean only when an adapter exists and the position is inside the list; any other
     * call is ignored without error.
     */
    public void updateAlbum(AlbumBean albumBean, int position) {
        if (adapter != null) {
            if (albums != null && albums.size() > position) {
                albums.set(position, albumBean);
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * envoyer une demande
     */
    public synchronized void submitRequest(String albumId) {

        // Records a view of the album; the reply is ignored and errors go to handleError. The
        // subscription field is shared by every request in this class, so the cancel callbacks
        // unsubscribe whichever request was assigned last.
        subscription = ApiManager.getInstance()
                .addViewRecord(albumId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {}, this::handleError);

    }

    /**
     * Construit l'élément de l'album local en attente d'envoi (le premier enregistré).
     */
    public AlbumBean buildUploadingAlbum() {
        // Returns inside the first loop pass, so only the first stored record is turned into an
        // item.
        List<SchoolActivityModel> list = DBManager.getInstance().querySchoolActivityList();
        if (list != null && list.size() > 0) {
            for (SchoolActivityModel m : list) {
                AlbumBean albumBean = new AlbumBean();
                albumBean.AlbumId = m.getAlbumId();
                albumBean.CreateUserImg = SPUtils.getInstance().getString("defaultBabyHeadImageHead");
                albumBean.CreatorName = SPUtils.getInstance().getString("trueName");
                albumBean.CreateUser = SPUtils.getInstance().getString("trueName");
                albumBean.CreatorId = SPUtils.getInstance().getString("userId");
                albumBean.CreateTime = m.getCreateTime();
                albumBean.ClassName = SPUtils.getInstance().getString("defaultClassNAME");
                albumBean.isMine = true;
                albumBean.Title = m.getTitle();
                albumBean.Remark = m.getRemark();
                boolean isUploading = BaseApp.initialized;
                albumBean.isUploading = isUploading;
                albumBean.failItem = true;
                albumBean.Type = m.getType();

                // Unlike loadUploadingAlbums, the files are looked up by this record's album id.
                List<FileUploadModel> uploadFiles = DBManager.getInstance().queryFileUploadByAlbumId(m.getAlbumId());
                if (uploadFiles != null && uploadFiles.size() > 0) {
                    albumBean.ImgCount = uploadFiles.size();
                    StringBuilder sb = new StringBuilder();
                    int len = 9;
                    for (int i = 0; i < uploadFiles.size() && i < len; i++) {
                        if (sb.toString().isEmpty()) {
                            sb.append(uploadFiles.get(i).getLocalPath());
                        } else {
                            sb.append(",");
                            sb.append(uploadFiles.get(i).getLocalPath());
                        }
                    }
                    albumBean.ShowImgs = sb.toString();
                }
                return albumBean;
            }

        }
        // With no stored record a default AlbumBean is returned instead of null.
        return new AlbumBean();
    }
    /**
     * Type 0 shows the video prompt, any other type the album prompt; confirming calls deleteAlbum
     * with the same position and type, cancelling calls cancelLoading.
     */
    public void showDeleteConfirm(int position, int type) {
        activity.showTwoButtonDialog(type == 0 ? "确定删除视频？" : "确定删除相册？", "确定",
                "取消", v -> onDeleteConfirmed(position,type, v), this::onDeleteCancelled);

    }

    private void onDeleteConfirmed(int position, int type, View v) {
        deleteAlbum(position, type);
    }

    private void onDeleteCancelled(View v) {
        activity.cancelLoading();
    }

    public void deleteAlbum(int position, int type) {
        activity.cancelLoading();
        // Type 0 calls deleteAlbumFile with type + 1, i.e. 1; any other type calls
        // deleteClassAlbum with the album id alone.
        if (type == 0){
            subscription = ApiManager.getInstance()
                    .deleteAlbumFile(albums.get(position).AlbumId,  type + 1)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> onDeleteVideoResult(position, response), error -> onDeleteVideoError(error));

        } else{
            subscription = ApiManager.getInstance()
                    .deleteClassAlbum(albums.get(position).AlbumId).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> onDeleteAlbumResult(position, response), error -> onDeleteAlbumError(error));
        }

        // Dismissing the dialog unsubscribes through cancelDeleteRequest.
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), loadingDialog -> cancelDeleteRequest(loadingDialog));
    }

    private void onDeleteVideoResult(int position, CustomResponse response) {
        int code = response.code;
        // A reply arriving after the view is detached is dropped before any UI work.
        if (getView() == null) {
            return;
        }
        activity.hideLoading();
        if (code == 200) {
            activity.showToast("删除成功");
            // The item is removed at the position captured when the dialog was shown.
            removeAlbum(position);
        } else {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }
    }

    private void onDeleteVideoError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
       handleError(throwable);
    }

    private void onDeleteAlbumResult(int position, CustomResponse response) {
        int code = response.code;
        if (getView() == null) {
            return;
        }
        activity.hideLoading();
        if (code == 200) {
            activity.showToast("删除成功");
            removeAlbum(position);
        } else {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }
    }

    private void onDeleteAlbumError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        handleError(throwable);
    }
    private void cancelDeleteRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
    /**
     * A refresh resets the page to 0, clears the no-more-data flag and shows a cancellable loading
     * dialog. Each call stores its arguments, and the server is asked for pages of 10 items.
     */
    public void loadAlbums(boolean refresh, int status, String classId, String gradeId, String teacherId,
                           String schoolId, IWXAPI wxApi, int choosedType) {

        if (refresh) {
            pageIndex = 0;
            getView().getRefreshLayout().resetNoMoreData();
        }
        listType = choosedType;
        this.status = status;
        this.wxApi = wxApi;
        this.classId = classId;
        this.gradeId = gradeId;
        this.teacherId = teacherId;
        this.schoolId = schoolId;
        // The request is kept in a local variable, not in the shared subscription field, so only
        // this call's dialog can cancel it. schoolId is passed twice.
        Subscription subscript = ApiManager.getInstance()
                .getPageAlbumParent(pageIndex, 10, classId, status, gradeId, teacherId, schoolId,
                        schoolId, 1, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onAlbumListResult(response), error -> onAlbumListError(error));
        if (refresh) {
            // Paging loads show no dialog; the refresh layout's own indicators cover them.
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), loadingDialog -> subscript.unsubscribe());
        }
    }

    private void onAlbumListResult(AlbumResponse response) {
        int code = response.code;
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().finishRefresh(true);
        activity.hideLoading();
        if (code == 200) {
            dismissLoading();

            // The count text is set only when the view supplies a second text view; a Total of 0
            // gives the text without a count.
            if (getView().getTextView2() != null) {
                if (response.data.Total > 0) {
                    getView().getTextView1().setText("搜索结果如下，共" + response.data.Total + "条结果");
                } else {
                    getView().getTextView1().setText("搜索结果如下");
                }
            }

            if (pendingAlbums != null && pendingAlbums.size() > 0) {
                pendingAlbums.clear();
            }

            // On page 0 albums is cleared and notified first, so old rows disappear even if the
            // new page is empty. The uploading item is then staged ahead of the server items,
            // which places it at position 0.
            if (pageIndex == 0){
                if (albums != null && albums.size() > 0) {
                    albums.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (pendingAlbums != null) {
                    List<SchoolActivityModel> list = DBManager.getInstance().querySchoolActivityList();
                    if (list != null && list.size() > 0) {
                        pendingAlbums.add(buildUploadingAlbum());
                    }
                }

            }

            if (pendingAlbums != null) {
                // Server items are staged after any uploading item.
                pendingAlbums.addAll(response.data.ListObj);
            }

            refreshAlbumView();
        } else {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }
    }

    /**
     * Steps the page back so the next loadNextPage asks for the same page again; a failure on page
     * 3 leaves index 2, and the next call requests 3. The step happens before the view check, so
     * it applies even when the view is gone.
     */
    private void onAlbumListError(Throwable throwable) {

        activity.hideLoading();
        if (pageIndex > 0) {
            pageIndex--;
        }

        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().finishRefresh(true);
        getView().getRefreshLayout().finishLoadMore();
        handleError(throwable);
    }

    public int getAlbumCount() {
        return albums == null ? 0 : albums.size();
    }
    /**
     * Closes the category view only while it is showing; a missing view or category view is
     * skipped.
     */
    public void dismissLoading() {
        if (getView() != null && getView().getCategoryView() != null && getView().getCategoryView().isShowing()) {
            getView().getCategoryView().dismiss();
        }
    }

    /**
     * Converts each file bean into a PhotoItem, with null strings turned into "" and IsPointed ==
     * 1 mapped to true, then opens ShowPhotoActivity with the album's text and counters as extras.
     */
    public void openPhotoViewer(List<StudentFileBean> fileBeanList, int pos, AlbumBean albumInfo) {
        ArrayList<PhotoItem> mList = new ArrayList<>();
        if (fileBeanList != null && fileBeanList.size() > 0) {

            for (int i = 0; i < fileBeanList.size(); i++) {
                PhotoItem item = new PhotoItem();
                item.setTHUMBNAILPATH(fileBeanList.get(i).ThumbnailPath != null ? fileBeanList.get(i).ThumbnailPath : "");
                item.setIMGPATH(fileBeanList.get(i).ImgPath != null ? fileBeanList.get(i).ImgPath : "");
                item.setFileName(fileBeanList.get(i).Name != null ? fileBeanList.get(i).Name : "");
                item.setPHOTO_ID(fileBeanList.get(i).FileId != null ? fileBeanList.get(i).FileId : "");
                item.setCREATETIME(fileBeanList.get(i).CreateTime != null ? fileBeanList.get(i).CreateTime : "");
                item.setPointTimes(fileBeanList.get(i).PointTimes);
                item.setRemark(fileBeanList.get(i).Remark != null ? fileBeanList.get(i).Remark : "");
                item.setTYPE(fileBeanList.get(i).Type);
                item.setHasPoint(fileBeanList.get(i).IsPointed == 1);
                item.setSize(fileBeanList.get(i).Length);
                mList.add(item);
            }
        }
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        intent.putExtra("urlList", mList);
        intent.putExtra("pos", pos);
        intent.putExtra("title", albumInfo.Title);
        intent.putExtra("remark", albumInfo.Remark);
        intent.putExtra("albumId", albumInfo.AlbumId);
        // isMine is computed here by comparing the stored userId with CreatorId, not read from the
        // bean's isMine flag.
        intent.putExtra("isMine", SPUtils.getInstance().getString("userId").equals(albumInfo.CreatorId));
        intent.putExtra("total", albumInfo.LikeCount);
        intent.putExtra("totalReply", albumInfo.CommentCount);
        intent.putExtra("totalShare", albumInfo.ShareTimes);
        intent.putExtra("pointed", albumInfo.Pointed);
        activity.startActivity(intent);
    }

    /**
     * The viewer opens only for code 200 with non-null data and ListObj; otherwise, on 200, the
     * dialog is just hidden.
     */
    private void onAlbumPhotosResult(int position, AlbumBean albumBean, GetPageAlbumPhotoResponse response) {
        int code = response.code;
        if (getView() == null) {
            return;
        }
        activity.hideLoading();
        if (code == 200) {
            if (response.data != null) {
                if (response.data.ListObj != null) {
                    openPhotoViewer(response.data.ListObj, position, albumBean);
                }
            }
        } else {
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_error)));
        }
    }

    private void onAlbumPhotosError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
       handleError(throwable);
    }

    private void cancelPhotoRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
}
