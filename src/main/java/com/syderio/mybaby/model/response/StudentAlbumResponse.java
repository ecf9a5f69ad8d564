/*
 * Holds a reply made of an integer code, a message, and a list of PhotoFolder entries as its data.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.data.PhotoFolder;

import java.io.Serializable;
import java.util.List;

public class StudentAlbumResponse implements Serializable {
    public int code;
    public String msg;
    public List<PhotoFolder> data;
}
