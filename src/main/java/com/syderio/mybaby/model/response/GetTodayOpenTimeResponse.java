/*
 * Holds a reply made of an integer code, a message, and a TodayOpenTimeData object as its data.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.TodayOpenTimeData;

import java.io.Serializable;

public class GetTodayOpenTimeResponse implements Serializable {
    public int code;
    public String msg;
    public TodayOpenTimeData data;
}
