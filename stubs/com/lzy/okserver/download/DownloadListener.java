// Stand-in for OkServer's DownloadListener: the callbacks of a download task.
package com.lzy.okserver.download;

import com.lzy.okserver.ProgressListener;

import java.io.File;

public abstract class DownloadListener extends ProgressListener<File> {
    public DownloadListener(Object tag) {
        super(tag);
    }
}
