package com.syderio.mybaby.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.picselector_util.ImageCropEngine;
import com.syderio.picselector_util.ImageEngineProvider;

import java.util.List;

/**
 * Opens the picture picker of the older screens, whose result comes back through
 * onActivityResult under the given request code. The picker's own style is used; the theme
 * argument of the old picker API has no counterpart and is not applied.
 */
public class PictureHelper {

    /**
     * Volatile, so the double-checked lock never hands out a half-built instance.
     */
    private static volatile PictureHelper instance;

    public static PictureHelper getInstance() {
        if (instance == null) {
            synchronized (PictureHelper.class) {
                if (instance == null) {
                    instance = new PictureHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @param selectionMode 1 single choice, 2 multiple choice
     * @param enableCrop    a single picked picture is cropped square; its path is then the
     *                      media's cut path
     * @param isCompress    kept for the old API: the picker is not asked to compress
     */
    public void openPictureSelector(Activity activity, int mimeType, int themeStyle, int selectionMode,
                                    boolean isCamera, boolean enableCrop, boolean isCompress, boolean isGif,
                                    List<LocalMedia> selectedList, int requestCode, int maxSelectNum,
                                    boolean isPreview) {
        // mimeType goes unchanged to the picker's openGallery, so it must be one of the picker's
        // own mime type values.
        PictureSelectionModel model = PictureSelector.create(activity).openGallery(mimeType);
        configure(model, selectionMode, isCamera, enableCrop, isGif, selectedList, maxSelectNum, isPreview);
        // The result arrives in onActivityResult of this activity under requestCode.
        model.forResult(requestCode);
    }

    /**
     * Unlike openPictureSelector, isPreview comes before maxSelectNum here, so positional callers
     * must follow this order.
     */
    public void openGallery(Fragment fragment, int mimeType, int themeStyle, int selectionMode,
                            boolean isCamera, boolean enableCrop, boolean isCompress, boolean isGif,
                            List<LocalMedia> selectedList, int requestCode, boolean isPreview,
                            int maxSelectNum) {
        PictureSelectionModel model = PictureSelector.create(fragment).openGallery(mimeType);
        configure(model, selectionMode, isCamera, enableCrop, isGif, selectedList, maxSelectNum, isPreview);
        model.forResult(requestCode);
    }

    /**
     * Both entry points share this setup, so the activity and fragment pickers behave the same.
     */
    private void configure(PictureSelectionModel model, int selectionMode, boolean isCamera, boolean enableCrop,
                           boolean isGif, List<LocalMedia> selectedList, int maxSelectNum, boolean isPreview) {
        model.setImageEngine(ImageEngineProvider.getImageEngine())
                .setSelectionMode(selectionMode)
                .setMaxSelectNum(maxSelectNum)
                .isDisplayCamera(isCamera)
                .isGif(isGif)
                .isPreviewImage(isPreview);
        // With null nothing is preselected; otherwise these items open as already chosen.
        if (selectedList != null) {
            model.setSelectedData(selectedList);
        }
        // Without enableCrop no crop engine is set, and pictures come back uncropped.
        if (enableCrop) {
            model.setCropEngine(new ImageCropEngine(0, 0, 1, 1));
        }
    }
}
