package com.syderio.mybaby.widget.googlephotos.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.download.LogDownloadListener;
import com.syderio.mybaby.model.bean.VideoFileDateBean;
import com.syderio.mybaby.model.data.Video;
import com.syderio.mybaby.model.data.VideoOneDate;
import com.syderio.mybaby.model.response.GetDateClassVideoResponse;
import com.syderio.mybaby.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.mybaby.ui.activity.SchoolVideoAddMainActivity;
import com.syderio.mybaby.ui.activity.VideoPlayMainActivity;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.googlephotos.contract.VideoSelectContract;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages the default class's videos grouped by upload date, keeps the selected videos, and starts
 * playing, downloading and uploading. The loaded dates are kept in videoGroups in the order the
 * pages arrived; "flat position" means the index among all loaded videos in that order.
 */
public class VideoSelectPresenterImpl implements VideoSelectContract.VideoSelectPresenter {
    /**
     * Dates per page; a shorter page is the last one.
     */
    private static final int PAGE_SIZE = 10;

    private VideoSelectContract.VideoSelectView view;
    private final Context context;
    private LinkedHashMap<String, VideoOneDate> videoGroups = new LinkedHashMap<>();
    private final List<Video> selectedVideos = new ArrayList<>();
    private int pageNo = 0;
    private boolean hasMore = true;
    private Subscription subscription;

