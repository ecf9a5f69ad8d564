/*
 * Holds a reply made of an integer code, a message, and a data object that carries two lists:
 * VideoClassroomClassBean entries and VideoClassroomItemBean entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.VideoClassroomClassBean;
import com.syderio.mybaby.model.bean.VideoClassroomItemBean;

import java.io.Serializable;
import java.util.List;

public class GetServiceInfo2Response implements Serializable {

    public int code;
    public String msg;
    public GetServiceInfoData data;

    /**
     * Unlike the outer class, this nested type does not implement Serializable.
     */
    public class GetServiceInfoData{
        public List<VideoClassroomClassBean> Classes;
        public List<VideoClassroomItemBean> Items;
    }
}
