/*
 * Carries one MarkDetail payload with code and msg; not Serializable.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.MarkDetail;

public class GetMarkDetailResponse {
    public int code;
    public String msg;
    public MarkDetail data;
}
