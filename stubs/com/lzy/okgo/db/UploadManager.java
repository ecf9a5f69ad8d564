// Stand-in for OkGo's UploadManager: the upload records, keyed by tag.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.List;

public class UploadManager extends ProgressStore {
    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public List<Progress> getUploading() {
        return getUnfinished();
    }
}
