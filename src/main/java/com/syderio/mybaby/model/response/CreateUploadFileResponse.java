/*
 * Returns a single UploadDataBean in data, alongside the code and msg fields.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.UploadDataBean;

import java.io.Serializable;

public class CreateUploadFileResponse implements Serializable {
	public int code;
	public String msg;
	public UploadDataBean data;
}
