/*
 * Shows a remote image in the view's ImageView with a placeholder and makes a tap open a
 * full-screen preview of that single image. The URL given to the constructor is the only input,
 * and both loadImage and the tap handler read it.
 */
package com.syderio.mybaby.ui.presenter;

import android.graphics.Bitmap;
import android.view.View;

import com.syderio.mybaby.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.ImageOnlyView;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class ImagePreviewPresenter extends BasePresenter<ImageOnlyView> {

    private String imageUrl;
    private Bitmap previewBitmap;

    public ImagePreviewPresenter(BaseActivity activity, String imageUrl) {
        super(activity);
        this.imageUrl = imageUrl;
    }

    /**
     * The preview list always holds one item at index 0, with its path taken from
     * GlideUtils.buildImageUrl(imageUrl, 0).
     */
    private void openPreview(View view) {
        if (imageUrl != null) {
            ArrayList<LocalMedia> previews = new ArrayList<>();
            LocalMedia preview = new LocalMedia();
            preview.setPath(GlideUtils.buildImageUrl(imageUrl, 0));
            previews.add(preview);
            PictureSelectorUtils.openPreview(activity, 0, previews, false);
        }
    }

    /**
     * The field is cleared after recycle, so repeated calls do nothing.
     */
    public void releaseBitmap() {
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    public void loadImage() {
        // Only URLs that begin with "http" are loaded; any other value leaves the ImageView
        // without an image or a click listener.
        if (imageUrl != null && imageUrl.indexOf("http") == 0) {
            getView().getImageView().setOnClickListener(this::openPreview);
            GlideUtils.getInstance().loadImageWithOptions(BaseApp.getContext(), imageUrl, 2, 1, getView().getImageView(), R.drawable.placepic);
        }
    }
}
