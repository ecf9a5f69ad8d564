package com.syderio.mybaby.widget.googlephotos.presenter;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.download.LogDownloadListener;
import com.syderio.mybaby.model.bean.StudentFileBean;
import com.syderio.mybaby.model.bean.StudentFileDateBean;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.data.PictureOneDate;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetDateStudentFileResponse;
import com.syderio.mybaby.model.response.GetPageStudentFileResponse;
import com.syderio.mybaby.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.mybaby.ui.activity.ShowPhotoStudentActivity;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.PhotoDateGrouper;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.googlephotos.contract.GooglePhotosContract;
import com.syderio.mybaby.widget.googlephotos.contract.PhotoContract;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads photos grouped by date for the photo grid widgets: pages of dates, then more photos of one
 * date when its "more" cell is tapped. Built with a GooglePhotosContract listener it shows the
 * default baby's photos; built with a PhotoContract listener it shows the default class's photos.
 * The loaded dates are kept in dateGroups in the order the pages arrived.
 */
public class PhotoPresenter implements GooglePhotosContract.PhotoLoader, PhotoContract.PhotoLoader {
    /**
     * Dates per page; a shorter page is the last one.
     */
    private static final int DATE_PAGE_SIZE = 10;
    /**
     * Photos per page of one date. The first page comes with the date, so a date's own paging
     * starts at page 1.
     */
    private static final int PHOTO_PAGE_SIZE = 40;

    private GooglePhotosContract.PhotoDataListener pictureView;
    private PhotoContract.PhotoDataListener photoView;
    private final Context context;
    private final boolean classPhotos;
    private LinkedHashMap<String, PictureOneDate> dateGroups = new LinkedHashMap<>();
    private final LinkedHashMap<String, Integer> datePages = new LinkedHashMap<>();
    private final List<PhotoItem> selectedItems = new ArrayList<>();
    private List<Float> pointValues;
    private List<String> pointNames;
    private Integer filterType = null;
    private int pageNo = 0;
    private boolean hasMore = true;
    private boolean loaded = false;
    private boolean paused = false;
    private Runnable pendingResult;
    private Subscription subscription;

    public PhotoPresenter(GooglePhotosContract.PhotoDataListener view, Context context) {
        this.pictureView = view;
        this.context = context;
        this.classPhotos = false;
    }

    public PhotoPresenter(PhotoContract.PhotoDataListener view, Context context) {
        this.photoView = view;
        this.context = context;
        this.classPhotos = true;
    }

    private String sourceId() {
        return SPUtils.getInstance().getString(classPhotos ? "defaultClassID" : "defaultBabyID");
    }

    private Observable<GetDateStudentFileResponse> requestDates(int page) {
        if (classPhotos) {
            return ApiManager.getInstance().getPageNotSortingDateFile(sourceId(), page, DATE_PAGE_SIZE, "", "");
        }
        return ApiManager.getInstance().getDateStudentFile(sourceId(), page, DATE_PAGE_SIZE);
    }

    private Observable<GetPageStudentFileResponse> requestDatePhotos(String date, int page) {
        if (classPhotos) {
            return ApiManager.getInstance().getPageNotSortingFile(sourceId(), page, PHOTO_PAGE_SIZE, date, date);
        }
        return ApiManager.getInstance().getPageStudentFile(sourceId(), page, PHOTO_PAGE_SIZE, date, date, filterType);
    }

    /**
     * page 0 starts the dates again; later pages append.
     */
    private void loadDates(int page, boolean showDialog) {
        stop();
        if (showDialog) {
            showLoading();
        }
        pageNo = page;
        subscription = requestDates(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> deliver(() -> onDatesLoaded(page == 0, response)), this::showError);
    }

    private void onDatesLoaded(boolean refresh, GetDateStudentFileResponse response) {
        hideLoading();
        if (response.code != 200) {
            showFailure(response.msg);
            return;
        }
        List<StudentFileDateBean> list = response.data == null ? null : response.data.ListObj;
        LinkedHashMap<String, PictureOneDate> page = PhotoDateGrouper.groupByDate(list, new LinkedHashMap<>());
        if (page == null) {
            page = new LinkedHashMap<>();
        }
        if (refresh) {
            dateGroups = new LinkedHashMap<>();
            datePages.clear();
        }
        // A date already shown gets the new photos added to its own list; only unseen dates are
        // appended as sections.
        LinkedHashMap<String, PictureOneDate> added = new LinkedHashMap<>();
        boolean merged = false;
        for (Map.Entry<String, PictureOneDate> entry : page.entrySet()) {
            PictureOneDate known = dateGroups.get(entry.getKey());
            if (known != null && known.Photos != null) {
                known.Photos.addAll(entry.getValue().Photos);
                merged = true;
            } else {
                dateGroups.put(entry.getKey(), entry.getValue());
                added.put(entry.getKey(), entry.getValue());
            }
        }
        hasMore = page.size() >= DATE_PAGE_SIZE;
        loaded = true;
        if (refresh || merged) {
            showDates(true, dateGroups);
        } else {
            showDates(false, added);
        }
    }

