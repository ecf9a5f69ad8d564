/*
 * Holds a reply made of an integer code, a message, and a data object pairing a Total with a list
 * of Video entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.data.Video;

import java.io.Serializable;
import java.util.List;

public class ShortVideoRecycleResponse implements Serializable {
    public int code;
    public String msg;
    public ShortVideoData data;

    public class ShortVideoData implements Serializable {
        public int Total;
        public List<Video> ListObj;
    }
}
