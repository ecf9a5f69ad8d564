/*
 * Wraps a paged album list: AlbumDatas holds an int Total beside an ArrayList of AlbumBean entries
 * in ListObj.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageClassAlbumResponse implements Serializable {
    public int code;
    public String msg;
    public AlbumDatas data;

    public class AlbumDatas implements Serializable{
        public int Total;
        public ArrayList<AlbumBean> ListObj;
    }
}
