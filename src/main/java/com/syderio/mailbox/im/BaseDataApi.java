/*
 * Retrofit GET fetching an MQTT user name and password, chosen by the integer type query.
 */
package com.syderio.mailbox.im;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BaseDataApi {
    @GET("/api/BaseData/GetMqttAccount")
    Observable<MqttAccountResponse> getMqttAccount(@Query("type") int type);
}