    /**
     * The next page of one date's photos, added to the end of that date's list.
     */
    private void loadDatePage(String date, int page, boolean showDialog) {
        stop();
        if (showDialog) {
            showLoading();
        }
        subscription = requestDatePhotos(date, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> deliver(() -> onDatePhotosLoaded(date, page, response)), this::showError);
    }

    private void onDatePhotosLoaded(String date, int page, GetPageStudentFileResponse response) {
        hideLoading();
        if (response.code != 200) {
            showFailure(response.msg);
            return;
        }
        List<StudentFileBean> files = response.data == null ? null : response.data.ListObj;
        if (files == null || files.isEmpty()) {
            return;
        }
        PictureOneDate group = dateGroups.get(date);
        if (group == null) {
            group = new PictureOneDate();
            group.Date = date;
            dateGroups.put(date, group);
        }
        if (group.Photos == null || page == 0) {
            group.Photos = new ArrayList<>();
        }
        for (StudentFileBean file : files) {
            group.Photos.add(toPhotoItem(file));
        }
        datePages.put(date, page + 1);
        showDates(true, dateGroups);
        if (pictureView != null) {
            pictureView.onPhotosChanged();
        }
        if (photoView != null) {
            photoView.onPhotoUpdate(String.valueOf(files.size()), 0, date);
        }
    }

    private PhotoItem toPhotoItem(StudentFileBean file) {
        PhotoItem item = new PhotoItem();
        item.setTHUMBNAILPATH(file.ThumbnailPath);
        item.setPHOTO_ID(file.FileId);
        item.setIMGPATH(file.ImgPath);
        item.setPath(file.ImgPath);
        item.setCONTENT(file.Name);
        item.setCREATETIME(file.CreateTime);
        item.setHasPoint(file.IsPointed == 1);
        item.setLabel(file.Label);
        item.setTYPE(file.Type);
        return item;
    }

    private void showDates(boolean refresh, LinkedHashMap<String, PictureOneDate> dates) {
        if (pictureView != null) {
            pictureView.onPicturesLoaded(refresh, dates);
            pictureView.showEmpty(dateGroups.isEmpty());
        }
        if (photoView != null) {
            photoView.showPhotos(refresh, dates);
            photoView.setSelectable(!dateGroups.isEmpty());
        }
    }

    private void showLoading() {
        if (pictureView != null) {
            pictureView.showLoading();
        }
        if (photoView != null) {
            photoView.showLoading();
        }
    }

    private void hideLoading() {
        if (pictureView != null) {
            pictureView.hideLoading();
        }
        if (photoView != null) {
            photoView.hideLoading();
        }
    }

    private void showSelectedCount() {
        if (pictureView != null) {
            pictureView.onSelectCountChanged(selectedItems.size());
        }
        if (photoView != null) {
            photoView.showSelectedCount(selectedItems.size());
        }
    }

    private void showFailure(String msg) {
        ToastUtils.showShort(msg == null ? context.getString(R.string.request_fail) : msg);
    }

    public void showError(Throwable throwable) {
        deliver(() -> {
            hideLoading();
            showFailure(null);
        });
    }

    /**
     * Runs a result now, or keeps the latest one until resume while paused.
     */
    private void deliver(Runnable result) {
        if (paused) {
            pendingResult = result;
        } else {
            result.run();
        }
    }

    @Override
    public void setFilterType(Integer selectedType) {
        filterType = selectedType;
    }

    @Override
    public void addSelectedItem(PhotoItem photoItem) {
        if (photoItem.isSelected() && !selectedItems.contains(photoItem)) {
            selectedItems.add(photoItem);
        }
        showSelectedCount();
    }

    @Override
    public void toggleSelected(PhotoItem photoItem) {
        // Follows the item's own flag, which the grid sets before calling.
        if (photoItem.isSelected() && !selectedItems.contains(photoItem)) {
            selectedItems.add(photoItem);
        } else if (!photoItem.isSelected()) {
            selectedItems.remove(photoItem);
        }
        showSelectedCount();
    }

    @Override
    public void deselectAll() {
        for (PhotoItem item : selectedItems) {
            item.setSelected(false);
        }
        selectedItems.clear();
        showSelectedCount();
    }

    @Override
    public void clear() {
        selectedItems.clear();
    }

    /**
     * Same contract as StudentPhotoPresenter: true when nothing is selected.
     */
    @Override
    public boolean hasSelection() {
        return selectedItems.isEmpty();
    }

    @Override
    public List<PhotoItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Deletes on the server, then drops the photos from their dates and from the selection.
     */
    @Override
    public void deleteItems(List<PhotoItem> selectedList) {
        if (selectedList == null || selectedList.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < selectedList.size(); i++) {
            ids.append(selectedList.get(i).getPHOTO_ID());
            if (i < selectedList.size() - 1) {
                ids.append(",");
            }
        }
        List<PhotoItem> removed = new ArrayList<>(selectedList);
        stop();
        showLoading();
        subscription = ApiManager.getInstance().deleteAlbumFile(ids.toString(), 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> deliver(() -> onDeleted(removed, response)), this::showError);
    }

