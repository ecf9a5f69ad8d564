/*
 * Holds a reply made of an integer code, a message, and a list of VideoClassroomParentBean entries
 * as its data.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.VideoClassroomParentBean;

import java.io.Serializable;
import java.util.List;

public class GetParentOpenInfoListResponse implements Serializable {
    public int code;
    public String msg;
    public List<VideoClassroomParentBean> data;
}
