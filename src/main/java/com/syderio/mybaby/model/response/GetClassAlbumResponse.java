/*
 * Wraps a reply whose payload is a single AlbumBean, beside code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumBean;

import java.io.Serializable;

public class GetClassAlbumResponse implements Serializable{
    public int code;
    public String msg;
    public AlbumBean data;
}
