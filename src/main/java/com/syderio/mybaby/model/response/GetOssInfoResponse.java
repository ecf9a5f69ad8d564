/*
 * Wraps a reply whose payload is one OssInfoBean, beside a numeric code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.OssInfoBean;

import java.io.Serializable;

public class GetOssInfoResponse implements Serializable {
    public int code;
    public String msg;
    public OssInfoBean data;
}
