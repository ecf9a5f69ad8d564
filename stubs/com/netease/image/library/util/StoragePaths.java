// Stand-in for the netease image library's StoragePaths (not served): the root under which
// ImageCompressor makes <rootDir><package>/<cacheDir>.
package com.netease.image.library.util;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
    public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "Android" + File.separator + "data" + File.separator;

    private StoragePaths() {
    }
}
