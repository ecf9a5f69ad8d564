/*
 * Wraps a paged video list: VideoDatas holds an int Total beside an ArrayList of Video entries in
 * ListObj.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.data.Video;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageClassVideoResponse implements Serializable {
    public int code;
    public String msg;
    public VideoDatas data;

    public class VideoDatas implements Serializable{
        public int Total;
        public ArrayList<Video> ListObj;
    }
}
