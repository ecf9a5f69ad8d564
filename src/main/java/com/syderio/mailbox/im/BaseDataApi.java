package com.syderio.mailbox.im;

import net.LoadMoreStatus;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The type query selects which MQTT account the server returns.
 */
public interface BaseDataApi {
    @GET("/api/BaseData/GetMqttAccount")
    LoadMoreStatus<MqttAccountResponse> getMqttAccount(@Query("type") int type);
}
