/*
 * Returns a single AlbumVideoBean in data, next to code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumVideoBean;

import java.io.Serializable;

public class GetAlbumVideoResponse implements Serializable {
	public int code;
	public String msg;
	public AlbumVideoBean data;
}
