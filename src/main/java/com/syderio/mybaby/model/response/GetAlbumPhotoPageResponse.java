/*
 * Envelope whose data is an ArrayList of AlbumPagePhoto items, alongside the code and msg fields.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumPagePhoto;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAlbumPhotoPageResponse implements Serializable {
	public int code;
	public String msg;
	public ArrayList<AlbumPagePhoto> data;
}
