/*
 * Holds a reply made of an integer code, a message, and a list of GetPraisedTeacherListBean
 * entries as its data.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.GetPraisedTeacherListBean;

import java.io.Serializable;
import java.util.List;

public class GetPraisedTeacherListResponse implements Serializable {
    public int code;
    public String msg;
    public List<GetPraisedTeacherListBean> data;
}
