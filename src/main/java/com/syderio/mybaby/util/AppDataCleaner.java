/*
 * A null context does nothing; the internal cache is emptied first, then the external one when
 * present.
 */
package com.syderio.mybaby.util;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache directories (internal and external).
 */
public class AppDataCleaner {

    public static void clean(Context context) {
        if (context == null) {
            return;
        }
        CacheManager.deleteContents(context.getCacheDir());
        // getExternalCacheDir returns null when shared storage is unavailable.
        File externalCache = context.getExternalCacheDir();
        if (externalCache != null) {
            CacheManager.deleteContents(externalCache);
        }
    }
}
