/*
 * Wraps a paged list: AlbumData holds an int Total beside an ArrayList of AlbumStudentInfo entries
 * in ListObj; nothing ties Total to the list size.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumStudentInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageStudentAlbumResponse implements Serializable {
    public int code;
    public String msg;
    public AlbumData data;

    public class AlbumData implements Serializable{
        public int Total;
        public ArrayList<AlbumStudentInfo> ListObj;
    }
}
