/*
 * Carries photo and video limits under code and msg, split into separate PhotoParms and VideoParms
 * objects.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class GetAlbumFileParmsResponse implements Serializable {
	public int code;
	public String msg;
	public GetAlbumFileParms data;
	
	public class GetAlbumFileParms
	{
		public PhotoParms PhotoParms;
		public VideoParms VideoParms;
	}
	
	public class PhotoParms
	{
		public int MaxLongSide;
		 /**
		  * These boxed Double fields can be null, unlike VideoParms, whose MaxStorageSize is an
		  * int that defaults to 0.
		  */
		 public Double MaxSelectStorageSize;
		 public Double MaxStorageSize;
		 public int TurnQuality;
	}
	
	public class VideoParms
	{
        public int MaxLongSide;
        public int MaxStorageSize;
        public int MaxRate;
        public int  MaxTime;
        public int MaxFrame;
	}
	
}
