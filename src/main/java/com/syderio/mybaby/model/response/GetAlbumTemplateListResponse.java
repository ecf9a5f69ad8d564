/*
 * Envelope whose data is an ArrayList of AlbumModeBean template items, alongside code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumModeBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAlbumTemplateListResponse implements Serializable {
	public int code;
	public String msg;
	public ArrayList<AlbumModeBean> data;
}
