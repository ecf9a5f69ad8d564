/*
 * A lazily created, process-wide instance whose displayImage passes every argument unchanged to
 * loadImageWithOptions.
 */
package com.syderio.mybaby.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * The older screens' name for GlideUtils: loadImageWithOptions and displayImage load with type 0 plain,
 * 1 circle, 2 rounded corners of radius r, showing the placeholder while loading and on error.
 */
public class ImageLoader extends GlideUtils {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance; the
     * second null test inside the lock stops two threads from each creating one.
     */
    private static volatile ImageLoader loader;

    public static ImageLoader getInstance() {
        if (loader == null) {
            synchronized (ImageLoader.class) {
                if (loader == null) {
                    loader = new ImageLoader();
                }
            }
        }
        return loader;
    }

    public void displayImage(Context context, Object url, int type, int r, ImageView iv, int placeholderResId) {
        loadImageWithOptions(context, url, type, r, iv, placeholderResId);
    }
}
