/*
 * Wraps a paged photo list: AlbumMadePhotoData holds an int Total beside an ArrayList of
 * AlbumMadePersonalPhoto entries; Total is not derived from the list.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageStudentFileAlbumMadeResponse implements Serializable {
    public int code;
    public String msg;
    public AlbumMadePhotoData data;

    public class AlbumMadePhotoData implements Serializable{
        public int Total;
        public ArrayList<AlbumMadePersonalPhoto> ListObj;
    }
}
