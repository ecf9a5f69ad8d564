/*
 * Wraps a reply whose payload is a single InfromationDetailBean, beside a numeric code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.InfromationDetailBean;

import java.io.Serializable;

public class GetContentDetailResponse implements Serializable{
    public int code;
    public String msg;
    public InfromationDetailBean data;
}
