/*
 * Wraps a paged bus record list: PageDatas holds an int Total beside a List of PageBusRecordBean
 * entries in ListObj.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.PageBusRecordBean;

import java.io.Serializable;
import java.util.List;

public class GetPageBusRecordResponse implements Serializable {
    public int code;
    public String msg;
    public PageDatas data;
    public class PageDatas implements Serializable{
        public int Total;
        public List<PageBusRecordBean> ListObj;
    }
}
