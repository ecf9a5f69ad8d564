/*
 * Wraps a reply whose payload is one LeaveRecord, beside a numeric code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.data.LeaveRecord;

import java.io.Serializable;

public class GetLeaveDetailResponse implements Serializable{
    public int code;
    public String msg;
    public LeaveRecord data;
}
