/*
 * Wraps a paged photo list: AlbumDatas holds an int Total next to a List of StudentFileBean
 * entries in ListObj.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.StudentFileBean;

import java.io.Serializable;
import java.util.List;

public class GetPageAlbumPhotoResponse implements Serializable {
    public int code;
    public String msg;
    public AlbumDatas data;

    public class AlbumDatas implements Serializable{
        public int Total;
        public List<StudentFileBean> ListObj;
    }
}