    public VideoSelectPresenterImpl(VideoSelectContract.VideoSelectView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadVideos(boolean refresh) {
        if (view == null) {
            return;
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        int page = refresh ? 0 : pageNo + 1;
        if (refresh) {
            view.showLoadingView();
        }
        subscription = ApiManager.getInstance().mainApi.GetDateClassVideo(SPUtils.getInstance().getString("defaultClassID"), page, PAGE_SIZE, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onVideosLoaded(page, response), this::showError);
    }

    private void onVideosLoaded(int page, GetDateClassVideoResponse response) {
        if (view == null) {
            return;
        }
        view.hideLoadingView();
        if (response.code != 200) {
            showFailure(response.msg);
            return;
        }
        pageNo = page;
        boolean refresh = page == 0;
        if (refresh) {
            videoGroups = new LinkedHashMap<>();
        }
        List<VideoFileDateBean> dates = response.data == null ? null : response.data.ListObj;
        LinkedHashMap<String, VideoOneDate> added = groupByDate(dates);
        hasMore = added.size() >= PAGE_SIZE;
        view.setLoadEnabled(hasMore);
        if (refresh && added.isEmpty()) {
            view.onDataEmpty();
            return;
        }
        LinkedHashMap<String, VideoOneDate> appended = new LinkedHashMap<>();
        boolean merged = false;
        for (Map.Entry<String, VideoOneDate> entry : added.entrySet()) {
            VideoOneDate known = videoGroups.get(entry.getKey());
            if (known != null) {
                known.Videos.addAll(entry.getValue().Videos);
                merged = true;
            } else {
                videoGroups.put(entry.getKey(), entry.getValue());
                appended.put(entry.getKey(), entry.getValue());
            }
        }
        if (refresh || merged) {
            view.onVideosLoaded(true, videoGroups);
        } else {
            view.onVideosLoaded(false, appended);
        }
    }

    /**
     * One group per date, keyed by the first 10 characters of UpDate ("2024-03-05 08:00" gives
     * "2024-03-05"); beans of the same date are joined in arrival order.
     */
    static LinkedHashMap<String, VideoOneDate> groupByDate(List<VideoFileDateBean> dates) {
        LinkedHashMap<String, VideoOneDate> groups = new LinkedHashMap<>();
        if (dates == null) {
            return groups;
        }
        for (VideoFileDateBean bean : dates) {
            if (bean == null || bean.UpDate == null) {
                continue;
            }
            String key = bean.UpDate.length() > 10 ? bean.UpDate.substring(0, 10) : bean.UpDate;
            VideoOneDate group = groups.get(key);
            if (group == null) {
                group = new VideoOneDate();
                group.Date = key;
                group.Videos = new ArrayList<>();
                groups.put(key, group);
            }
            if (bean.VideoFiles != null) {
                group.Videos.addAll(bean.VideoFiles);
            }
        }
        return groups;
    }

    private List<Video> allVideos() {
        List<Video> all = new ArrayList<>();
        for (VideoOneDate group : videoGroups.values()) {
            if (group.Videos != null) {
                all.addAll(group.Videos);
            }
        }
        return all;
    }

    private void showFailure(String msg) {
        ToastUtils.showShort(msg == null ? context.getString(R.string.request_fail) : msg);
    }

    private void showError(Throwable throwable) {
        if (view != null) {
            view.hideLoadingView();
        }
        showFailure(null);
    }

    @Override
    public void loadMore() {
        if (hasMore) {
            loadVideos(false);
        } else if (view != null) {
            view.setLoadEnabled(false);
        }
    }

    @Override
    public void toggleSelected(Video video) {
        video.setSelected(!video.isSelected());
        if (video.isSelected()) {
            if (!selectedVideos.contains(video)) {
                selectedVideos.add(video);
            }
        } else {
            selectedVideos.remove(video);
        }
        if (view != null) {
            view.updateSelectedCount(selectedVideos.size());
        }
    }

    @Override
    public void playVideo(int position) {
        ArrayList<Video> all = new ArrayList<>(allVideos());
        if (position < 0 || position >= all.size()) {
            return;
        }
        Intent intent = new Intent(context, VideoPlayMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("videos", all);
        bundle.putInt("pos", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void download() {
        if (selectedVideos.isEmpty()) {
            return;
        }
        for (Video video : selectedVideos) {
            String url = GlideUtils.buildImageUrl(video.getVideoPath(), 0);
            GetRequest<File> request = OkGo.get(url);
            OkDownload.request(url, request)
                    .extra1(new Gson().toJson(video))
                    .save()
                    .register(new LogDownloadListener())
                    .folder(StorageUtils.getDownloadDir())
                    .start();
        }
        context.startActivity(new Intent(context, DownloadAndUploadMainActivity.class).putExtra("tab", 1));
    }

    /**
     * Hands the picked videos to the video upload screen; the remark becomes its title when
     * given.
     */
    @Override
    public void uploadSelected(List<LocalMedia> selectedList, String remark) {
        if (selectedList == null || selectedList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, SchoolVideoAddMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("datas", new ArrayList<>(selectedList));
        if (remark != null && !remark.isEmpty()) {
            bundle.putString("title", remark);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void upload(String filePath, String remark) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(filePath);
        media.setRealPath(filePath);
        List<LocalMedia> list = new ArrayList<>();
        list.add(media);
        uploadSelected(list, remark);
    }

    @Override
    public void deleteItem(Video item) {
        if (item == null || view == null) {
            return;
        }
        List<Video> all = allVideos();
        for (int i = 0; i < all.size(); i++) {
            if (item.getVideoId() != null && item.getVideoId().equals(all.get(i).getVideoId())) {
                view.removeVideo(i);
                return;
            }
        }
    }

    @Override
    public void deleteVideo(int position) {
        int index = 0;
        for (Map.Entry<String, VideoOneDate> entry : videoGroups.entrySet()) {
            List<Video> videos = entry.getValue().Videos;
            if (videos == null) {
                continue;
            }
            if (position < index + videos.size()) {
                Video removed = videos.remove(position - index);
                selectedVideos.remove(removed);
                // A date left without videos disappears with its header.
                if (videos.isEmpty()) {
                    videoGroups.remove(entry.getKey());
                }
                if (view != null) {
                    if (videoGroups.isEmpty()) {
                        view.onDataEmpty();
                    } else {
                        view.onVideosLoaded(true, videoGroups);
                    }
                    view.updateSelectedCount(selectedVideos.size());
                }
                return;
            }
            index += videos.size();
        }
    }

    @Override
    public boolean hasSelection() {
        return !selectedVideos.isEmpty();
    }

    @Override
    public void onSelectionReset() {
        for (Video video : selectedVideos) {
            video.setSelected(false);
        }
        selectedVideos.clear();
        if (view != null) {
            view.updateSelectedCount(0);
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        selectedVideos.clear();
        videoGroups = new LinkedHashMap<>();
    }
}
