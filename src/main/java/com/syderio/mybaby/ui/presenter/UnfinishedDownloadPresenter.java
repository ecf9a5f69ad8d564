/*
 * Presenter holding videos whose download is unfinished; loadUnfinishedVideos fills the list by
 * querying the database singleton with the status "未完成".
 */
package com.syderio.mybaby.ui.presenter;

import com.syderio.mybaby.download.download_task.DownloadTaskManager;
import com.syderio.mybaby.download.greendao.DBManager;
import com.syderio.mybaby.download.greendao.VideoDownloadModel;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class UnfinishedDownloadPresenter extends BasePresenter {

    DownloadTaskManager downloadManager = DownloadTaskManager.getInstance();

    /**
     * Stays empty until loadUnfinishedVideos runs.
     */
    List<VideoDownloadModel> unfinishedVideos = new ArrayList<>();//未完成视频下载

    public UnfinishedDownloadPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 加载数据
     */
    public void loadUnfinishedVideos() {
        //查询所有未完成下载视频
        List<VideoDownloadModel> unfinishedVideoList = DBManager.getInstance().queryVideoList("未完成");
        // Swaps in the queried list instead of adding to the old one, so a caller still holding
        // the old list won't see the results.
        unfinishedVideos = unfinishedVideoList;
    }
}
