/*
 * Holds a user id and an image string. The only constructor takes both values, so no instance
 * exists without them, though the setters can replace either later.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class UpdateHeadImgRequest implements Serializable{
	private String userId;
	private String imgStr;
	
	public UpdateHeadImgRequest(String userId,String imgStr)
	{
		this.userId=userId;
		this.imgStr=imgStr;
	}
	public String getImgStr() {
		return imgStr;
	}
	public String getUserId() {
		return userId;
	}
	public void setImgStr(String imgStr) {
		this.imgStr = imgStr;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
