/*
 * Retrofit endpoints that POST a count, num, and get back an AlyUploadCredential envelope for that
 * many video or image uploads.
 */
package com.syderio.mailbox.im;

import rx.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AlyUploadApi {

    @POST("/api/AlyAlbum/CreateUploadVideosResponse")
    Observable<AlyUploadCredential> createVideos(@Query("num") int num);

    @POST("/api/AlyAlbum/CreateUploadImagesResponse")
    Observable<AlyUploadCredential> createImages(@Query("num") int num);
}
