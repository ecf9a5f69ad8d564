// Stand-in for OkServer's UploadListener: the callbacks of an upload task.
package com.lzy.okserver.upload;

import com.lzy.okserver.ProgressListener;

public abstract class UploadListener<T> extends ProgressListener<T> {
    public UploadListener(Object tag) {
        super(tag);
    }
}
