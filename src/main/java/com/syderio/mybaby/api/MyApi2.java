/*
 * Retrofit declaration of one GET call that fetches class template topics as an RxJava Observable,
 * with classIds sent as a query parameter.
 */
package com.syderio.mybaby.api;

import com.syderio.mybaby.model.response.getTemplateTopicResponse;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyApi2 {

    // 获取班级的模板主题
    @GET("api/admin/hs/archives/topic/getTemplateTopic")
    Observable<getTemplateTopicResponse> getTemplateTopic(@Query("classIds") String classIds);

}
