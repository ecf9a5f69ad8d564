/*
 * Envelope whose data is an ArrayList of AlbumMadePage items, with code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumMadePage;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAlbumModePageResponse implements Serializable {
	public int code;
	public String msg;
	public ArrayList<AlbumMadePage> data;
}
