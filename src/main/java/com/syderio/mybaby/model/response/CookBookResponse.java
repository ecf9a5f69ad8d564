/*
 * Here data is a list of BookData, so several dates each carry their own MealFoods list; this
 * BookData is a separate type from the one in CookBook2Response.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.CookBookBean;

import java.io.Serializable;
import java.util.List;

public class CookBookResponse implements Serializable {
	public int code;
	public String msg;
	public List<BookData> data;
	
	public class BookData implements Serializable
	{
		public String Date;
		public List<CookBookBean> MealFoods;
	}
}
