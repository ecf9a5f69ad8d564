/*
 * Wraps a reply whose payload is one MedicineFeedRecord, beside a numeric code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.data.MedicineFeedRecord;

import java.io.Serializable;

public class GetMedicineFeedDetailResponse implements Serializable{
    public int code;
    public String msg;
    public MedicineFeedRecord data;

}
