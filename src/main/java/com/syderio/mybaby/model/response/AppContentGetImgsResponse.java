/*
 * Pairs a code and msg with a list of entries, each holding a title, a Uri and an image path.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.List;

public class AppContentGetImgsResponse implements Serializable{
	public int code;
	public String msg;
	public List<GetImagsData> data;
	
	public class GetImagsData implements Serializable
	{
		public String Title;
		public String Uri;
		public String ImgPath;
	}
}
