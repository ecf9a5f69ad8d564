package com.syderio.mybaby.util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Request bodies for uploading a photo file.
 */
public class FileBodyUtils {

    public static RequestBody toRequestBody(File file) {
        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    /** The file as the multipart "file" part. */
    public static MultipartBody.Part createFileBody(File file) {
        // The server reads the part named "file"; the upload's file name is the local name.
        return MultipartBody.Part.createFormData("file", file.getName(), toRequestBody(file));
    }
}
