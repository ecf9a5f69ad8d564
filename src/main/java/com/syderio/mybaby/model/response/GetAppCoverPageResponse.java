/*
 * Code and msg with a single CoverPage object as the data payload.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.CoverPage;

import java.io.Serializable;

public class GetAppCoverPageResponse implements Serializable{
	public int code;
	public String msg;
	public CoverPage data;
}
