package com.syderio.mybaby.ui.testing;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** What PictureSelector hands back to a screen's launcher, and the picker it was opened with. */
public final class Picked {
    private Picked() {
    }

    /** The result intent for one w x h JPEG photo in the cache dir, also as its cropped (cut) file. */
    public static Intent photo(String name, int w, int h) throws java.io.IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        LocalMedia media = new LocalMedia();
        media.setPath(f.getAbsolutePath());
        media.setRealPath(f.getAbsolutePath());
        media.setCutPath(f.getAbsolutePath());
        media.setMimeType("image/jpeg");
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }

    /** The settings of the picker opened last (media type, how many may be chosen, the crop engine). */
    public static SelectorConfig config() {
        return SelectorProviders.getInstance().getSelectorConfig();
    }
}
