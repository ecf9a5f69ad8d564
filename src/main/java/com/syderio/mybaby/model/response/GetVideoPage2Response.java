/*
 * Holds a reply whose data wraps a Total, a PageIndex, and a list of AlbumBean entries, whereas
 * GetVideoPageResponse returns that list directly.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetVideoPage2Response implements Serializable {
    public int code;
    public String msg;
    public pageIndexVideoBean data;
    public class pageIndexVideoBean{
         public int Total;
         public int PageIndex;
         public ArrayList<AlbumBean> ListObj;
    }
}
