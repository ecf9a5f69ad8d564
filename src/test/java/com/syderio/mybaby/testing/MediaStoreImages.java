package com.syderio.mybaby.testing;

import android.Manifest;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Test media store: answers every query (PictureSelector's media loaders) with two JPEG images in the cache dir. */
public class MediaStoreImages extends android.content.ContentProvider {
    /** Registers it for the media authority and grants the read permissions the pickers check. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
        String[] columns = projection != null ? projection.clone() : new String[]{"_id", "_data", "mime_type"};
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].startsWith("COUNT(*)")) columns[i] = "count";
        }
        android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
        for (int id = 1; id <= 2; id++) {
            java.io.File f = new java.io.File(getContext().getCacheDir(), "local" + id + ".jpg");
            try {
                javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(100, 100, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case "_id": row[i] = (long) id; break;
                    case "_data": row[i] = f.getAbsolutePath(); break;
                    case "mime_type": row[i] = "image/jpeg"; break;
                    case "width": case "height": row[i] = 100; break;
                    case "_size": row[i] = 4096L; break;
                    case "bucket_display_name": row[i] = "Camera"; break;
                    case "_display_name": row[i] = f.getName(); break;
                    case "bucket_id": row[i] = 7L; break;
                    case "date_added": row[i] = 1700000000L + id; break;
                    case "count": row[i] = 2; break;
                    default: row[i] = 0;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(android.net.Uri uri) {
        return "image/jpeg";
    }

    @Override
    public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
        return null;
    }

    @Override
    public int delete(android.net.Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
        return 0;
    }
}
