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

    /** The result intent for one w x h JPEG photo of noise in the cache dir, also as its cropped (cut) file. */
    public static Intent photo(String name, int w, int h) throws java.io.IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random random = new java.util.Random(7);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        javax.imageio.ImageIO.write(image, "jpg", f);
        return result(f);
    }

    /** Puts a file where the app keeps the photos it is processing (StorageUtils' CompressTemp), so
     *  none can be written there, as when storage fails. */
    public static void blockProcessingFolder() throws java.io.IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "CompressTemp");
        dir.getParentFile().mkdirs();
        if (!dir.createNewFile()) {
            throw new AssertionError(dir + " already there");
        }
    }

    private static Intent result(File f) {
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