    private void onDeleted(List<PhotoItem> removed, CustomResponse response) {
        hideLoading();
        if (response.code != 200) {
            showFailure(response.msg);
            return;
        }
        for (PictureOneDate group : dateGroups.values()) {
            if (group.Photos != null) {
                group.Photos.removeAll(removed);
            }
        }
        selectedItems.removeAll(removed);
        showDates(true, dateGroups);
        showSelectedCount();
        if (photoView != null) {
            photoView.refreshPhotos();
        }
    }

    @Override
    public void loadDatePhotos(String imageDate) {
        Integer page = datePages.get(imageDate);
        loadDatePage(imageDate, page == null ? 1 : page, true);
    }

    /**
     * The grid's "more" cell for a date asks for that date's next photos.
     */
    @Override
    public void onFolderChanged(String originCategoryPath) {
        loadDatePhotos(originCategoryPath);
    }

    /**
     * An empty date stands for all dates: showDialog starts them again, otherwise the next page
     * of dates comes. For one date, showDialog reloads it from its first page.
     */
    @Override
    public void reloadDatePhotos(String date, boolean showDialog) {
        if (date == null || date.isEmpty()) {
            if (showDialog) {
                refresh(false);
            } else {
                loadNextPage();
            }
        } else if (showDialog) {
            loadDatePage(date, 0, false);
        } else {
            loadDatePhotos(date);
        }
    }

    @Override
    public void refresh(boolean showDialog) {
        hasMore = true;
        loadDates(0, showDialog);
    }

    @Override
    public void loadNextPage() {
        if (!hasMore) {
            hideLoading();
            return;
        }
        loadDates(pageNo + 1, false);
    }

    @Override
    public void setPoints(List<Float> list, List<String> nameList) {
        pointValues = list;
        pointNames = nameList;
    }

    @Override
    public void downloadSelected() {
        if (selectedItems.isEmpty()) {
            return;
        }
        for (PhotoItem item : selectedItems) {
            String url = GlideUtils.buildImageUrl(item.getIMGPATH(), 0);
            GetRequest<File> request = OkGo.get(url);
            OkDownload.request(url, request)
                    .extra1(new Gson().toJson(item))
                    .save()
                    .register(new LogDownloadListener())
                    .folder(StorageUtils.getDownloadDir())
                    .start();
        }
        context.startActivity(new Intent(context, DownloadAndUploadMainActivity.class).putExtra("tab", 1));
    }

    @Override
    public void download() {
        downloadSelected();
    }

    /**
     * Uploads are tracked on the transfer screen, which opens on its upload tab.
     */
    @Override
    public void uploadSelected(List<LocalMedia> selectedList, String tabInfo) {
        if (selectedList != null && selectedList.size() > 0) {
            context.startActivity(new Intent(context, DownloadAndUploadMainActivity.class));
        }
    }

    /**
     * Opens the preview on the photo at recyclerPosition among all loaded photos, passing at most
     * the 50 photos on each side of it.
     */
    @Override
    public void showPreview(String date, RecyclerView recyclerView, int recyclerPosition, String markType, String userId, String infoId) {
        List<PhotoItem> all = new ArrayList<>();
        for (PictureOneDate group : dateGroups.values()) {
            if (group.Photos != null) {
                all.addAll(group.Photos);
            }
        }
        ArrayList<PhotoItem> previewItems = new ArrayList<>();
        int startPosition = 0;
        for (int i = Math.max(0, recyclerPosition - 50); i < all.size() && i <= recyclerPosition + 50; i++) {
            if (i == recyclerPosition) {
                startPosition = previewItems.size();
            }
            previewItems.add(all.get(i));
        }
        if (previewItems.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ShowPhotoStudentActivity.class);
        intent.putExtra("urlList", previewItems);
        intent.putExtra("pos", startPosition);
        context.startActivity(intent);
    }

    @Override
    public void openPhoto(PhotoItem photoItem) {
        int index = 0;
        for (PictureOneDate group : dateGroups.values()) {
            if (group.Photos == null) {
                continue;
            }
            int inGroup = group.Photos.indexOf(photoItem);
            if (inGroup >= 0) {
                showPreview(group.Date, null, index + inGroup, null, null, null);
                return;
            }
            index += group.Photos.size();
        }
    }

    @Override
    public boolean isRunning() {
        return subscription != null && !subscription.isUnsubscribed();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void stop() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
        Runnable result = pendingResult;
        pendingResult = null;
        if (result != null) {
            result.run();
        }
    }

    @Override
    public void release() {
        stop();
        deselectAll();
        dateGroups = new LinkedHashMap<>();
        datePages.clear();
        pageNo = 0;
        loaded = false;
    }

    @Override
    public void destroy() {
        stop();
        pendingResult = null;
        pictureView = null;
        photoView = null;
    }

    @Override
    public void onDestroy() {
        stop();
    }
}
