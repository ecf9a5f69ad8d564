/*
 * Wraps a reply whose payload is one ReplyRecord, beside a numeric code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.ReplyRecord;

import java.io.Serializable;

public class GetFeedBackDetailResponse implements Serializable{
    public int code;
    public String msg;
    public ReplyRecord data;
}
