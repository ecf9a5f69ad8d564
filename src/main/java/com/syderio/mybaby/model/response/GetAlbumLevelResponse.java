/*
 * Returns a single AlbumLevel object in data, next to code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumLevel;

import java.io.Serializable;

public class GetAlbumLevelResponse implements Serializable {
	public int code;
	public String msg;
	public AlbumLevel data;
}
