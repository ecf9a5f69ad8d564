/*
 * Presenter for an album detail screen: it loads the album's header data, then its photos 40 per
 * page, and feeds them into a list adapter that also shows the like, comment and share counts.
 * loadAlbumDetail starts the chain. handleAlbumResponse stores the header fields and calls
 * loadPage, and handlePageResponse passes each page to refreshFileList, which builds the adapter
 * on page 0 and appends on later pages. When asked, the chain ends by opening the comment list. A
 * separate select mode collects checked files in selectedFiles so downloadSelected can save or
 * download them.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.LogDownloadListener;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.StudentFileBean;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.EnterCommentDetailResponse;
import com.syderio.mybaby.model.response.GetClassAlbumResponse;
import com.syderio.mybaby.model.response.GetPageAlbumPhotoResponse;
import com.syderio.mybaby.contract.RefreshDataViews;
import com.syderio.mybaby.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.mybaby.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.mybaby.ui.adapter.SchoolActivityAlbumDetailRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.util.AlbumSaver;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.list.util.ListUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolActivityAlbumDetailPresenter extends BasePresenter<RefreshDataViews> {

    /**
     * Backing list for every loaded photo. The adapter is built over this same list, so addAll and
     * remove here change what the list view shows once it is notified.
     */
    List<StudentFileBean> fileList = new ArrayList<>();
    private String albumId;
    private String albumTitle;
    private String albumRemark;
    SchoolActivityAlbumDetailRecycleViewAdapter adapter;
    boolean isOwner;
    private AlbumBean album;
    boolean isPointed;
    private int likeCount;
    private int commentCount;
    private int shareCount;
    /**
     * Holds only the most recent page returned by the server; refreshFileList copies it into
     * fileList.
     */
    List<StudentFileBean> pageFiles;
    /**
     * Zero-based page number sent to getPageAlbumPhoto; page 0 also decides whether the adapter is
     * rebuilt.
     */
    int pageIndex = 0;
    /**
     * When true, a successful page load goes on to open the comment list instead of just hiding
     * the loading dialog.
     */
    boolean loadComments;
    private String commentCursor;
    /**
     * Files the user has checked in select mode; it is filled by toggleSelection and emptied by
     * clearSelection.
     */
    private List<StudentFileBean> selectedFiles = new ArrayList<>();

    public SchoolActivityAlbumDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    public AlbumBean getAlbum() {
        return album;
    }

    public List<StudentFileBean> getFileList() {
        return fileList;
    }

    public void praiseAlbum() {
        // Sends a like for this album, using the baby id saved in SPUtils under "defaultBabyID";
        // the reply is handled by handleDeleteResponse.
        subscription = ApiManager.getInstance()
                .likeAlbum(1, albumId, SPUtils.getInstance().getString("defaultBabyID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleDeleteResponse, this::handleError);
    }

    private void handleDeleteResponse(CustomResponse customResponse) {
        int code = customResponse.code;
        activity.hideLoading();
        if (code == 200) {
            // A MessageEvent with code 20017 is posted on the default EventBus so subscribers
            // elsewhere can react to the change.
            EventBus.getDefault().post(new MessageEvent(20017));
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(customResponse.code, customResponse.msg == null ?
                    ResourceUtils.getString(R.string.data_exception) : customResponse.msg));
        }
    }

    /**
     * The adapter must already exist, which happens only after page 0 has returned at least one
     * file. Selection is cleared before the adapter leaves select mode, and the final notifyData
     * redraws the checkmarks that were reset.
     */
    public void setEditMode(boolean editMode) {

        if (editMode) {
            ((SchoolActivityAlbumDetailActivity) activity).enterSelectMode();

        } else {
            clearSelection();
        }
        adapter.setSelectMode(editMode);

        if (getView()== null)return;
        getView().getRecyclerView().notifyData();

    }

    /**
     * The page number is raised before the request goes out. If the request fails, pageIndex is
     * stepped back, so the next call asks for the same page again.
     */
    public void loadNextPage() {
        pageIndex++;
        loadPage(false);
    }

    public void removeItem(int position) {
        // notifyItemRangeChanged rebinds every row after the removed one so their positions stay
        // correct. For example, removing position 3 from 10 items leaves 9, so 6 rows starting at
        // 3 are rebound.
        fileList.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, fileList.size() - position);
    }

    public void loadComments() {
        // With no cursor, the comment list opens straight away at page 0. With a cursor,
        // enterCommentDetail is called first, with size 10, to find the page that holds that
        // comment.
        if (commentCursor == null) {
            activity.hideLoading();
            getView().getCommentHelper().openCommentList(400, albumId, null, true, 0, commentCursor);
            return;
        }
        subscription = ApiManager.getInstance().enterCommentDetail(commentCursor, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCommentDetailResponse, this::handleError);
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
        // Storing a new like count also marks the album as liked by this user.
        isPointed = true;
        adapter.setTotal(likeCount);
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        adapter.setTotalReply(commentCount);
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
        adapter.setTotalShare(shareCount);
    }

    /**
     * The caller flips isChecked before calling, and the bean is added or removed to match that
     * new state. The activity then shows the new count.
     */
    public void toggleSelection(StudentFileBean fileBean) {
        if (fileBean.isChecked) {
            selectedFiles.add(fileBean);
        } else {
            selectedFiles.remove(fileBean);
        }
        ((SchoolActivityAlbumDetailActivity) activity).updateSelectCount(selectedFiles.size());
    }

    public void clearSelection() {
        if (!ListUtils.isEmpty(selectedFiles)) {
            for (StudentFileBean file : selectedFiles) {
                // Only the beans and the list are reset here; redrawing is left to the caller, as
                // setEditMode does.
                file.isChecked = false;
            }
            selectedFiles.clear();
        }
    }

    public void downloadSelected() {
        if (selectedFiles.size() == 0) {
            activity.showToast("请选择照片");
            return;
        }
        // Each file's URL is looked up in OkGo's download database. A finished record whose file
        // still exists is copied into the system album as a video or an image, decided by the file
        // path, and the file is skipped. Every other file gets a new task.
        for (StudentFileBean fileBean : selectedFiles) {
            String url = GlideUtils.buildImageUrl(fileBean.ImgPath, 0);
            Progress progress = DownloadManager.getInstance().get(url);
            boolean gallery = false;
            if (progress != null && progress.status == Progress.FINISH) {
                if (!StringUtils.isEmpty(progress.filePath)) {
                    File file = new File(progress.filePath);
                    if (file.exists()) {
                        if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
                            AlbumSaver.saveVideoFileToAlbum
                                    (BaseApp.getContext(), file.getAbsolutePath());
                        } else {
                            AlbumSaver.saveImageFileToAlbum(BaseApp.getContext(), file.getAbsolutePath());
                        }
                        gallery = true;
                    }
                }
            }
            // already downloaded and the file is still on disk: no new download needed
            if (progress != null)
                if (progress.status == Progress.FINISH)
                    if (gallery) continue;
            GetRequest<File> request = OkGo.get(url);
            // The file bean is stored as JSON in extra1 so the download list can rebuild it later.
            String extra = new Gson().toJson(fileBean);
            DownloadTask task = OkDownload.request(url, request).extra1(extra).save();
            task
                    .register(new LogDownloadListener())
                    .folder(StorageUtils.getDownloadDir())
                    .start();

        }
        // The download screen opens on tab 1 and select mode is left, even when every file was
        // only copied and nothing was downloaded.
        activity.startActivity(new Intent(activity, DownloadAndUploadMainActivity.class)
                .putExtra("tab", 1));
        ((SchoolActivityAlbumDetailActivity) activity).exitSelectMode();
    }

    public void loadPage(boolean show) {

        // Page size is fixed at 40, which refreshFileList uses to tell whether more pages may
        // follow. Assigning subscription lets the loading dialog's cancel unsubscribe this
        // request.
        subscription = ApiManager.getInstance()
                .getPageAlbumPhoto(albumId, pageIndex, 40)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePageResponse, this::handlePageError);


        if (show) activity.showLoading(ResourceUtils.getString(R.string.net_loading), this::onPageLoadingCancel);

    }

    private void handlePageResponse(GetPageAlbumPhotoResponse getAlbumResponse) {
        int code = getAlbumResponse.code;

        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {
            // A first page replaces everything, so both lists are emptied before the new data
            // arrives; a pull-to-refresh does not duplicate rows.
            if (pageIndex == 0) {
                if (fileList != null)
                    if (fileList.size() > 0) {
                        fileList.clear();
                    }

                if (pageFiles != null)
                    if (pageFiles.size() > 0) {

                        pageFiles.clear();
                    }
            }

            pageFiles = getAlbumResponse.data.ListObj;

            refreshFileList();

            // loadComments hides the loading dialog on each of its paths, so it is not hidden
            // here.
            if (loadComments) {
                loadComments();

            } else activity.hideLoading();
        } else {
            if (pageIndex > 0) {
                pageIndex--;
                getView().getRecyclerView().notifyData();
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(getAlbumResponse.code, getAlbumResponse.msg == null ?
                    ResourceUtils.getString(R.string.data_exception) : getAlbumResponse.msg));

        }
    }

    private void handlePageError(Throwable throwable) {

        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        // Stepping back keeps pageIndex on the last page that loaded. For example, if page 2 fails
        // it returns to 1, and the next loadNextPage asks for page 2 again.
        if (pageIndex > 0) {
            pageIndex--;
            getView().getRecyclerView().notifyData();
        }
        handleError(throwable);
    }

    private void onPageLoadingCancel(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Comments are opened only for a load that shows the loading dialog, so doLoadComments is
     * dropped when show is false. pageIndex is reset so the following loadPage fetches the first
     * page.
     */
    public void loadAlbumDetail(String albumId, boolean doLoadComments, String cursor, boolean show) {
        loadComments = doLoadComments;
        if (!show) loadComments = false;
        commentCursor = cursor;
        this.albumId = albumId;
        this.pageIndex = 0;

        subscription = ApiManager.getInstance()
                .getAlbumDetail(1, albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAlbumResponse, this::handleAlbumError);


        if (show) activity.showLoading(ResourceUtils.getString(R.string.net_loading), this::onAlbumLoadingCancel);

    }

    private void handleCommentDetailResponse(EnterCommentDetailResponse response) {
        int code = response.code;

        activity.hideLoading();

        if (code == 200) {
            if (getView() == null) return;

            // The page index returned by the server is passed on, so the comment list opens on the
            // page that holds the cursor's comment.
            getView().getCommentHelper().openCommentList(400, albumId, null, true, response.data.CommentPageData.PageIndex, commentCursor);

        } else
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null ?
                    ResourceUtils.getString(R.string.data_exception) : response.msg));
    }

    private void handleAlbumResponse(GetClassAlbumResponse getAlbumResponse) {
        int code = getAlbumResponse.code;


        if (code == 200) {

            if (getAlbumResponse.data == null) return;

            album = getAlbumResponse.data;

            albumTitle = album.Title;
            albumRemark = album.Remark;

            // The album counts as owned when the saved "userId" equals CreatorId; a null CreatorId
            // is compared as an empty string. The counts stored next are read when refreshFileList
            // builds the adapter.
            isOwner = SPUtils.getInstance().getString("userId").equals(getAlbumResponse.data.CreatorId == null ?
                    "" : getAlbumResponse.data.CreatorId);

            likeCount = getAlbumResponse.data.LikeCount;
            commentCount = getAlbumResponse.data.CommentCount;
            shareCount = getAlbumResponse.data.ShareTimes;
            isPointed = getAlbumResponse.data.Pointed;

            // The photo request replaces subscription, so cancelling the still-open dialog from
            // here on stops the page load rather than this finished album request.
            loadPage(false);

            ((SchoolActivityAlbumDetailActivity) activity).bindAlbum(getAlbumResponse.data);

        } else {

            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, getAlbumResponse.msg == null ?
                    ResourceUtils.getString(R.string.data_exception) : getAlbumResponse.msg));

        }
    }

    private void handleAlbumError(Throwable throwable) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleError(throwable);
    }

    private void onAlbumLoadingCancel(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void refreshFileList() {
        // Page 0 decides the whole layout. No files shows the empty views and hides the list, and
        // no adapter is built. Otherwise a fresh adapter is created over fileList with the stored
        // header values. Load-more is enabled only when a full 40-item page came back.
        if (pageIndex == 0) {
            if (pageFiles == null || pageFiles.size() == 0) {
                getView().getEmptyView().setVisibility(View.VISIBLE);
                getView().getEmptyTextView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);


            } else {
                if (pageFiles.size() < 40) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getEmptyView().setVisibility(View.GONE);
                    getView().getEmptyTextView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);

                    fileList.addAll(pageFiles);

                    adapter = new SchoolActivityAlbumDetailRecycleViewAdapter(
                            activity,
                            fileList,
                            this,
                            albumTitle,
                            albumRemark,
                            albumId,
                            isOwner,
                            likeCount,
                            commentCount,
                            shareCount, isPointed);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (pageFiles.size() == 40) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getEmptyView().setVisibility(View.GONE);
                    getView().getEmptyTextView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);

                    fileList.addAll(pageFiles);

                    adapter = new SchoolActivityAlbumDetailRecycleViewAdapter(
                            activity,
                            fileList,
                            this,
                            albumTitle,
                            albumRemark,
                            albumId,
                            isOwner,
                            likeCount,
                            commentCount,
                            shareCount, isPointed);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        } else {
            // Later pages only append. An empty or short page turns load-more off, because no
            // further page is expected, and a full page of 40 leaves it on.
            if (pageFiles == null || pageFiles.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else {
                if (pageFiles.size() < 40) {
                    getView().getRecyclerView().setLoadMoreEnable(false);

                    fileList.addAll(pageFiles);

                } else if (pageFiles.size() == 40) {
                    getView().getRecyclerView().setLoadMoreEnable(true);

                    fileList.addAll(pageFiles);

                }
            }
            getView().getRecyclerView().notifyData();
        }
    }
}
