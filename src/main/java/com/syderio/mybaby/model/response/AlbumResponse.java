/*
 * Wraps a code and msg around album data: a Total count kept next to the ListObj list of album
 * beans.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumResponse implements Serializable {
	public int code;
	public String msg;
	public AlbumData data;
	
	
	public class AlbumData implements Serializable
	{
		public int Total;
		public ArrayList<AlbumBean> ListObj;
	}
	
}
