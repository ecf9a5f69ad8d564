/*
 * Holds a reply made of an integer code, a message, and a list of PictureOneDate entries as its
 * data.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.data.PictureOneDate;

import java.io.Serializable;
import java.util.List;

public class PicturesByDateResponse implements Serializable {
    public int code;
    public String msg;
    public List<PictureOneDate> data;
}
