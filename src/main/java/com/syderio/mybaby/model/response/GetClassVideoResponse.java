/*
 * Wraps a reply whose payload is one Video object, beside code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.data.Video;

import java.io.Serializable;

public class GetClassVideoResponse implements Serializable{
    public int code;
    public String msg;
    public Video data;
}
