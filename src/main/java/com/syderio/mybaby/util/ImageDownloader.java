/*
 * Saves an image to the download directory on a background AsyncTask and reports the local path
 * through DownloadCallback. downloadImage makes sure the directory exists. downloadFile then
 * either decodes an inline base64 payload or streams a URL into a file. onPostExecute calls the
 * callback on the main thread only when a path came back, so failures are never reported.
 */
package com.syderio.mybaby.util;

import android.os.AsyncTask;

import com.blankj.utilcode.util.TimeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageDownloader {
    public static void downloadImage(String url, DownloadCallback callback) {
        final String fileDir = StorageUtils.getDownloadDir();
        File path = new File(fileDir);
        // mkdir creates only the last directory level, so the parent must already exist.
        if (!path.exists()) {
            path.mkdir();
        }
        downloadFile(path.getPath(), url, callback);

    }

    private static void downloadFile(final String fileDir, final String url, final DownloadCallback callback) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            String fileName;

            InputStream input;
            OutputStream output;

            @Override
            protected String doInBackground(Void... voids) {
                // Any URL containing base64 is treated as inline data. The second comma-separated
                // part is decoded to a timestamp-named .jpg, and that path is returned even if
                // decoding threw.
                if (url.contains("base64")) {
                    String[] fs = url.split(",");
                    fileName = TimeUtils.getNowMills() + ".jpg";
                    try {
                        Base64FileWriter.decodeToFile(fs[1], fileDir + File.separator + fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return fileDir + File.separator + fileName;
                }

                String[] strs = url.split("/");
                String s = strs[strs.length - 1];
                // The name is the last 20 characters of the final path segment, query included, so
                // abcdefghijklmnopqrstuvwxy.jpg becomes jklmnopqrstuvwxy.jpg. An existing file
                // with that name is returned without downloading.
                fileName = s.substring(Math.max(0, s.length() - 20));
                File file = new File(fileDir + File.separator + fileName);
                if (file.exists()) {
                    return file.getPath();
                }

                try {
                    URL uri = new URL(url);
                    input = uri.openStream();
                    if (input == null) {
                        return null;
                    }
                    output = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int read;

                    while ((read = input.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }

                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // The partly written file is removed so the existence check above will not
                    // return it later.
                    file.delete();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                    return null;
                }
                return file.getPath();
            }

            @Override
            protected void onPostExecute(String bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    callback.onComplete(bitmap);
                }
            }
        };
        task.execute();
    }

    public interface DownloadCallback {
        void onComplete(String path);
    }
}
