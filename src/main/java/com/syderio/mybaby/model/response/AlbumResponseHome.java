/*
 * Same code and msg envelope, but data is a plain album list with no total.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumResponseHome implements Serializable {
	public int code;
	public String msg;
	public ArrayList<AlbumBean> data;
}
