// Stand-in for OkGo's DownloadManager: the download records, keyed by tag.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.List;

public class DownloadManager extends ProgressStore {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public List<Progress> getDownloading() {
        return getUnfinished();
    }
}
