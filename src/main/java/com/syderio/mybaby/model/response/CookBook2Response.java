/*
 * Carries one BookData under the code and msg: a Date string with its ArrayList of CookBookBean
 * meal entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.CookBookBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CookBook2Response implements Serializable {
	public int code;
	public String msg;
	public BookData data;
	
	public class BookData implements Serializable
	{
		public String Date;
		public ArrayList<CookBookBean> MealFoods;
	}
}
