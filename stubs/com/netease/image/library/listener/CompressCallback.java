// Stand-in for the netease image library's per-picture callback (not served), as the project's
// own ImageCompressor calls it.
package com.netease.image.library.listener;

public interface CompressCallback {
    void onSuccess(String compressedPath);

    void onFailure(String path, String message);
}
