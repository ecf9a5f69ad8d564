package com.syderio.mybaby.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a Uri, such as the output Uri of the crop screen.
 */
public class FilePathUtils {

    /**
     * A file Uri (or a Uri without scheme) gives its path; a content Uri the "_data" column the
     * provider reports. Null when the Uri names no file.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Providers that do not expose "_data" give index -1, and the method returns null.
            String[] projection = {MediaStore.MediaColumns.DATA};
            // try-with-resources closes the cursor and also accepts a null one.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Other schemes, such as http, give null.
        return null;
    }

    public static String getPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }
}
