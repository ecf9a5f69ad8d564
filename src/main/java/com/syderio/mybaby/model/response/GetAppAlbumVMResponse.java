/*
 * Returns a list of AlbumVM groups under code and msg, each keyed by a Type integer next to its
 * Total and FileUrls.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.List;

public class GetAppAlbumVMResponse implements Serializable {
	public int code;
	public String msg;
	public List<AlbumVM> data;
	
	public class AlbumVM 
	{
		public int Type;
		public int Total;   //总数 
		public List<String> FileUrls;  //地址 
	} 
}
