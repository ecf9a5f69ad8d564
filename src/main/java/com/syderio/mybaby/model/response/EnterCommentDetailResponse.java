/*
 * Bundles a code and msg with one detail object that holds a TargetType, an album bean, a Video,
 * and comment paging data carrying Total and PageIndex.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.model.data.Video;

import java.io.Serializable;

public class EnterCommentDetailResponse implements Serializable {
	public int code;
	public String msg;
	public EnterCommentDetailBean data;
	
	public class EnterCommentDetailBean
	{
		public int TargetType;
		public AlbumBean Album;
		public Video Video;
		public CommentTargetPageData CommentPageData;
	}
	
	
	public class CommentTargetPageData
	{
		public int Total;
		public int PageIndex;
	}
}
