/*
 * Wraps a paged result: VideoDatas holds an int Total and a ListObj list of VideoFileDateBean
 * entries, and nothing here ties the two together.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.VideoFileDateBean;

import java.io.Serializable;
import java.util.List;

public class GetDateClassVideoResponse implements Serializable {
    public int code;
    public String msg;
    public VideoDatas data;

    public class VideoDatas implements Serializable{
        public int Total;
        public List<VideoFileDateBean> ListObj;
    }


}
