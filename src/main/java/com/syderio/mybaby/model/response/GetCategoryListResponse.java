/*
 * Wraps a category list reply: code, msg and a list of NameIdBean entries as the payload.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.NameIdBean;

import java.io.Serializable;
import java.util.List;

public class GetCategoryListResponse implements Serializable {
    public int code;
    public String msg;
    public List<NameIdBean> data;
}
