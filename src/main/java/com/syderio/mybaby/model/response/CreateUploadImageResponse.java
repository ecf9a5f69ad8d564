/*
 * Like the file upload response, except data is a list holding one UploadDataBean per entry.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.UploadDataBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateUploadImageResponse implements Serializable {
	public int code;
	public String msg;
	public ArrayList<UploadDataBean> data;
}
