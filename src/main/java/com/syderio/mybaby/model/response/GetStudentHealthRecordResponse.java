/*
 * Holds a reply made of an integer code, a message, and a data object with a list of
 * StedentHealthBean entries, a Total, and a PageIndex.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.StedentHealthBean;

import java.io.Serializable;
import java.util.List;

public class GetStudentHealthRecordResponse implements Serializable {
    public int code;
    public String msg;
    public GetStudentHealthRecordData data;

    /**
     * Total and PageIndex are separate fields, and nothing here derives them from ListObj.
     */
    public class GetStudentHealthRecordData implements Serializable{
        public List<StedentHealthBean> ListObj;
        public int Total;
        public int PageIndex;
    }
}
