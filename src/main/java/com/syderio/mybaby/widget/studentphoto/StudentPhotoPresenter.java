/*
 * Fetches photo files page by page through ApiManager on RxJava's io scheduler, handles each
 * response on the Android main thread, caches photos as date groups in dateGroups and passes
 * changes to a PhotoListView. refresh and loadNextPage page through date groups, while
 * loadDatePhotos and reloadDatePhotos page 40 photos at a time within one date and keep each
 * date's next page in pageIndexes. Selection, delete, download and preview read selectedItems and
 * the cached groups. context must be a BaseActivity, and some paths also cast it to
 * BabyPersonalMainActivity. The latest request is kept in subscription so it can be cancelled.
 */
package com.syderio.mybaby.widget.studentphoto;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.LogDownloadListener;
import com.syderio.mybaby.model.bean.StudentFileBean;
import com.syderio.mybaby.model.bean.StudentFileDateBean;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.data.PictureOneDate;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetDateStudentFileResponse;
import com.syderio.mybaby.model.response.GetPageStudentFileResponse;
import com.syderio.mybaby.ui.activity.BabyPersonalMainActivity;
import com.syderio.mybaby.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.activity.ShowPhotoStudentActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.PhotoDateGrouper;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.album.util.ListUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.photomvp.PhotoListPresenter;
import com.syderio.mybaby.widget.photomvp.PhotoListView;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import rx.schedulers.Schedulers;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StudentPhotoPresenter implements PhotoListPresenter {
    /**
     * Iteration order is the order in which dates were first inserted, and showPreview relies on
     * it to flatten photos into one sequence.
     */
    private LinkedHashMap<String, PictureOneDate> dateGroups; // 本地日期缓存
    // next page number to request for each date
    private LinkedHashMap<String, Integer> pageIndexes;
    /**
     * Reused across showPreview calls and cleared at the start of each; the whole list is passed
     * as the urlList extra.
     */
    private ArrayList<PhotoItem> previewItems = new ArrayList<>();
    /**
     * Holds only the most recently started request; each cancel callback and onDestroy unsubscribe
     * whatever is stored here at that moment.
     */
    Subscription subscription;
    /**
     * Date-group page last requested: refresh sets it to 0 and loadNextPage advances it.
     */
    int pageNo = 0;
    private PhotoListView view;
    /**
     * Items the user has marked; toggleSelected and deselectAll keep it in step with each item's
     * own selected flag.
     */
    private List<PhotoItem> selectedItems;
    Context context;
    private List<Float> pointValues;
    private List<String> pointNames;
    /**
     * Passed to the preview screen as mainPosition; stays 0 when the two-argument constructor is
     * used.
     */
    int mainPosition;
    /**
     * Source id for reloadDatePhotos requests; null when the two-argument constructor is used.
     */
    String sourceId;

    public StudentPhotoPresenter(PhotoListView view, Context context) {
        this.dateGroups = new LinkedHashMap<>();
        this.pageIndexes = new LinkedHashMap<>();
        this.view = view;
        this.selectedItems = new ArrayList<>();
        this.context = context;
    }

    public StudentPhotoPresenter(PhotoListView view, Context context, int mainPosition, String sourceId) {
        this.dateGroups = new LinkedHashMap<>();
        this.pageIndexes = new LinkedHashMap<>();
        this.view = view;
        this.selectedItems = new ArrayList<>();
        this.context = context;
        this.mainPosition = mainPosition;
        this.sourceId = sourceId;
    }

    /**
     * Sent by reloadDatePhotos to getPageStudentFile; it is null until setFilterType is called,
     * and a change takes effect with the next request.
     */
    Integer filterType = null;

    @Override
    public void addSelectedItem(PhotoItem item) {
        // Adds only items already flagged selected and not yet listed, so a second call adds
        // nothing; unlike toggleSelected, it does not report the new count to the view.
        if (item.isSelected() && !selectedItems.contains(item)) {
            selectedItems.add(item);
        }
    }

    @Override
    public void deleteItems(List<PhotoItem> selectedList) {
        // A null or empty list stops with a toast before any dialog or request.
        if (selectedList == null || selectedList.size() == 0) {
            ((BaseActivity) context).showToast("请选择照片");
            return;
        }
        // Joins photo ids with commas and no trailing separator, e.g. ids 7, 9, 12 give 7,9,12;
        // the dialog's confirm button passes this buffer to deletePhotos.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < selectedList.size(); i++) {
            buffer.append(selectedList.get(i).getPHOTO_ID());
            if (i < selectedList.size() - 1) {
                buffer.append(",");
            }
        }
        ((BaseActivity) context).showTwoButtonDialog("确定删除吗？", "删除", "取消",
                view -> deletePhotos(buffer, selectedList, view), view -> onDeleteCancel(view));
    }

    private void onDeleteCancel(View view) {
        ((BaseActivity) context).dismissOneButtonDialog();
    }

    private void deletePhotos(StringBuffer buffer, List<PhotoItem> selectedList, View view) {
        ((BaseActivity) context).dismissOneButtonDialog();
        // observeOn moves the result handlers onto the Android main thread, where they show
        // dialogs and toasts; once the loading dialog's cancel callback unsubscribes,
        // onDeleteResponse is no longer called.
        subscription = ApiManager.getInstance().deleteAlbumFile(buffer.toString(), 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> onDeleteResponse(selectedList, customResponse), this::showError);
        ((BaseActivity) context).showLoading(ResourceUtils.getString(R.string.loading_text), dialog -> cancelDelete(dialog));
    }

    private void cancelDelete(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onDeleteResponse(List<PhotoItem> selectedList, CustomResponse customResponse) {
        int code = customResponse.code;
        ((BaseActivity) context).hideLoading();
        // Code 200 shows a success dialog whose button hands the deleted list to
        // BabyPersonalMainActivity; 10010 and 10011 are treated as an expired session; any other
        // code is toasted with the server message, or the generic failure text when that message
        // is null.
        if (code == 200) {
            ((BaseActivity) context).showOneButtonDialog("删除成功", "确定", false, view -> onDeleteConfirmed(selectedList, view));
        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) context).showOneButtonDialog(ResourceUtils.getString(R.string.session_expired_relogin), "确定", true, view -> onDeleteErrorConfirm(view));
        } else {
            ((BaseActivity) context).showToast(ErrorMessages.formatErrorMessage(customResponse.code, customResponse.msg == null ? ResourceUtils.getString(R.string.request_fail) : customResponse.msg));
        }
    }

    private void onDeleteErrorConfirm(View view) {
        ((BaseActivity) context).hideLoading();
        // The session is cleared and then the app restarted, whereas the list-loading paths open
        // the login screen and finish the current activity instead.
        BaseApp.clearUserSession();
        BaseApp.restartApp();
    }

    private void onDeleteConfirmed(List<PhotoItem> selectedList, View view) {
        ((BaseActivity) context).dismissOneButtonDialog();
        ((BabyPersonalMainActivity) context).onPhotosDeleted(selectedList);
    }

    /**
     * Shared error handler for the delete and per-date requests: it logs, closes the loading
     * dialog and shows the generic failure toast without touching any page counter.
     */
    public void showError(Throwable throwable) {
        LogUtils.e(throwable.getLocalizedMessage());
        ((BaseActivity) context).hideLoading();
        ((BaseActivity) context).showToast(ResourceUtils.getString(R.string.request_fail));
    }

    @Override
    public void loadDatePhotos(String imageDate) {
        // A date seen for the first time starts at page 1 here, whereas reloadDatePhotos starts
        // new dates at 0.
        if (pageIndexes.containsKey(imageDate)) {
        } else {
            pageIndexes.put(imageDate, 1);
        }
        // A one-element array lets the response lambda read the counter after the post-increment
        // below; e.g. stored page 3 is requested as 3, and the array then holds 4.
        int[] index = new int[]{pageIndexes.get(imageDate)};
        // Uses the class id saved under defaultClassID, 40 items per page and the same date as
        // both ends of the range; the response is handled by onDatePhotosLoaded.
        subscription = ApiManager.getInstance().getPageNotSortingFile(SPUtils.getInstance().getString("defaultClassID"), index[0]++, 40, imageDate, imageDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getPageStudentFileResponse -> onDatePhotosLoaded(imageDate, index, getPageStudentFileResponse), this::showError);
        ((BaseActivity) context).showLoading(ResourceUtils.getString(R.string.loading_text), dialog -> cancelPageLoad(dialog));
    }

    /**
     * Handles pages requested by reloadDatePhotos: appends to an existing date group or creates a
     * new one, then records the next page for that date.
     */
    private void onDatePhotosPageLoaded(String imageDate, int[] index, GetPageStudentFileResponse response) {
        int code = response.code;
        if (code == 200) {
            List<StudentFileBean> listObj = response.data.ListObj;
            if (listObj != null) {
                // A full page of 40 means more may exist: 40 items set hasMore true, and 39 or
                // fewer set it false.
                if (listObj.size() < 40) {
                    view.setHasMore(false);
                } else {
                    view.setHasMore(true);
                }
                view.onListUpdated();
                if (dateGroups.containsKey(imageDate)) {//按日期分组
                    // A null group entry skips the item, and a missing Photos list is created
                    // before the first append.
                    for (StudentFileBean picture : response.data.ListObj) {
                        PhotoItem item = new PhotoItem();
                        item.setTHUMBNAILPATH(picture.ThumbnailPath);
                        item.setPHOTO_ID(picture.FileId);
                        item.setIMGPATH(picture.ImgPath);
                        item.setPath(picture.ImgPath);
                        item.setCONTENT(picture.Name);
                        item.setHasPoint(picture.IsPointed == 1);
                        item.setLabel(picture.Label);
                        item.setTYPE(picture.Type);
                        if (dateGroups.get(imageDate) != null) {
                            if (dateGroups.get(imageDate).Photos==null){
                                dateGroups.get(imageDate).Photos= new ArrayList<>();
                            }
                            dateGroups.get(imageDate).Photos.add(item);
                        }
                    }
                    // Only this date's count is reported, with no full list replacement.
                    view.updateDateCount(response.data.ListObj.size(), imageDate);
                } else {
                    PictureOneDate image = new PictureOneDate();
                    image.Date = imageDate;
                    List<PhotoItem> photoItemList = new ArrayList<>();
                    for (StudentFileBean picture : response.data.ListObj) {
                        PhotoItem item = new PhotoItem();
                        item.setTHUMBNAILPATH(picture.ThumbnailPath);
                        item.setPHOTO_ID(picture.FileId);
                        item.setIMGPATH(picture.ImgPath);
                        item.setPath(picture.ImgPath);
                        item.setCONTENT(picture.Name);
                        item.setCREATETIME(picture.CreateTime);
                        item.setHasPoint(picture.IsPointed == 1);
                        item.setLabel(picture.Label);
                        item.setTYPE(picture.Type);
                        photoItemList.add(item);
                    }
                    image.Photos = photoItemList;
                    dateGroups.put(imageDate, image);
                    // A new date replaces the whole view list with every cached group, not just
                    // this one.
                    view.updateDateList(true, dateGroups);
                }
                // Stores the value left by the request's increment and bumps the array again; e.g.
                // requesting page 0 leaves the array at 1, so 1 is stored as this date's next
                // page.
                pageIndexes.put(imageDate, index[0]++);
            }
            ((BaseActivity) context).hideLoading();
            view.hideLoading();
        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) context).hideLoading();
            view.hideLoading();
            ((BaseActivity) context).showOneButtonDialog(ResourceUtils.getString(R.string.session_expired_relogin), "确定", true, view -> onSessionExpiredInPage(view));
        } else {
            ((BaseActivity) context).hideLoading();
            view.hideLoading();
            ((BaseActivity) context).showToast(response.msg == null ? ResourceUtils.getString(R.string.request_fail) : response.msg);
        }
    }

    /**
     * Clears the session, opens the login screen and finishes the current activity.
     */
    private void onSessionExpiredInPage(View view) {
        ((BaseActivity) context).hideLoading();
        BaseApp.clearUserSession();
        ((BaseActivity) context).openActivity(LoginActivityNew.class);
        ((BaseActivity) context).finish();
    }

    private void cancelPageLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    @Override
    public void clear() {
        // Empties the list without resetting each item's selected flag; deselectAll resets the
        // flags as well.
        selectedItems.clear();
    }

    @Override
    public void onFolderChanged(String originCategoryPath) {
    }

    @Override
    public void downloadSelected() {
        // Only acts when something is selected; with no selection, neither downloads nor
        // navigation happen.
        List<PhotoItem> selectedList = getSelectedItems();
        if (selectedList != null && selectedList.size() > 0) {
            for (PhotoItem item : selectedList) {
                // The built image URL serves as both the request URL and the download task's tag,
                // and the item's JSON is stored in extra1.
                GetRequest<File> request = OkGo.get(GlideUtils.buildImageUrl(item.getIMGPATH(), 0));
                OkDownload.request(GlideUtils.buildImageUrl(item.getIMGPATH(), 0), request)
                        .extra1(new Gson().toJson(item))
                        .save()
                        .register(new LogDownloadListener())
                        .folder(StorageUtils.getDownloadDir())
                        .start();
            }
            // After every item is queued, opens DownloadAndUploadMainActivity on tab 1.
            context.startActivity(new Intent(context, DownloadAndUploadMainActivity.class).putExtra("tab", 1));
        }
    }

    @Override
    public void uploadSelected(List<LocalMedia> selectedList, String tabInfo) {
        // Only navigates, with no tab extra, and only when the list is non-empty.
        if (selectedList != null && selectedList.size() > 0) {
            context.startActivity(new Intent(context, DownloadAndUploadMainActivity.class));
        }
    }

    @Override
    public void showPreview(String date, RecyclerView recyclerView, int recyclerPosition, String markType, String userId, String infoId) {
        previewItems.clear();
        List<PhotoItem> previewImageInfo = new ArrayList<>();
        // Flattens every date group's photos in map order, so recyclerPosition is read as an index
        // into this combined sequence.
        for (Map.Entry<String, PictureOneDate> entry : dateGroups.entrySet()) {
            if (entry.getValue().Photos != null && entry.getValue().Photos.size() > 0) {
                previewImageInfo.addAll(entry.getValue().Photos);
            }
        }
        int startPosition = 0;
        // only the photos within 50 of the tapped one are passed on
        for (int i = 0, length = previewImageInfo.size(); i < length; i++) {
            if (i >= recyclerPosition - 50 && i <= recyclerPosition + 50) {
                previewItems.add(previewImageInfo.get(i));
                if (recyclerPosition == i) {
                    // Index of the tapped photo inside the window: with recyclerPosition 120 the
                    // window is 70..170 (101 items) and startPosition is 50; with 10 the window is
                    // 0..60 and startPosition is 10. If recyclerPosition is past the end, it stays
                    // 0.
                    startPosition = previewItems.size() - 1;
                }
            }
        }
        Intent intent = new Intent(context, ShowPhotoStudentActivity.class);
        // Only the window is sent, together with the tapped photo's index within it.
        intent.putExtra("urlList", previewItems);
        intent.putExtra("pos", startPosition);
        intent.putExtra("mainPosition", mainPosition);
        context.startActivity(intent);
    }

    @Override
    public void deselectAll() {
        if (!ListUtils.isEmpty(selectedItems)) {
            for (PhotoItem item : selectedItems) {
                // Each item's flag is cleared before the list is emptied; the view is not told the
                // new count.
                item.setSelected(false);
            }
            selectedItems.clear();
        }
    }

    @Override
    public void setPoints(List<Float> list, List<String> nameList) {
        pointValues = list;
        pointNames = nameList;
    }

    @Override
    public void toggleSelected(PhotoItem item) {
        // Follows the flag already set on the item: a selected, unlisted item is added and an
        // unselected, listed one is removed; any other case leaves the list alone.
        if (item.isSelected() && !selectedItems.contains(item)) {
            selectedItems.add(item);
        } else if (!item.isSelected() && selectedItems.contains(item)) {
            selectedItems.remove(item);
        }
        view.updateSelectedCount(selectedItems.size());
    }

    @Override
    public void loadNextPage() {
        // pageNo is advanced before the request; a failed request steps it back, so the next call
        // asks for the same page again.
        pageNo++;
        // Requests 10 date groups per page with empty date bounds and shows no loading dialog of
        // its own.
        subscription = ApiManager.getInstance().getPageNotSortingDateFile(SPUtils.getInstance().getString("defaultClassID"), pageNo, 10, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onMorePagesLoaded(response), e -> onMorePagesError(e));
    }

    private void onMorePagesLoaded(GetDateStudentFileResponse response) {
        int code = response.code;
        if (code == 200) {
            // Groups the new page by date with the current cache passed in; only dates not yet
            // cached are added, so a date already cached keeps its existing group.
            LinkedHashMap<String, PictureOneDate> temp = PhotoDateGrouper.groupByDate(response.data.ListObj, dateGroups);
            if (temp != null) {
                for (Map.Entry<String, PictureOneDate> entry : temp.entrySet()) {
                    if (!dateGroups.containsKey(entry.getKey())) {
                        dateGroups.put(entry.getKey(), entry.getValue());
                    }
                }
                // Appends only this page's groups to the view (replaceAll false).
                view.updateDateList(false, temp);
                // Fewer than 10 date groups in this page means no further pages, e.g. 7 groups set
                // hasMore false.
                if (temp.size() < 10) {
                    view.setHasMore(false);
                } else {
                    view.setHasMore(true);
                }
                view.onListUpdated();
            } else {
                view.onListUpdated();
                // A null grouping result is treated as the end of the list.
                view.setHasMore(false);
            }
            ((BaseActivity) context).hideLoading();
            view.hideLoading();
        } else if (code == 10011 || code == 10010) {
            pageNo--;
            ((BaseActivity) context).hideLoading();
            view.hideLoading();
            ((BaseActivity) context).showOneButtonDialog(ResourceUtils.getString(R.string.session_expired_relogin), "确定", true, view -> onSessionExpiredInMore(view));
        } else {
            pageNo--;
            ((BaseActivity) context).hideLoading();
            view.hideLoading();
            ((BaseActivity) context).showToast(response.msg == null ? ResourceUtils.getString(R.string.request_fail) : response.msg);
        }
    }

    private void onMorePagesError(Throwable throwable) {
        pageNo--;
        view.hideLoading();
        showError(throwable);
    }

    private void onSessionExpiredInMore(View view) {
        ((BaseActivity) context).hideLoading();
        BaseApp.clearUserSession();
        ((BaseActivity) context).openActivity(LoginActivityNew.class);
        ((BaseActivity) context).finish();
    }

    @Override
    public boolean hasSelection() {
        return ListUtils.isEmpty(selectedItems);
    }

    @Override
    public void refresh(boolean showDialog) {
        ((BabyPersonalMainActivity) context).cancelPendingLoad();
        view.resetList();
        if (!ListUtils.isMapEmpty(dateGroups)) {
            dateGroups.clear();
        }
        pageIndexes.clear();
        pageNo = 0;
        // Page 0 with 10 date groups per page; loadNextPage continues from page 1.
        subscription = ApiManager.getInstance().getPageNotSortingDateFile(SPUtils.getInstance().getString("defaultClassID"), pageNo, 10, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onFirstPageLoaded(response), e -> onFirstPageError(e));
        // Without showDialog the request still runs, but no dialog offers a way to cancel it.
        if (showDialog) {
            ((BaseActivity) context).showLoading(ResourceUtils.getString(R.string.loading_text), dialog -> cancelRefresh(dialog));
        }
    }

    private void cancelRefresh(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onFirstPageLoaded(GetDateStudentFileResponse response) {
        int code = response.code;
        if (code == 200) {
            ArrayList<StudentFileDateBean> listObjs = response.data.ListObj;
            if (listObjs != null && listObjs.size() > 0) {
                // The grouper's result replaces the cache object instead of being merged into it.
                LinkedHashMap<String, PictureOneDate> linkedHashMap = PhotoDateGrouper.groupByDate(response.data.ListObj, dateGroups);
                dateGroups = linkedHashMap;
                view.updateDateList(true, linkedHashMap);
            }
            // After an empty page the cache is still the cleared map, so a size of 0 also ends
            // paging; 10 or more groups keep hasMore true and skip onListUpdated.
            if (dateGroups.size() < 10) {
                view.setHasMore(false);
                view.onListUpdated();
            } else {
                view.setHasMore(true);
            }
            ((BaseActivity) context).hideLoading();
            view.hideLoading();
        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) context).hideLoading();
            view.hideLoading();
            ((BaseActivity) context).showOneButtonDialog(ResourceUtils.getString(R.string.session_expired_relogin), "确定", true, v -> onSessionExpiredInLoad(v));
        } else {
            ((BaseActivity) context).hideLoading();
            view.hideLoading();
            ((BaseActivity) context).showToast(response.msg == null ? ResourceUtils.getString(R.string.request_fail) : response.msg);
        }
    }

    private void onSessionExpiredInLoad(View view) {
        ((BaseActivity) context).hideLoading();
        BaseApp.clearUserSession();
        ((BaseActivity) context).openActivity(LoginActivityNew.class);
        ((BaseActivity) context).finish();
    }

    private void onFirstPageError(Throwable throwable) {
        // pageNo is not changed when the first page fails.
        view.hideLoading();
        showError(throwable);
    }

    @Override
    public List<PhotoItem> getSelectedItems() {
        // Returns the live list, so changes made by the caller alter the presenter's selection.
        return selectedItems;
    }

    @Override
    public void reloadDatePhotos(String imageDate, boolean showDialog) {
        // showDialog doubles as a full reset: the activity's pending load is cancelled and every
        // cached date and page counter is dropped, so the response creates a fresh group.
        if (showDialog) {
            ((BabyPersonalMainActivity) context).cancelPendingLoad();
            if (!ListUtils.isMapEmpty(dateGroups)) {
                dateGroups.clear();
            }
            pageIndexes.clear();
        }
        if (pageIndexes.containsKey(imageDate)) {
        } else {
            // A date seen for the first time starts at page 0 here; e.g. page 0 is requested and 1
            // is stored on success.
            pageIndexes.put(imageDate, 0);
        }
        int[] index = new int[]{pageIndexes.get(imageDate)};
        // Queries by sourceId with the current filterType, 40 per page and a one-day range;
        // responses go to onDatePhotosPageLoaded.
        subscription = ApiManager.getInstance().getPageStudentFile(sourceId, index[0]++, 40, imageDate, imageDate, filterType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getPageStudentFileResponse -> onDatePhotosPageLoaded(imageDate, index, getPageStudentFileResponse), this::showError);
        if (showDialog) {
            ((BaseActivity) context).showLoading(ResourceUtils.getString(R.string.loading_text), dialog -> cancelLoad(dialog));
        }
    }

    /**
     * Handles pages from loadDatePhotos: the date must already be in dateGroups with a non-null
     * Photos list, because items are appended straight into it.
     */
    private void onDatePhotosLoaded(String imageDate, int[] index, GetPageStudentFileResponse response) {
        int code = response.code;
        if (code == 200) {
            List<StudentFileBean> listObj = response.data.ListObj;
            if (listObj != null) {
                for (StudentFileBean picture : response.data.ListObj) {
                    PhotoItem item = new PhotoItem();
                    item.setTHUMBNAILPATH(picture.ThumbnailPath);
                    item.setPHOTO_ID(picture.FileId);
                    item.setIMGPATH(picture.ImgPath);
                    item.setPath(picture.ImgPath);
                    item.setCONTENT(picture.Name);
                    item.setHasPoint(picture.IsPointed == 1);
                    item.setLabel(picture.Label);
                    item.setTYPE(picture.Type);
                    dateGroups.get(imageDate).Photos.add(item);
                }
                // Stores the requested page plus 1, e.g. 2 after page 1.
                pageIndexes.put(imageDate, index[0]++);
                view.updateDateCount(response.data.ListObj.size(), imageDate);
            }
            ((BaseActivity) context).hideLoading();
            view.hideLoading();
        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) context).hideLoading();
            view.hideLoading();
            ((BaseActivity) context).showOneButtonDialog(ResourceUtils.getString(R.string.session_expired_relogin), "确定", true, view -> onSessionExpiredInSearch(view));
        } else {
            ((BaseActivity) context).hideLoading();
            view.hideLoading();
            ((BaseActivity) context).showToast(response.msg == null ? ResourceUtils.getString(R.string.request_fail) : response.msg);
        }
    }

    private void onSessionExpiredInSearch(View view) {
        ((BaseActivity) context).hideLoading();
        BaseApp.clearUserSession();
        ((BaseActivity) context).openActivity(LoginActivityNew.class);
        ((BaseActivity) context).finish();
    }


    private void cancelLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    @Override
    public void onDestroy() {
        // Only the last stored request is cancelled, and only while it is still active.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void openPhoto(PhotoItem item) {
        view.openPhotoView(item);
    }

    @Override
    public void setFilterType(Integer selectedType) {
        filterType = selectedType;
    }
}
