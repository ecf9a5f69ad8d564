/*
 * Wraps a reply whose payload is a single CouponRemindInfo, beside a numeric code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.CouponRemindInfo;

import java.io.Serializable;

public class GetCouponRemindInfoResponse implements Serializable {
    public int code;
    public String msg;
    public CouponRemindInfo data;
}
