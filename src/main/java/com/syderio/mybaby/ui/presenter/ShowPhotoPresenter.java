package com.syderio.mybaby.ui.presenter;

import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.util.GlideUtils;

/**
 * Presenter of the student photo viewer: saves the shown photo to the gallery and deletes it
 * after a confirmation (the download and delete work is PhotoDeletePresenter's).
 */
public class ShowPhotoPresenter extends PhotoDeletePresenter {

    public ShowPhotoPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Downloads the full-size image (or video) of the item into the gallery.
     */
    public void savePhoto(PhotoItem item) {
        // A null item is ignored without any message.
        if (item == null) {
            return;
        }
        String path = item.getIMGPATH();
        // A full http or https URL is downloaded as it is. Any other path, null included, goes
        // through buildImageUrl with 0.
        onDownloadClick(path != null && (path.startsWith("http://") || path.startsWith("https://"))
                ? path : GlideUtils.buildImageUrl(path, 0));
    }

    /**
     * Asks for confirmation, then deletes the photo on the server.
     */
    public void deletePhoto(String photoId) {
        confirmDelete(photoId);
    }
}
