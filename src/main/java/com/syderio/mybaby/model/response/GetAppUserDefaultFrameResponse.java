/*
 * Code and msg plus an ArrayList of MenuEntity items as the data payload.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.MenuEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAppUserDefaultFrameResponse implements Serializable{
	public int code;
	public String msg;
	public ArrayList<MenuEntity> data;
}
