/*
 * Returns a code and msg plus one page of InformationBean items, where Total and PageIndex sit
 * beside the ListObj list.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.InformationBean;

import java.io.Serializable;
import java.util.List;

public class AppContentSearchResponse implements Serializable{
	public int code;
	public String msg;
	public AppContentSearchData data;
	
	public class AppContentSearchData implements Serializable{
		public int Total;
		public int PageIndex;
		public List<InformationBean> ListObj;
	}
}
