/*
 * Reports each uploaded file's status and result, or a failure code.
 */
package com.syderio.mybaby.widget.photomvp;

public interface PhotoUploadListener {
    void onFileUploaded(String photoId, int uploadStatus, String uploadResult);
    void onUploadFailed(int errorCode);
}
