/*
 * Returns comments as ALLCommentData, which pairs a Total with an ArrayList of CommentBean
 * entries, plus code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.CommentBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetALLCommentsResponse implements Serializable {
	public int code;
	public String msg;
	public ALLCommentData data;
	
	public class ALLCommentData 
	{
		public int Total ;
		public ArrayList<CommentBean> ListObj;		
	}
}
