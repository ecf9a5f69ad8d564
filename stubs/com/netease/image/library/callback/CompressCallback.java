// Stand-in for the netease image library's batch callback (com.netease.image.library, not
// served): the result of compressing a list of pictures.
package com.netease.image.library.callback;

import com.netease.image.library.model.ImageItem;

import java.util.ArrayList;

public interface CompressCallback {
    /** Every picture was compressed; each item carries its compressed path. */
    void onSuccess(ArrayList<ImageItem> images);

    /** At least one picture failed; message tells the first failure. */
    void onFailure(ArrayList<ImageItem> images, String message);
}
