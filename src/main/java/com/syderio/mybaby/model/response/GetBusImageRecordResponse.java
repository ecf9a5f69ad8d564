/*
 * Wraps a reply whose payload is a list of BusRecordForBusTrackBean entries, beside a numeric code
 * and a msg string.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.BusRecordForBusTrackBean;

import java.io.Serializable;
import java.util.List;

public class GetBusImageRecordResponse implements Serializable{
    public int code;
    public String msg;
    public List<BusRecordForBusTrackBean> data;
}
