/*
 * Code and msg with one AlbumOrderBean as the data payload.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumOrderBean;

import java.io.Serializable;

public class GetAlbumInfoResponse implements Serializable{
	public int code;
	public String msg;
	public AlbumOrderBean data;
}
